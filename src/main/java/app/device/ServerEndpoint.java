/*
 * Holds the unresolved address for port 8902, with the host taken from device.address; Holder
 * creates its one instance on first use.
 */
package app.device;

import java.net.InetSocketAddress;

public class ServerEndpoint {

    public InetSocketAddress address = InetSocketAddress.createUnresolved(System.getProperty("device.address", "192.168.4.1"), 8902);

    public ServerEndpoint(ServiceInitializer initializer) {
    }

    public static final class Holder {
        public static final ServerEndpoint instance = new ServerEndpoint(null);
    }
}
