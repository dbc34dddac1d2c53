package app.matrix.cut;

import android.widget.HorizontalScrollView;

import app.connection.MatrixViewListener;
import app.upload.UploadTask;

import com.prinefen.middle.model.MatrixModel;

import h9.g0_2;
import h9.o0_2;
import h9.v_2;

/**
 * Turns cut and upload events into CutState flags and list refreshes for one fragment.
 */
public final class MatrixCutListener implements MatrixViewListener {
    public final MatrixCuttingFragment fragment;

    public MatrixCutListener(final MatrixCuttingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStart() {
        final String logTag = this.fragment.logTag;
        final CutState state = CutState.INSTANCE;
        final androidx.lifecycle.r_2<Boolean> uploading = CutState.isUploading;
        final Boolean no = Boolean.FALSE;
        uploading.k(no);
        CutState.isCropCompleted.k(no);
        CutState.isCropping.k(no);
    }

    @Override
    public void onLoadEnd() {
        final CutState state = CutState.INSTANCE;
        final androidx.lifecycle.r_2<Boolean> uploading = CutState.isUploading;
        final Boolean no = Boolean.FALSE;
        uploading.k(no);
        CutState.isCropCompleted.k(no);
        CutState.isCropping.k(no);
        final o0_2 scope = o0_2.h;
        final v_2 dispatcher = g0_2.a;
        // The failure toast is launched as a CropFailedContinuation after the flags are cleared.
        e4.e_2.n(scope, k9.j_2.a, 0, new CropFailedContinuation(this.fragment, null), 2, null);
    }

    @Override
    public void onMatrixLoaded(final MatrixModel matrixModel, final String thumbnailPath) {
        t.d_2.h(thumbnailPath, "thumbnailPath");
        final String logTag = this.fragment.logTag;
        final CutState state = CutState.INSTANCE;
        final androidx.lifecycle.r_2<Boolean> completed = CutState.isCropCompleted;
        final Boolean yes = Boolean.TRUE;
        completed.k(yes);
        final androidx.lifecycle.r_2<Boolean> cropping = CutState.isCropping;
        final Boolean no = Boolean.FALSE;
        cropping.k(no);
        CutState.isUploading.k(no);
        CutState.hasThumbnail.k(yes);
        // The setter is used so the stored path matches the one passed to setBackgroundImage.
        state.setThumbnailPath(thumbnailPath);
        final CommonUploadFragment host = this.fragment;
        final HorizontalScrollView hsView = host.getCommonBinding().hsView;
        t.d_2.g(hsView, "commonBinding.hsView");
        host.setBackgroundImage(thumbnailPath, hsView);
    }

    @Override
    public void onPageChanged(final int n) {
        final CutState state = CutState.INSTANCE;
        CutState.isCropping.k(Boolean.TRUE);
        final androidx.lifecycle.r_2<Boolean> uploading = CutState.isUploading;
        final Boolean no = Boolean.FALSE;
        uploading.k(no);
        CutState.hasThumbnail.k(no);
        // n is stored as cut progress. isCropCompleted is not touched here.
        CutState.cutProgress.k(n);
    }

    @Override
    public void onSlotChanged(final int n, final UploadTask device) {
        t.d_2.h(device, "device");
        final CutState state = CutState.INSTANCE;
        // The port label is "maxRetries-chunkSize" of the task, for example 3 and 512 give
        // "3-512".
        CutState.portName.k(device.maxRetries + "-" + device.chunkSize);
        CutState.cropProgress.k(n);
        // The task is marked stopped with n as its retryCount. The list is refreshed afterwards so
        // the row shows it.
        device.isStopped = true;
        device.retryCount = n;
        final o0_2 scope = o0_2.h;
        final v_2 dispatcher = g0_2.a;
        e4.e_2.n(scope, k9.j_2.a, 0, new CropProgressContinuation(null), 2, null);
    }

    @Override
    public void onDeviceBound(final UploadTask uploadTask, final String position, final String path) {
        t.d_2.h(position, "position");
        t.d_2.h(path, "path");
        // A bound task is un-stopped, its retryCount is set to 100, and it takes the given
        // position and path.
        uploadTask.isStopped = false;
        uploadTask.retryCount = 100;
        uploadTask.uploadId = position;
        uploadTask.filePath = path;
        final o0_2 scope = o0_2.h;
        final v_2 dispatcher = g0_2.a;
        e4.e_2.n(scope, k9.j_2.a, 0, new CropCompletedContinuation(null), 2, null);
    }

    @Override
    public void onRefresh() {
        final CutState state = CutState.INSTANCE;
        final androidx.lifecycle.r_2<Boolean> completed = CutState.isCropCompleted;
        final Boolean no = Boolean.FALSE;
        completed.k(no);
        CutState.isCropping.k(no);
        // The upload flag is raised before doUpload starts.
        CutState.isUploading.k(Boolean.TRUE);
        this.fragment.doUpload();
    }
}
