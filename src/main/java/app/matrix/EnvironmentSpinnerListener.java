/*
 * Handles selections in the environment-mode spinner of the matrix settings screen. Each selection
 * takes exactly one of four paths. It is skipped when motorSpeedReceived is set. It is refused
 * with a dialog while the selected device is checked. It is throttled to one send per 60 seconds.
 * Otherwise it is broadcast as a type 35 frame to every device in the device spinner list.
 */
package app.matrix;

import android.content.Context;

import io.netty.channel.ChannelHandlerContext;
import app.connection.DeviceConnect;
import app.connection.MatrixDeviceRegistry;
import app.device.DeviceController;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import app.upload.MediaInfo;
import app.toast.HexUtils;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import java.util.Iterator;

import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import kotlin.jvm.internal.Intrinsics;

public final class EnvironmentSpinnerListener implements OnSpinnerItemSelectedListener<Object> {
    public final MatrixSettingFragment settingFragment;

    public EnvironmentSpinnerListener(MatrixSettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override public void onItemSelected(int index, Object oldItem, int newIndex, Object text) {
        int oldPosition = ((Number)index).intValue();
        String oldText = (String)oldItem;
        int newPosition = ((Number)newIndex).intValue();
        Intrinsics.checkNotNullParameter((String) text, "newItem");
        MatrixSettingFragment setting = this.settingFragment;
        // Clearing the flag means only the one selection right after it was set is skipped, not
        // later ones.
        if (setting.motorSpeedReceived) {
            setting.motorSpeedReceived = false;
            return;
        } else {
            Context context;
            MaterialDialog confirmDialog;
            MediaInfo selectedDevice = setting.selectedDevice;
            // The change is refused while the selected device is checked; the dialog's confirm
            // action receives the old index.
            if (selectedDevice != null && selectedDevice.isChecked) {
                context = setting.getContext();
                // Without a context, no dialog appears and nothing is sent.
                if (context != null) {
                    confirmDialog = new MaterialDialog(context, ModalDialog.INSTANCE);
                    confirmDialog.title(R.string.environment_mode, null);
                    confirmDialog.message(R.string.set_speed_fail, null, null);
                    confirmDialog.positiveButton(R.string.confirm, null, new SpinnerSelectAction2(confirmDialog, setting, oldPosition));
                    // Neither the back button nor a touch outside closes the dialog, so confirm is
                    // the only way out.
                    confirmDialog.cancelable(false);
                    confirmDialog.cancelOnTouchOutside(false);
                    confirmDialog.show();
                }

            } else {
                byte frameType = 35;
                long now = System.currentTimeMillis();
                // 距上次设置不足 60 秒
                if ((now - setting.lastUpdateTime) / 1000L < 60L) {
                    setting.stylePresenter.sendRepeat();
                } else {
                    // Only a send resets the clock, so throttled attempts don't extend the wait.
                    // The pending flag and the chosen index are recorded for the code that handles
                    // the reply.
                    setting.lastUpdateTime = now;
                    setting.motorSpeedPending = true;
                    setting.lastMotorSpeed = newPosition;

                    Iterable devices = setting.getDeviceSpinnerHelper().deviceList;
                    Iterator iterator = devices.iterator();

                    while(iterator.hasNext()) {
                        MatrixDeviceModel model = (MatrixDeviceModel)iterator.next();
                        DeviceConnect session = MatrixDeviceRegistry.instance.getSession(model.getDeviceNo());
                        // The value sent is the index plus one, so index 0 is sent as 1 and index
                        // 2 as 3. Every device gets the same frame.
                        String frame = HexUtils.buildFrame(frameType, 1, new int[]{newPosition + 1});
                        // A device with no registered session is given a null channel.
                        ChannelHandlerContext channel = null;
                        if (session != null) {
                            channel = session.channel;
                        }

                        DeviceController.sendPacket(HexUtils.hexStringToBytes(frame), channel);
                    }
                }
            }
            return;
        }
    }
}
