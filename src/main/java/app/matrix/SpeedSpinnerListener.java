/*
 * Handles selections in the motor-mode spinner. A set modeReceived flag skips one selection. While
 * the selected device is checked, a dialog that can't be cancelled refuses the change, and its
 * confirm action restores the old index. Otherwise the new index is sent with
 * stylePresenter.sendMode.
 */
package app.matrix;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import app.upload.MediaInfo;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * 马达模式下拉Spinner点击
 */
public final class SpeedSpinnerListener implements OnSpinnerItemSelectedListener<Object> {
    public final MatrixSettingFragment settingFragment;

    public SpeedSpinnerListener(MatrixSettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onItemSelected(int oldIndex, Object oldItem, int newIndex, Object newItem) {
        int oldPosition = ((Number) oldIndex).intValue();
        String oldText = (String) oldItem;
        int newPosition = ((Number) newIndex).intValue();
        Intrinsics.checkNotNullParameter((String) newItem, "newItem");
        MatrixSettingFragment setting = settingFragment;
        // SpinnerSelectAction sets this flag just before it restores the old index, so the
        // selection event from that restore is not sent to the devices.
        if (setting.modeReceived) {
            setting.modeReceived = false;
        } else {
            MediaInfo selectedDevice = setting.selectedDevice;
            // The dialog action gets oldPosition, not newPosition, so the spinner goes back to the
            // value it showed before.
            if (selectedDevice != null && selectedDevice.isChecked) {
                Context fragmentContext = setting.getContext();
                if (fragmentContext != null) {
                    MaterialDialog confirmDialog = new MaterialDialog(fragmentContext, ModalDialog.INSTANCE);
                    confirmDialog.title(R.string.motor_mode, null);
                    confirmDialog.message(R.string.set_speed_fail, null, null);
                    confirmDialog.positiveButton(R.string.confirm, null, new SpinnerSelectAction(confirmDialog, setting, oldPosition));
                    confirmDialog.cancelable(false);
                    confirmDialog.cancelOnTouchOutside(false);
                    confirmDialog.show();
                }

            } else {
                setting.modeReceived = false;
                setting.stylePresenter.sendMode(newPosition);
            }
        }
        return;
    }
}
