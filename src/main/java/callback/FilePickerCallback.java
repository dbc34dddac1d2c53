package callback;

import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.prinefen.middle.ui.platform.weilaidaye.fragment.uploadbin.UploadBinFragment;

import app.toast.FileUtils2;
import app.upload2.ListViewModel;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The pickers' result callback, one class for every screen that registers a picker: kind tells
 * which screen and picker the result is for. Kind 3 is UploadBinFragment's GetContent picker
 * (result: the picked Uri, null when nothing was picked). The Coeus playlist's kinds (4: image,
 * 1: video, results of StartActivityForResult) are cases for that screen to add below.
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
            case 3: {
                // Queues the picked file and starts uploading it unless an upload is running.
                UploadBinFragment uploadBinFragment = (UploadBinFragment) fragment;
                Uri uri = (Uri) result;
                if (uri == null) {
                    return;
                }
                Context context = uploadBinFragment.requireContext();
                // The storage roots, each app files path cut before "/Android/data/".
                Set<String> storageRoots = new HashSet<>();
                for (File dir : context.getExternalFilesDirs("mounted")) {
                    storageRoots.add(dir.getPath().substring(0, dir.getPath().indexOf("/Android/data/")));
                }
                String path = FileUtils2.getPath(context, uri, storageRoots);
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
