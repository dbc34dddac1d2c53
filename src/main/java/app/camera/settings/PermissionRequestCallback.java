/*
 * Dialog callback that asks for CameraSettingsFragment's permission set again under request code 1
 * in both modes. The result therefore comes back through the fragment's
 * onRequestPermissionsResult.
 */
package app.camera.settings;

public final class PermissionRequestCallback implements PermissionDialogFragment.DialogCallback {

    public final int mode;
    public final CameraSettingsFragment owner;

    @Override
    public final void onConfirm() {
        switch (mode) {
            case 0:
                owner.requestPermissions(CameraSettingsFragment.permissions, 1);
                return;
            default:
                owner.requestPermissions(CameraSettingsFragment.permissions, 1);
                return;
        }
    }

    public PermissionRequestCallback(CameraSettingsFragment owner, int i) {
        this.mode = i;
        this.owner = owner;
    }
}
