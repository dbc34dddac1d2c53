/*
 * One click listener whose type selects one of five actions on the fragment it was given. The
 * actions are cancelling a tips dialog, navigating from the matrix console to its settings screen,
 * starting or stopping the selected device, and swapping the camera container between the photo
 * and video fragments. The target is stored as an Object and cast back in each branch, so a type
 * that does not match the fragment's class makes onClick throw ClassCastException.
 */
package app.ui.device;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixConsoleFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import app.matrix.MatrixStateViewModel;
import app.matrix.MatrixViewModel;
import app.photo.Camera2PhotoFragment;
import app.upload.MediaInfo;
import app.video.CameraVideoFragment;

import java.util.HashMap;

public final class ActionClickListener implements View.OnClickListener {
    // selects which target type and action this listener handles
    public final int type;
    public final Object target;

    public ActionClickListener(Fragment fragment, int type) {
        this.type = type;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                TipsDialogFragment dialog = (TipsDialogFragment) this.target;
                TipsDialogFragment instance = TipsDialogFragment.instance;
                // Reads the callback from the static TipsDialogFragment.instance, not from the
                // target, so showTips must have run first. This is the same call the OK button
                // makes in showTips.
                instance.callback.onCancel(dialog);
                break;
            case 1:
                MatrixConsoleFragment consoleFragment = (MatrixConsoleFragment) this.target;
                MatrixViewModel matrixViewModel = consoleFragment.viewModel;
                MatrixModel value = matrixViewModel.matrixModel;
                NavController findNavController = NavHostFragment.findNavController(consoleFragment);
                // With no matrix model the name is null, yet the bundle still receives the key,
                // because the map always contains it.
                String name = value != null ? value.name : null;
                HashMap hashMap = new HashMap();
                hashMap.put("matrixName", name);
                Bundle bundle = new Bundle();
                if (hashMap.containsKey("matrixName")) {
                    String str = (String) hashMap.get("matrixName");
                    bundle.putString("matrixName", str);
                }
                findNavController.navigate(R.id.action_matrixConsoleFragment_to_matrixSettingFragment, bundle, null);
                break;
            case 2:
                MatrixSettingFragment settingFragment = (MatrixSettingFragment) this.target;
                int i2 = MatrixSettingFragment.DEFAULT_INDEX;
                MatrixStateViewModel matrixViewModel2 = settingFragment.viewModel;
                MediaInfo mediaInfo = matrixViewModel2.selectedDeviceLive.getValue();
                // Nothing happens when no device is selected; a checked device gets sendStop and
                // an unchecked one gets sendStart.
                if (mediaInfo != null) {
                    if (mediaInfo.isChecked) {
                        settingFragment.stylePresenter.sendStop();
                    } else {
                        settingFragment.stylePresenter.sendStart();
                    }
                }
                break;
            case 3:
                Fragment photoFragment = (Camera2PhotoFragment) this.target;
                SparseIntArray sparseIntArray = Camera2PhotoFragment.ORIENTATIONS;
                FragmentManager manager = photoFragment.getParentFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();

                // Photo to video: camera_container gets the fragment from
                // CameraVideoFragment.getInstance().
                CameraVideoFragment fragment = CameraVideoFragment.getInstance();
                transaction.replace(R.id.camera_container, fragment);
                transaction.commit();
                break;
            default:
                // Any type other than 0 to 3 lands here and expects a CameraVideoFragment target.
                Fragment videoFragment = (CameraVideoFragment) this.target;
                SparseIntArray sparseIntArray2 = CameraVideoFragment.ORIENTATIONS;
                FragmentManager fragmentManager = videoFragment.getParentFragmentManager();
                FragmentTransaction transaction2 = fragmentManager.beginTransaction();
                Camera2PhotoFragment camera2PhotoFragment;
                // Reuses the cached Camera2PhotoFragment.currentInstance, creating and caching one
                // on first use.
                if (Camera2PhotoFragment.currentInstance == null) {
                    Camera2PhotoFragment camera2PhotoFragment2 = new Camera2PhotoFragment();
                    Camera2PhotoFragment.currentInstance = camera2PhotoFragment2;
                    camera2PhotoFragment = camera2PhotoFragment2;
                } else {
                    camera2PhotoFragment = Camera2PhotoFragment.currentInstance;
                }
                transaction2.replace(R.id.camera_container, camera2PhotoFragment);
                transaction2.commit();
                break;
        }
    }
}
