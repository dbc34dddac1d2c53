package app.ui.advanced;

import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;

import callback.ActionCallback;
import dialog.ConfirmDialog;

import java.util.Objects;

/**
 * Confirm action that closes the dialog and then sends standby to the device.
 */
public final class DismissAndResetAction implements ActionCallback {
    public DismissAndResetAction(AdvancedOptionFragment fragment) {
        this.fragment = fragment;
    }
    public final AdvancedOptionFragment fragment;
    @Override
    public final Object invoke(Object obj) {
        AdvancedOptionFragment advancedOptionFragment = this.fragment;
        int i = AdvancedOptionFragment.DEFAULT_MODE;
        // A null fragment throws here, before the dialog is dismissed.
        Objects.requireNonNull(advancedOptionFragment);
        ((ConfirmDialog) obj).dismiss();
        advancedOptionFragment.deviceClient.sendStandby();
        return null;
    }
}
