/*
 * Dialog button handler that passes true to AppUtils.setDialogShowing and calls
 * AppUtils.hideKeyboard for the password field. It reads nothing from the field and sends nothing
 * to the device; the field serves only as the keyboard target.
 */
package app.ui.advanced;

import android.content.DialogInterface;
import android.widget.EditText;

import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;

import androidx.appcompat.app.AlertDialog;
import app.toast.AppUtils;

import java.util.Objects;

public final class WifiPasswordSaveListener implements DialogInterface.OnClickListener {
    public WifiPasswordSaveListener(AdvancedOptionFragment fragment, AlertDialog dialog, EditText passwordField) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.passwordField = passwordField;
    }
    public final AdvancedOptionFragment fragment;
    public final AlertDialog dialog;
    public final EditText passwordField;
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AdvancedOptionFragment advancedOptionFragment = this.fragment;
        AlertDialog alertDialog = this.dialog;
        EditText editText = this.passwordField;
        int i2 = AdvancedOptionFragment.DEFAULT_MODE;
        // A null fragment makes requireNonNull throw before the dialog or keyboard is touched.
        Objects.requireNonNull(advancedOptionFragment);
        AppUtils.setDialogShowing(alertDialog, true);
        AppUtils.hideKeyboard(advancedOptionFragment.getContext(), editText);
    }
}
