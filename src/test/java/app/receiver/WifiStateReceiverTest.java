package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.prinefen.middle.MainApplication;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** MainApplication's Wi-Fi watcher tells its listeners the network joined, once per address, and "" when Wi-Fi goes off. */
@RunWith(RobolectricTestRunner.class)
public class WifiStateReceiverTest {
    private final List<String> texts = new ArrayList<>();
    private final TextCallback listener = texts::add;

    @After
    public void tearDown() {
        MainApplication.listeners.remove(listener);
    }

    private void wifi(int state, String address) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"FAN_X50_0001\"");
        shadowOf(info).setInetAddress(InetAddress.getByName(address));
        shadowOf(wifiManager).setConnectionInfo(info);
        shadowOf(wifiManager).setWifiState(state);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listenersHearTheNetworkOncePerAddressAndNothingWhenOff() throws Exception {
        MainApplication.listeners.add(listener);
        wifi(WifiManager.WIFI_STATE_ENABLED, "127.0.0.1");
        wifi(WifiManager.WIFI_STATE_ENABLED, "127.0.0.1");
        wifi(WifiManager.WIFI_STATE_DISABLED, "127.0.0.1");
        assertEquals(List.of("FAN_X50_0001", ""), texts);
    }
}
