/*
 * Callbacks for a changed matrix model and for devices added to, updated in or removed from it.
 */
package app.connection;

import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.model.MatrixModel;

public interface MatrixDeviceListener {
    void onMatrixUpdated(MatrixModel p0);

    void onDeviceAdded(MatrixDeviceModel p0);

    void onDeviceUpdated(MatrixDeviceModel p0);

    void onDeviceRemoved(MatrixDeviceModel p0);
}
