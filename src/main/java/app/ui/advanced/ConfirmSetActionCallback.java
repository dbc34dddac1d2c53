package app.ui.advanced;

import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;

import callback.ActionCallback;
import dialog.ConfirmDialog;

import java.util.Objects;

/**
 * Dismisses the refusal dialog and puts a picker back at index. Mode 0 targets the motor mode
 * picker and other values the speed picker.
 */
public final class ConfirmSetActionCallback implements ActionCallback {
    public ConfirmSetActionCallback(AdvancedOptionFragment fragment, int index, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.index = index;
    }
    public final AdvancedOptionFragment fragment;
    public final int index;
    public final int mode;
    @Override
    public final Object invoke(Object obj) {
        switch(this.mode) {
            case 0:
                AdvancedOptionFragment advancedOptionFragment = this.fragment;
                int position = this.index;
                // The argument must be a ConfirmDialog, or the cast throws.
                ConfirmDialog confirmDialog = (ConfirmDialog) obj;
                int i = AdvancedOptionFragment.DEFAULT_MODE;
                Objects.requireNonNull(advancedOptionFragment);
                confirmDialog.dismiss();
                // The flag is set before setSelection, so SpeedModeCallback ignores one callback
                // that the restore may trigger instead of sending a command.
                advancedOptionFragment.modeSet = true;
                advancedOptionFragment.binding.motorModeLayout.picker.setSelection(position);
                return null;
            default:
                AdvancedOptionFragment advancedOptionFragment2 = this.fragment;
                int position2 = this.index;
                ConfirmDialog confirmDialog2 = (ConfirmDialog) obj;
                int i2 = AdvancedOptionFragment.DEFAULT_MODE;
                Objects.requireNonNull(advancedOptionFragment2);
                confirmDialog2.dismiss();
                advancedOptionFragment2.motorSpeedSet = true;
                advancedOptionFragment2.binding.motorSpeedLayout.picker.setSelection(position2);
                return null;
        }
    }
}
