package app.hilt3;

import androidx.appcompat.widget.l_2;

import com.prinefen.middle.ui.platform.coeus.fragment.bluetooth.CoeusBluetoothFragment;

import java.util.TimerTask;

/**
 * Each timer tick calls l_2.c(); the task keeps no state.
 */
public class BluetoothTimerTask extends TimerTask {
    public BluetoothTimerTask(CoeusBluetoothFragment fragment) {
    }

    @Override
    public void run() {
        l_2.c();
    }
}
