/*
 * Runs one of several click actions, picked by the kind code given at construction and applied to
 * the target passed with it. Each kind expects its own target type, such as a playlist model, a
 * dialog, a console or settings fragment, a camera fragment or a popup window. onClick casts
 * target to that type, so the constructor pair must match. Kinds 4 and 5 check the shared Pictures
 * folders for saved media before swapping a viewer into the camera container.
 */
package app.playlist;

import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;

import app.device.DeviceController;
import app.matrix.MatrixViewModel;
import app.photo.Camera2PhotoFragment;
import app.photo.PhotoViewerFragment;
import app.toast.FileUtils2;
import app.ui.device.TipsDialogFragment;
import app.upload.MediaInfo;
import app.video.CameraVideoFragment;
import app.video.VideoPagerFragment;

import com.prinefen.middle.R;
import com.prinefen.middle.model.PlayerListModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixConsoleFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import java.io.File;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 5 have their own cases and any other value dismisses a
     * PopupWindow.
     */
    public final int kind;

    /**
     * Its runtime type must be the one the chosen case casts to, or onClick throws
     * ClassCastException.
     */
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        boolean running;
        switch (kind) {
            case 0:
                ((PlayerListModel) this.target).checked = !((PlayerListModel) this.target).checked;
                break;
            case 1:
                TipsDialogFragment dialog = (TipsDialogFragment) this.target;
                // The cancel callback comes from the static instance, not from the dialog passed
                // in; the dialog only travels as the argument.
                TipsDialogFragment.instance.callback.onCancel(dialog);
                break;
            case 2:
                MatrixConsoleFragment console = (MatrixConsoleFragment) this.target;

                MatrixViewModel viewModel = console.viewModel;

                MediaInfo status = viewModel.statusLiveData.getValue();
                // A missing status counts as stopped, so a click with no value sends start;
                // otherwise the click toggles between stop and start.
                if (status != null) {
                    running = status.isChecked;
                } else {
                    running = false;
                }
                DeviceController deviceController =console.getCoeusCommandLine();
                if (running) {
                    deviceController.sendStop();
                } else {
                    deviceController.sendStart();
                }
                break;
            case 3:
                MatrixSettingFragment settings = (MatrixSettingFragment) this.target;
                NavHostFragment.findNavController(settings).navigateUp();
                break;
            case 4:
                Camera2PhotoFragment photoFragment = (Camera2PhotoFragment) this.target;
                // Photos are looked up in the 3dMagicPhoto folder under the shared Pictures
                // directory, filtered by the fragment's JPEG extension.
                File destination = new File((Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)),
                        "3dMagicPhoto");
                // open the photo viewer only when there are photos to show
                if (FileUtils2.findFileNames(destination, Camera2PhotoFragment.JPEG_EXTENSION).size() > 0) {
                    FragmentManager fragmentManager = photoFragment.getParentFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Replace removes the camera fragment from the container, and no back-stack
                    // entry is added.
                    fragmentTransaction.replace(R.id.camera_container,new PhotoViewerFragment());
                    fragmentTransaction.commit();
                }
                break;
            case 5:
                CameraVideoFragment videoFragment = (CameraVideoFragment) this.target;
                File videoDir = new File((Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)),
                        "3dMagicVideo");
                // open the video pager only when there are videos to show
                if (FileUtils2.findFileNames(videoDir, CameraVideoFragment.VIDEO_EXTENSION).size() > 0) {
                    FragmentManager fragmentManager = videoFragment.getParentFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.camera_container,new VideoPagerFragment());
                    fragmentTransaction.commit();
                }
                break;
            default:
                // Any kind outside 0 to 5 lands here, so the target must then be a PopupWindow.
                PopupWindow w = (PopupWindow) this.target;
                w.dismiss();
        }
    }

}
