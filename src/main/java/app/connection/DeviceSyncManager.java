/*
 * Takes batches of discovered devices and records each one in MatrixDeviceRegistry. It creates a
 * DeviceConnect session for any device number that is not yet in the session map, then notifies
 * every registered DeviceChangeListener. Listeners live in a static HashSet, so all instances
 * share them, while onDevicesFound is synchronized only on the instance it is called on.
 */
package app.connection;

import com.prinefen.middle.model.BroadcastDeviceModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Future;

import app.device.BroadcastDiscovery;
import app.device.BroadcastDeviceList;
import concurrency.ConnectionHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceSyncManager implements BroadcastDiscovery.DiscoveryListener {
    public static final DeviceSyncManager instance = new DeviceSyncManager();
    public static BroadcastDiscovery client = new BroadcastDeviceList();
    public static final ConnectionHelper dispatcher = ConnectionHelper.INSTANCE;
    public static Future<?> refreshTask;
    public static final HashSet<DeviceChangeListener> listeners = new HashSet<>();

    @Override
    public synchronized void onDevicesFound(List<BroadcastDeviceModel> devices) {
        Intrinsics.checkNotNullParameter(devices, "list");
        for (BroadcastDeviceModel device : devices) {
            MatrixDeviceRegistry.instance.updateDevice(device.deviceNo, device);
            String addr = device.deviceNo;
            Intrinsics.checkNotNullParameter(addr, "deviceNo");
            HashMap<String, DeviceConnect> sessions = MatrixDeviceRegistry.sessionMap;
            // An existing session for the same device number is kept, so a device that is
            // announced again keeps its connection.
            if (!sessions.containsKey(addr)) {
                String key = device.deviceNo;
                DeviceConnect connection = new DeviceConnect(device);
                Intrinsics.checkNotNullParameter(key, "deviceNo");
                sessions.put(key, connection);
            }
        }
        // Listeners are notified once per batch, not once per device, and this happens even when
        // the list is empty.
        for (DeviceChangeListener listener : listeners) {
            listener.onDevicesChanged();
        }
    }

    public final void addListener(DeviceChangeListener listener) {
        // Adding a listener that is already present leaves the set unchanged.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(DeviceChangeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
