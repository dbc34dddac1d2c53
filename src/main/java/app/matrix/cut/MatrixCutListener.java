/*
 * Receives matrix load, page, slot, device-binding and refresh events and mirrors them into the
 * flags in CutState. Flags change through postValue, so these callbacks work from any thread; work
 * that touches the shared adapter or shows a toast is launched as a coroutine in GlobalScope on
 * the main dispatcher. The fragment supplies the toast context, the thumbnail background and the
 * upload started by onRefresh.
 */
package app.matrix.cut;

import android.widget.HorizontalScrollView;

import app.connection.MatrixViewListener;
import app.upload.UploadTask;

import com.prinefen.middle.model.MatrixModel;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class MatrixCutListener implements MatrixViewListener {
    public final MatrixCuttingFragment fragment;

    public MatrixCutListener(final MatrixCuttingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Starting a load clears uploading, cutting and cropping together.
     */
    @Override
    public void onLoadStart() {
        final String logTag = this.fragment.logTag;
        final CutState state = CutState.INSTANCE;
        final MutableLiveData<Boolean> uploading = CutState.isUploading;
        final Boolean no = Boolean.FALSE;
        uploading.postValue(no);
        CutState.isCutting.postValue(no);
        CutState.isCropping.postValue(no);
    }

    /**
     * After clearing the same three flags, this always launches the cut-failure toast, so each end
     * of load reported here shows as a failure.
     */
    @Override
    public void onLoadEnd() {
        final CutState state = CutState.INSTANCE;
        final MutableLiveData<Boolean> uploading = CutState.isUploading;
        final Boolean no = Boolean.FALSE;
        uploading.postValue(no);
        CutState.isCutting.postValue(no);
        CutState.isCropping.postValue(no);
        final GlobalScope scope = GlobalScope.INSTANCE;
        final CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CropFailedContinuation(this.fragment, null));
    }

    /**
     * A loaded matrix sets isCutting and hasThumbnail true and clears cropping and uploading; the
     * thumbnail path is stored in CutState before the scroll view background is set from it.
     */
    @Override
    public void onMatrixLoaded(final MatrixModel matrixModel, final String thumbnailPath) {
        Intrinsics.checkNotNullParameter(thumbnailPath, "thumbnailPath");
        final String logTag = this.fragment.logTag;
        final CutState state = CutState.INSTANCE;
        final MutableLiveData<Boolean> completed = CutState.isCutting;
        final Boolean yes = Boolean.TRUE;
        completed.postValue(yes);
        final MutableLiveData<Boolean> cropping = CutState.isCropping;
        final Boolean no = Boolean.FALSE;
        cropping.postValue(no);
        CutState.isUploading.postValue(no);
        CutState.hasThumbnail.postValue(yes);
        state.setThumbnailPath(thumbnailPath);
        final CommonUploadFragment host = this.fragment;
        final HorizontalScrollView hsView = host.getCommonBinding().scrollView;
        Intrinsics.checkNotNullExpressionValue(hsView, "commonBinding.hsView");
        host.setBackgroundImage(thumbnailPath, hsView);
    }

    /**
     * A page change marks cropping, clears uploading and hasThumbnail, and records n in
     * cutProgress.
     */
    @Override
    public void onPageChanged(final int n) {
        final CutState state = CutState.INSTANCE;
        CutState.isCropping.postValue(Boolean.TRUE);
        final MutableLiveData<Boolean> uploading = CutState.isUploading;
        final Boolean no = Boolean.FALSE;
        uploading.postValue(no);
        CutState.hasThumbnail.postValue(no);
        // n is stored as cut progress. isCutting is not touched here.
        CutState.cutProgress.postValue(n);
    }

    /**
     * portName becomes maxRetries and chunkSize joined by a dash, so 3 and 512 give "3-512". n
     * goes both to cropProgress and to the task's retryCount, and the task is flagged stopped
     * before the redraw is launched, so the row shows the new values.
     */
    @Override
    public void onSlotChanged(final int n, final UploadTask device) {
        Intrinsics.checkNotNullParameter(device, "device");
        final CutState state = CutState.INSTANCE;
        CutState.portName.postValue(device.maxRetries + "-" + device.chunkSize);
        CutState.cropProgress.postValue(n);
        device.isStopped = true;
        device.retryCount = n;
        final GlobalScope scope = GlobalScope.INSTANCE;
        final CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CropProgressContinuation(null));
    }

    /**
     * Binding a device clears the task's stopped flag, sets retryCount to 100 and stores position
     * as uploadId and path as filePath; these writes finish before the refresh is launched.
     * uploadTask itself is not null-checked, so a null fails at the first write.
     */
    @Override
    public void onDeviceBound(final UploadTask uploadTask, final String position, final String path) {
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(path, "path");
        uploadTask.isStopped = false;
        uploadTask.retryCount = 100;
        uploadTask.uploadId = position;
        uploadTask.filePath = path;
        final GlobalScope scope = GlobalScope.INSTANCE;
        final CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CropCompletedContinuation(null));
    }

    /**
     * Refresh clears cutting and cropping, marks uploading, then starts the fragment's doUpload.
     */
    @Override
    public void onRefresh() {
        final CutState state = CutState.INSTANCE;
        final MutableLiveData<Boolean> completed = CutState.isCutting;
        final Boolean no = Boolean.FALSE;
        completed.postValue(no);
        CutState.isCropping.postValue(no);
        CutState.isUploading.postValue(Boolean.TRUE);
        this.fragment.doUpload();
    }
}
