/*
 * Turns spinner selections into device commands. Each branch first checks its fragment flag and,
 * if raised, only clears it, so a selection made by code is not sent back. For speed and mode, a
 * checked MediaInfo in the app holder blocks the change and shows a dialog whose confirm button,
 * through ConfirmSetActionCallback, resets the spinner.
 */
package app.ui.advanced;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;

import state.AppContainer;
import app.device.DeviceController;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import app.upload.MediaInfo;
import app.toast.HexUtils;

/**
 * Mode 0 handles the motor speed picker, mode 2 the warm colour picker, and any other mode the
 * motor mode picker.
 */
public final class SpeedModeCallback implements OnSpinnerItemSelectedListener {
    public SpeedModeCallback(AdvancedOptionFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
    public final AdvancedOptionFragment fragment;
    public final int mode;
    @Override
    public final void onItemSelected(int index, Object oldItem, int i2, Object newItem) {
        switch(this.mode) {
            case 0:
                AdvancedOptionFragment advancedOptionFragment = this.fragment;
                if (advancedOptionFragment.motorSpeedSet) {
                    advancedOptionFragment.motorSpeedSet = false;
                } else {
                    MediaInfo mediaInfo = AppContainer.AppHolder.INSTANCE.mediaInfo;
                    if (mediaInfo == null || !mediaInfo.isChecked) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Whole seconds only: integer division truncates, so 59.9 s since
                        // lastActionTime gives 59 and falls to sendRepeat, while 60 s or more
                        // sends a new speed.
                        if ((currentTimeMillis - advancedOptionFragment.lastActionTime) / 1000 >= 60) {
                            advancedOptionFragment.lastActionTime = currentTimeMillis;
                            // The pending request is recorded on the fragment before the frame
                            // goes out.
                            advancedOptionFragment.awaitingMotorSpeed = true;
                            advancedOptionFragment.requestedMotorLevel = i2;
                            DeviceController deviceClient = advancedOptionFragment.deviceClient;
                            // The payload is one-based: position 0 sends 1, position 2 sends 3.
                            deviceClient.sendFrame(HexUtils.hexStringToBytes(HexUtils.buildFrame(35, 1, new int[]{i2 + 1})));
                        } else {
                            advancedOptionFragment.deviceClient.sendRepeat();
                        }
                    } else {
                        // The confirm button uses ConfirmSetActionCallback mode 1, which restores
                        // the speed spinner to index.
                        MaterialDialog confirmDialog = new MaterialDialog(advancedOptionFragment.getContext(), ModalDialog.INSTANCE);
                        Integer valueOf = R.string.set_speed_fail;
                        confirmDialog.message(valueOf, null, null);
                        confirmDialog.positiveButton(R.string.confirm, null, new ConfirmSetActionCallback(advancedOptionFragment, index, 1));
                        // With both cancel routes off, confirm is the user's only way to close the
                        // dialog, and it restores the spinner.
                        confirmDialog.cancelable(false);
                        confirmDialog.cancelOnTouchOutside(false);
                        confirmDialog.show();
                    }
                }
                return;
            case 2:
                // warm colour: a value the device just echoed (warmColorSet) is not sent back
                if (this.fragment.warmColorSet) {
                    this.fragment.warmColorSet = false;
                } else {
                    DeviceController deviceClient = this.fragment.deviceClient;
                    // i2 goes into the JSON as a quoted string, so position 4 gives {"color":"4"};
                    // encodeText yields a hex string that is then turned into bytes.
                    deviceClient.sendFrame(HexUtils.hexStringToBytes(deviceClient.encodeText("{\"color\":\"" + i2 + "\"}")));
                }
                return;
            default:
                AdvancedOptionFragment advancedOptionFragment2 = this.fragment;
                if (advancedOptionFragment2.modeSet) {
                    advancedOptionFragment2.modeSet = false;
                } else {
                    MediaInfo mediaInfo2 = AppContainer.AppHolder.INSTANCE.mediaInfo;
                    if (mediaInfo2 == null || !mediaInfo2.isChecked) {
                        advancedOptionFragment2.modeSet = false;
                        // Unlike the speed branch, mode changes are not throttled; the raw
                        // position i2 goes straight to sendMode.
                        advancedOptionFragment2.deviceClient.sendMode(i2);
                    } else {
                        MaterialDialog confirmDialog2 = new MaterialDialog(advancedOptionFragment2.getContext(), ModalDialog.INSTANCE);
                        confirmDialog2.title(R.string.motor_mode, null);
                        Integer valueOf2 = R.string.set_speed_fail;
                        confirmDialog2.message(valueOf2, null, null);
                        // Mode 0 makes ConfirmSetActionCallback reset the mode spinner and raise
                        // modeSet.
                        confirmDialog2.positiveButton(R.string.confirm, null, new ConfirmSetActionCallback(advancedOptionFragment2, index, 0));
                        confirmDialog2.cancelable(false);
                        confirmDialog2.cancelOnTouchOutside(false);
                        confirmDialog2.show();
                    }
                }
                return;
        }
    }
}
