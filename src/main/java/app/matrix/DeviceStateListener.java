/*
 * Relays connection events for one device model to the DeviceSpinnerHelper that registered it.
 * Both events set the model's online flag and refresh the spinner. When the model's deviceNo
 * matches the selected device, the model becomes the selection, the text is recoloured, and the
 * helper's callback is told through onDeviceRemoved or onDeviceUpdated.
 */
package app.matrix;

import app.connection.ConnectionListener;
import com.prinefen.middle.model.MatrixDeviceModel;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceStateListener implements ConnectionListener {

    public final MatrixDeviceModel device;
    public final DeviceSpinnerHelper helper;

    public DeviceStateListener(MatrixDeviceModel matrixDeviceModel, DeviceSpinnerHelper deviceSpinnerHelper) {
        this.device = matrixDeviceModel;
        this.helper = deviceSpinnerHelper;
    }

    @Override
    public void onDisconnected() {
        this.device.setOnline(false);
        // Dropping the session here means the next attachStateListener call must look it up again
        // in the registry.
        this.device.setDeviceConnect(null);
        this.helper.updateDeviceSpinner();

        MatrixDeviceModel matrixDeviceModel = this.helper.selectedDevice;
        String selectedDeviceNo = matrixDeviceModel != null ? matrixDeviceModel.getDeviceNo() : null;

        // Matching by deviceNo rather than by identity lets this listener update a selection held
        // as a different object with the same number; two null numbers also match.
        if (Intrinsics.areEqual(selectedDeviceNo, this.device.getDeviceNo())) {
            DeviceSpinnerHelper deviceSpinnerHelper = helper;
            deviceSpinnerHelper.selectedDevice = device;
            deviceSpinnerHelper.updateSelectedColor(deviceSpinnerHelper.selectedDevice);
            helper.callback.onDeviceRemoved(device);
        }
    }

    @Override
    public void onConnected() {
        // The session reference is left as attachStateListener set it; only the online flag
        // changes.
        this.device.setOnline(true);
        this.helper.updateDeviceSpinner();

        MatrixDeviceModel matrixDeviceModel = this.helper.selectedDevice;
        String selectedDeviceNo = matrixDeviceModel != null ? matrixDeviceModel.getDeviceNo() : null;

        if (Intrinsics.areEqual(selectedDeviceNo, this.device.getDeviceNo())) {
            DeviceSpinnerHelper deviceSpinnerHelper = helper;
            deviceSpinnerHelper.selectedDevice = device;
            deviceSpinnerHelper.updateSelectedColor(deviceSpinnerHelper.selectedDevice);
            helper.callback.onDeviceUpdated(device);
        }
    }
}
