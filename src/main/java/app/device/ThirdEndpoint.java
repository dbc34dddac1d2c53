/*
 * Holds the unresolved address for port 8903, with the host taken from device.address; Holder
 * creates one instance on first use.
 */
package app.device;

import java.net.InetSocketAddress;

public class ThirdEndpoint {
    public InetSocketAddress address = InetSocketAddress.createUnresolved(System.getProperty("device.address", "192.168.4.1"), 8903);
    public ThirdEndpoint(AltInitializer initializer) {
    }

    public static final class Holder {
        public static final ThirdEndpoint instance = new ThirdEndpoint(null);
    }
}
