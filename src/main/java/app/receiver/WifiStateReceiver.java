/*
 * Watches Wi-Fi network state broadcasts and reports the current Wi-Fi state to a listener:
 * enabled with the network name, disabled, or unknown. register must be called before any callback
 * arrives; it registers on the application context, so the receiver stays registered beyond a
 * single activity until it is unregistered.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import app.toast.AppUtils;

public class WifiStateReceiver extends BroadcastReceiver {

    public Context context;
    public WifiStateListener listener;
    public WifiManager wifiManager;

    public WifiStateReceiver(Context context, WifiStateListener l) {
        this.context = context;
        this.listener = l;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.getApplicationContext().registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {

        String action = intent.getAction();

        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            // The state is read from WifiManager rather than from the intent, and the enabling and
            // disabling states match no branch, so they report nothing.
            int wifiState = wifiManager.getWifiState();

            if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                // The SSID is looked up only while Wi-Fi is enabled and is passed straight to the
                // listener.
                String wifiSsid = AppUtils.getWifiSsid(wifiManager);
                listener.onEnabled(wifiSsid);

            } else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                listener.onDisabled();

            } else if (wifiState == WifiManager.WIFI_STATE_UNKNOWN) {
                listener.onUnknown();
            }
        }
    }

    public interface WifiStateListener {
        void onEnabled(String name);

        void onDisabled();

        void onUnknown();
    }
}
