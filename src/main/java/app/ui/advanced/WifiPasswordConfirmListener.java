/*
 * Confirm handler for the Wi-Fi password dialog: a valid password is framed and sent through the
 * fragment's device client; anything else sends nothing, passes false to setDialogShowing and
 * shows the tip toast.
 */
package app.ui.advanced;

import android.content.DialogInterface;
import android.widget.EditText;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;

import androidx.appcompat.app.AlertDialog;
import app.device.DeviceController;
import app.toast.AppUtils;
import app.toast.HexUtils;

import java.util.Objects;

public final class WifiPasswordConfirmListener implements DialogInterface.OnClickListener {
    public WifiPasswordConfirmListener(AdvancedOptionFragment fragment, EditText passwordField, AlertDialog dialog) {
        this.fragment = fragment;
        this.passwordField = passwordField;
        this.dialog = dialog;
    }
    public final AdvancedOptionFragment fragment;
    public final EditText passwordField;
    public final AlertDialog dialog;
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AdvancedOptionFragment advancedOptionFragment = this.fragment;
        EditText editText = this.passwordField;
        AlertDialog alertDialog = this.dialog;
        int i2 = AdvancedOptionFragment.DEFAULT_MODE;
        Objects.requireNonNull(advancedOptionFragment);
        String obj = editText.getText().toString();
        // Accepts 8 to 16 ASCII letters or digits; matches tests the whole string, so a space or
        // symbol anywhere rejects it.
        if (obj.matches("[0-9a-zA-Z]{8,16}")) {
            AppUtils.setDialogShowing(alertDialog, true);
            AppUtils.hideKeyboard(advancedOptionFragment.getContext(), editText);
            DeviceController deviceClient = advancedOptionFragment.deviceClient;
            // Braces wrap the password; with ASCII-only input each character is one byte, so
            // length runs from 10 to 18 and always fits two hex digits.
            byte[] bytes = ("{" + obj + "}").getBytes();
            int length = bytes.length;
            // Frame: F1F2F3, command 24 as hex 18, the length as two hex digits, the payload in
            // hex, a checksum over command, length and bytes, then F4F5F6; for abcd1234 the length
            // field is 0a.
            deviceClient.sendFrame(HexUtils.hexStringToBytes("F1F2F3" + String.format("%02x", 24) + String.format("%02x", length) + HexUtils.bytesToHex(bytes) + HexUtils.checksumHexOfBytes(24, length, bytes) + "F4F5F6"));
            return;
        }
        AppUtils.setDialogShowing(alertDialog, false);
        AppUtils.showCenteredToastResId(advancedOptionFragment.getContext(), R.string.tip_wifipsw_tip, 0);
    }
}
