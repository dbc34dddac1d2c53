package app.upload;

/**
 * One Bluetooth speaker in the device's scan list (CoeusBluetoothFragment, item_bluetooth_recycleview):
 * name and MAC as the device reports them; state 1 marks the connected one.
 */
public class BluetoothDevice {
    public String name;
    public String mac;
    public int state;

    public BluetoothDevice(String name, String mac, int state) {
        this.name = name;
        this.mac = mac;
        this.state = state;
    }
}
