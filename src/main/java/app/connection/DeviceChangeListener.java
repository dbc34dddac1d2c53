/*
 * Callback with no arguments, fired after a batch of discovered devices is merged into the
 * registry.
 */
package app.connection;

public interface DeviceChangeListener {
    void onDevicesChanged();
}
