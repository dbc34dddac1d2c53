package app.cut;

import android.widget.HorizontalScrollView;

import com.prinefen.middle.model.MatrixModel;

import app.connection.MatrixViewListener;
import app.databinding.SettingsBinding;
import app.upload.UploadTask;

import app.shape.e_2;

import h9.g0_2;
import h9.v_2;

import k9.j_2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.GlobalScope;

/**
 * Listener that DoCutCoroutine passes to VideoCutter.cut. It copies cut events into CutState and
 * launches list redraws as separate coroutines.
 */
public final class CutCallback implements MatrixViewListener {

    public final Tab1CutFragment fragment;

    public CutCallback(Tab1CutFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onDeviceBound(UploadTask device, String position, String path) { // marks the device as done and refreshes the list
        Intrinsics.h(position, "position");

        Intrinsics.h(path, "path");

        // Counterpart of onSlotChanged, which sets isStopped to true and retryCount to the slot
        // index.
        device.isStopped = false;
        device.retryCount = 100;
        device.uploadId = position;
        device.filePath = path;

        GlobalScope dispatchers =
          GlobalScope.INSTANCE;
        v_2 mainContext =
          g0_2.a;
        // The task fields are written before the launch, so the redraw sees the updated values.
        e_2.n(
          dispatchers,
          j_2.a,
          0,
          new CropCompletedCoroutine(fragment, null),
          2,
          null);
    }


    @Override
    public void onPageChanged(int index) {
        final CutState _state =
          CutState.INSTANCE;
        // busyLive stays true until onMatrixLoaded, onRefresh, onLoadStart or onLoadEnd sets it
        // false.
        CutState.busyLive.k(true);
        CutState.progressValue.k(index);


    }


    @Override
    public void onMatrixLoaded(MatrixModel videoCut, String thumbnailPath) {
        Intrinsics.h(thumbnailPath, "thumbnailPath");
        String tag = fragment.tag;

        final CutState _state =
          CutState.INSTANCE;
        // Stored before the background load, so CutState and the shown background use the same
        // path.
        CutState.thumbnailPathLive.k(thumbnailPath);

        Tab1CutFragment ctx = fragment;
        String tabResId = thumbnailPath;
        SettingsBinding settingsbinding = fragment.mBinding;
        HorizontalScrollView tabScroll;
        if (settingsbinding != null) {
            tabScroll = settingsbinding.hsView;
        } else {
            Intrinsics.n("mBinding");
            throw null;
        }
        Intrinsics.g(tabScroll, "mBinding.hsView");
        ctx.loadBackground(tabResId, tabScroll);
        // Busy is cleared and ready is set only after the background load call.
        CutState.busyLive.k(false);

        CutState.readyLive.k(true);

    }

    @Override
    public void onRefresh() {
        String tag = fragment.tag;

        final CutState _state =
          CutState.INSTANCE;
        CutState.readyLive.k(false);
        CutState.busyLive.k(false);
    }

    @Override
    public void onLoadStart() {

        final CutState _state =
          CutState.INSTANCE;
        CutState.readyLive.k(false);
        CutState.busyLive.k(false);
    }

    @Override
    public void onLoadEnd() {
        final CutState _state =
          CutState.INSTANCE;
        // Same reset as onLoadStart, followed by the cut-failed prompt.
        CutState.readyLive.k(false);
        CutState.busyLive.k(false);
        GlobalScope dispatchers =
          GlobalScope.INSTANCE;
        v_2 mainContext =
          g0_2.a;
        e_2.n(
          dispatchers,
          j_2.a,
          0,
          new CropFailureCoroutine(fragment, null),
          2,
          null);
    }


    @Override
    public void onSlotChanged(int index, UploadTask device) {
        Intrinsics.h(device, "device");

        final CutState _state =
          CutState.INSTANCE;
        // Joins maxRetries and chunkSize with a dash, for example 3 and 1024 give "3-1024".
        CutState.deviceNameLive.k(device.maxRetries + "-" + device.chunkSize);
        CutState.deviceIndexLive.k(index);

        // Marks the task as active at this slot; onDeviceBound later sets isStopped back to false.
        device.isStopped = true;
        device.retryCount = index;
        GlobalScope dispatchers =
          GlobalScope.INSTANCE;
        v_2 mainContext =
          g0_2.a;
        CropProgressCoroutine block = new CropProgressCoroutine(fragment, null);
        e_2.n(
          dispatchers,
          j_2.a,
          0,
          block,
          2,
          null);

    }
}
