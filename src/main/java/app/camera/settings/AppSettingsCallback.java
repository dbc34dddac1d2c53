/*
 * Dialog callback with two actions chosen by mode. Mode 0 opens the system details screen for this
 * app, where the user can grant permissions by hand. Any other mode asks again for the fragment's
 * permission set under request code 1, which is the only code the fragment's result handler acts
 * on.
 */
package app.camera.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

public final class AppSettingsCallback implements PermissionDialogFragment.DialogCallback {

    public final int mode;
    public final CameraSettingsFragment owner;

    @Override
    public final void onConfirm() {
        switch (mode) {
            case 0:
                Fragment fragment = owner;
                String[] permissions = CameraSettingsFragment.permissions;
                Context context = fragment.getContext();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package scheme with this app's package name selects which app the details
                // screen shows; the new-task flag starts that screen in its own task.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                fragment.startActivity(intent);
                break;
            default:
                owner.requestPermissions(CameraSettingsFragment.permissions, 1);
                return;
        }
    }

    public AppSettingsCallback(CameraSettingsFragment owner, int i) {
        this.mode = i;
        this.owner = owner;
    }
}
