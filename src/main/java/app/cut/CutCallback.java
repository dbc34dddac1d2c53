/*
 * Receives events from VideoCutter.cut, which DoCutCoroutine starts with a new instance of this
 * class per cut, and turns them into updates on the shared LiveData in CutState and on the
 * fragment's list. State updates use postValue, so these methods may be called from any thread;
 * list redraws and the failure toast are instead launched as coroutines in GlobalScope on the main
 * dispatcher. UploadTask objects handed in are changed in place before the redraw is launched, so
 * the redraw runs after the new field values are set.
 */
package app.cut;

import android.widget.HorizontalScrollView;

import com.prinefen.middle.model.MatrixModel;

import app.connection.MatrixViewListener;
import app.databinding.SettingsBinding;
import app.upload.UploadTask;




import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class CutCallback implements MatrixViewListener {

    public final MatrixCutFragment fragment;

    public CutCallback(MatrixCutFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onDeviceBound(UploadTask device, String position, String path) { // marks the device as done and refreshes the list
        Intrinsics.checkNotNullParameter(position, "position");

        Intrinsics.checkNotNullParameter(path, "path");

        // Marks the task as not stopped, sets retryCount to 100 and stores the position and path
        // before the list redraw is launched below.
        device.isStopped = false;
        device.retryCount = 100;
        device.uploadId = position;
        device.filePath = path;

        GlobalScope dispatchers =
          GlobalScope.INSTANCE;
        BuildersKt.launch(dispatchers, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CropCompletedCoroutine(fragment, null));
    }


    @Override
    public void onPageChanged(int index) {
        // Flags the cut as busy and publishes the reported index as the progress value.
        final CutState _state =
          CutState.INSTANCE;
        CutState.busyLive.postValue(true);
        CutState.progressValue.postValue(index);


    }


    @Override
    public void onMatrixLoaded(MatrixModel videoCut, String thumbnailPath) {
        Intrinsics.checkNotNullParameter(thumbnailPath, "thumbnailPath");
        String tag = fragment.tag;

        final CutState _state =
          CutState.INSTANCE;
        // Publishes the thumbnail path, then loads that same path as the background of the tab
        // scroll view.
        CutState.thumbnailPathLive.postValue(thumbnailPath);

        MatrixCutFragment ctx = fragment;
        String tabResId = thumbnailPath;
        SettingsBinding settingsbinding = fragment.binding;
        HorizontalScrollView tabScroll;
        // The binding is null until the view exists; reading it then throws an
        // uninitialized-property exception instead of skipping the background load.
        if (settingsbinding != null) {
            tabScroll = settingsbinding.tabScroll;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(tabScroll, "mBinding.hsView");
        ctx.loadBackground(tabResId, tabScroll);
        // Busy is cleared and ready set only after the background load call has returned.
        CutState.busyLive.postValue(false);

        CutState.readyLive.postValue(true);

    }

    @Override
    public void onRefresh() {
        String tag = fragment.tag;

        final CutState _state =
          CutState.INSTANCE;
        CutState.readyLive.postValue(false);
        CutState.busyLive.postValue(false);
    }

    @Override
    public void onLoadStart() {

        final CutState _state =
          CutState.INSTANCE;
        CutState.readyLive.postValue(false);
        CutState.busyLive.postValue(false);
    }

    @Override
    public void onLoadEnd() {
        final CutState _state =
          CutState.INSTANCE;
        // Same flag reset as onRefresh and onLoadStart, but this event also shows the cut failure
        // toast.
        CutState.readyLive.postValue(false);
        CutState.busyLive.postValue(false);
        GlobalScope dispatchers =
          GlobalScope.INSTANCE;
        BuildersKt.launch(dispatchers, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CropFailureCoroutine(fragment, null));
    }


    @Override
    public void onSlotChanged(int index, UploadTask device) {
        Intrinsics.checkNotNullParameter(device, "device");

        final CutState _state =
          CutState.INSTANCE;
        // Publishes a label of two task fields joined by a dash, for example maxRetries 3 and
        // chunkSize 512 give "3-512".
        CutState.deviceNameLive.postValue(device.maxRetries + "-" + device.chunkSize);
        CutState.deviceIndexLive.postValue(index);

        // The task is marked stopped and its retryCount is overwritten with the slot index before
        // the redraw is launched.
        device.isStopped = true;
        device.retryCount = index;
        GlobalScope dispatchers =
          GlobalScope.INSTANCE;
        CropProgressCoroutine block = new CropProgressCoroutine(fragment, null);
        BuildersKt.launch(dispatchers, Dispatchers.getMain(), CoroutineStart.DEFAULT, block);

    }
}
