/*
 * Callback that receives a MatrixDeviceModel when one is delivered.
 */
package app.matrix.add;

import com.prinefen.middle.model.MatrixDeviceModel;

public interface DeviceModelListener {
    void onDeviceModel(MatrixDeviceModel deviceModel);
}
