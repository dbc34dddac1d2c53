package base;

import com.prinefen.middle.ui.platform.coeus.fragment.upgrade.CoeusUpgradeDevicdeFragment;

import java.util.TimerTask;

/**
 * Runs 5 s after a new-firmware upgrade is confirmed: has the device fetch the fragment's package
 * from the phone's file server (0x17 in the fragment's uploadStep mode).
 */
public class DelayedUploadTask extends TimerTask {
    public final CoeusUpgradeDevicdeFragment fragment;

    public DelayedUploadTask(CoeusUpgradeDevicdeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.helper.sendWgetRequest(fragment.packagePath, fragment.packageName, 0, fragment.uploadStep);
    }
}
