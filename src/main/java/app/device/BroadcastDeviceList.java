/*
 * Collects devices reported by discovery replies into a list with no repeated device numbers, and
 * gives the listener a copy after each reply; each new broadcast empties the list first.
 */
package app.device;

import com.prinefen.middle.model.BroadcastDeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class BroadcastDeviceList extends BroadcastDiscovery {
    public List<BroadcastDeviceModel> devices = new ArrayList<>();

    @Override
    public void sendMessage(String msg) {
        // Example: "A,B" gives parts ["A","B"]; a new device whose message has no comma throws at
        // parts[1].
        String[] parts = msg.split(",");
        List<BroadcastDeviceModel> snapshot;
        synchronized (this) {
            List<?> collects = (List<?>) devices.stream().map(FieldExtractor.DEVICE_FIELD).collect(Collectors.toList());
            if (!collects.contains(parts[0])) {
                devices.add(new BroadcastDeviceModel(parts[0], parts[1]));
            }
            // The copy is taken under the lock, so the listener, called outside it, gets a list
            // that later replies cannot change.
            snapshot = new ArrayList<>(devices);
        }
        listener.onDevicesFound(snapshot);
    }

    @Override
    public void broadcastToAll() {
        synchronized (this) {
            devices = new ArrayList<>();
        }
        super.broadcastToAll();
    }
}
