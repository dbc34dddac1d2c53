package app.hilt3;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;

import com.prinefen.middle.ui.platform.coeus.fragment.bluetooth.CoeusBluetoothFragment;

import java.util.TimerTask;

/**
 * Each timer tick calls LoadingDialog.cancel(); the task keeps no state.
 */
public class BluetoothTimerTask extends TimerTask {
    public BluetoothTimerTask(CoeusBluetoothFragment fragment) {
    }

    @Override
    public void run() {
        LoadingDialog.cancel();
    }
}
