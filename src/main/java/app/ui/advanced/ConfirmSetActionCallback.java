/*
 * Confirm-button action for the dialog SpeedModeCallback shows when a change is refused; it closes
 * the dialog and moves the affected spinner back to a stored position. Mode 0 serves the mode
 * spinner (secondSpinner, flag modeSet); any other mode serves the speed spinner (thirdSpinner,
 * flag motorSpeedSet). SpeedModeCallback passes 0 from its mode branch and 1 from its speed
 * branch.
 */
package app.ui.advanced;

import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;

import kotlin.jvm.functions.Function1;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Objects;

public final class ConfirmSetActionCallback implements Function1 {
    /**
     * index is the first argument SpeedModeCallback got in onItemSelected, the position paired
     * with oldItem.
     */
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
                // The argument must be a MaterialDialog, or the cast throws.
                MaterialDialog confirmDialog = (MaterialDialog) obj;
                int i = AdvancedOptionFragment.DEFAULT_MODE;
                Objects.requireNonNull(advancedOptionFragment);
                confirmDialog.dismiss();
                // The flag is raised before the selection so SpeedModeCallback, on its next event
                // for this spinner, only clears it and sends nothing to the device.
                advancedOptionFragment.modeSet = true;
                advancedOptionFragment.binding.secondSpinner.selectItemByIndex(position);
                return null;
            default:
                AdvancedOptionFragment advancedOptionFragment2 = this.fragment;
                int position2 = this.index;
                MaterialDialog confirmDialog2 = (MaterialDialog) obj;
                int i2 = AdvancedOptionFragment.DEFAULT_MODE;
                Objects.requireNonNull(advancedOptionFragment2);
                confirmDialog2.dismiss();
                advancedOptionFragment2.motorSpeedSet = true;
                advancedOptionFragment2.binding.thirdSpinner.selectItemByIndex(position2);
                return null;
        }
    }
}
