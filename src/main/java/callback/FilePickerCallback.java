package callback;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.prinefen.middle.ui.platform.coeus.fragment.playlist.CoeusPlayerListFragment;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.uploadbin.UploadBinFragment;

import app.toast.AppUtils;
import app.toast.FileUtils2;
import app.upload2.ListViewModel;

import java.io.File;

/**
 * The pickers' result callback, one class for every screen that registers a picker: kind tells
 * which screen and picker the result is for. Kind 3 is UploadBinFragment's GetContent picker
 * (result: the picked Uri, null when nothing was picked). Kinds 4 (image) and 1 (video) are the
 * Coeus playlist's StartActivityForResult pickers: the picked file goes to its rename dialog,
 * named after the file (AppUtils.extractFileName), to be encoded as an image (mode 100) or a video (mode 0).
 */
public final class FilePickerCallback implements ActivityResultCallback {
    public final Fragment fragment;
    public final int kind;

    public FilePickerCallback(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 4:
            case 1: {
                CoeusPlayerListFragment playerListFragment = (CoeusPlayerListFragment) fragment;
                ActivityResult activityResult = (ActivityResult) result;
                if (activityResult.getResultCode() != Activity.RESULT_OK || activityResult.getData() == null) {
                    return;
                }
                Context context = playerListFragment.requireContext();
                String path = FileUtils2.getPath(context, activityResult.getData().getData(), AppUtils.getStorageRoots(context));
                if (path == null) {
                    return;
                }
                playerListFragment.showRenameDialog(AppUtils.extractFileName(path), path, kind == 4 ? 100 : 0);
                break;
            }
            case 3: {
                // Queues the picked file and starts uploading it unless an upload is running.
                UploadBinFragment uploadBinFragment = (UploadBinFragment) fragment;
                Uri uri = (Uri) result;
                if (uri == null) {
                    return;
                }
                Context context = uploadBinFragment.requireContext();
                String path = FileUtils2.getPath(context, uri, AppUtils.getStorageRoots(context));
                if (path == null) {
                    return;
                }
                ListViewModel item = new ListViewModel(new File(path).getName(), path);
                uploadBinFragment.fileItems.add(item);
                uploadBinFragment.uploadQueue.add(item);
                uploadBinFragment.adapter.notifyDataSetChanged();
                if (!Boolean.TRUE.equals(uploadBinFragment.viewModel.loading.getValue())) {
                    uploadBinFragment.startNextUpload();
                }
                break;
            }
            default:
                break;
        }
    }
}
