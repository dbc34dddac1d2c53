package app.matrix;

import android.content.Context;

import app.dialog.ConfirmDialog;
import app.dialog.DialogStyle;
import app.upload.MediaInfo;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 马达模式下拉Spinner点击
 */
public final class SpeedSpinnerListener extends Lambda implements Function4<Object, Object, Object, Object, Object> {
    /**
     * Handles motor-mode spinner changes. The arguments are old index, old text, new index and new
     * text.
     */
    public final MatrixSettingFragment settingFragment;

    public SpeedSpinnerListener(MatrixSettingFragment settingFragment) {
        super(4);
        this.settingFragment = settingFragment;
    }

    @Override
    public Object invoke(Object oldIndex, Object oldItem, Object newIndex, Object newItem) {
        int oldPosition = ((Number) oldIndex).intValue();
        String oldText = (String) oldItem;
        int newPosition = ((Number) newIndex).intValue();
        Intrinsics.h((String) newItem, "newItem");
        MatrixSettingFragment setting = settingFragment;
        // The flag swallows exactly one change, so a selection made by code, such as
        // SpinnerSelectAction's rollback, is not sent back as a mode command.
        if (setting.modeReceived) {
            setting.modeReceived = false;
        } else {
            MediaInfo selectedDevice = setting.selectedDevice;
            // While the selected device is checked, nothing is sent. A non-cancelable dialog's
            // confirm restores oldPosition instead.
            if (selectedDevice != null && selectedDevice.isChecked) {
                Context fragmentContext = setting.J();
                // Without a context no dialog is shown, and the spinner keeps the new choice
                // although nothing was sent.
                if (fragmentContext != null) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(fragmentContext, DialogStyle.DEFAULT);
                    confirmDialog.title(R.string.motor_mode, null);
                    ConfirmDialog.message(confirmDialog, R.string.set_speed_fail, null, null, 6);
                    ConfirmDialog.positiveButton(confirmDialog, R.string.confirm, null, new SpinnerSelectAction(confirmDialog, setting, oldPosition), 2);
                    confirmDialog.cancelable(false);
                    confirmDialog.cancelOnTouchOutside = false;
                    confirmDialog.show();
                }

            } else {
                setting.modeReceived = false;
                // The zero-based index is sent unchanged.
                setting.stylePresenter.sendMode(newPosition);
            }
        }
        return Unit.INSTANCE;
    }
}
