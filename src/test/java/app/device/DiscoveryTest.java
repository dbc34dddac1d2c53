package app.device;

import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;

import device.standin.DeviceStandIn;

/** Stand-ins on two loopback addresses announce themselves; discovery on UDP 7788 hears both. */
public class DiscoveryTest {

    @Test
    public void announcementsOfTwoDevicesAreReceived() throws Exception {
        Set<String> heard = ConcurrentHashMap.newKeySet();
        BroadcastDiscovery discovery = new BroadcastDiscovery() {
            @Override
            public void sendMessage(String text) {
                heard.add(text);
            }
        }.start(null);
        DeviceStandIn first = DeviceStandIn.start("127.0.83.5", "X50_202300005", "127.0.0.1");
        DeviceStandIn second = DeviceStandIn.start("127.0.83.6", "X65_202300006", "127.0.0.1");
        try {
            for (int i = 0; i < 100 && heard.size() < 2; i++) {
                Thread.sleep(50);
            }
            assertTrue(heard.contains("X50_202300005,127.0.83.5"));
            assertTrue(heard.contains("X65_202300006,127.0.83.6"));
        } finally {
            first.stop();
            second.stop();
            discovery.socket.close();
        }
    }
}
