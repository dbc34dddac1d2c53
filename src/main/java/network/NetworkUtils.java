package network;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

public class NetworkUtils {

    // The phone's Wi-Fi address, "0.0.0.0" when Wi-Fi has none.
    public static String getIpAddress() {
        WifiManager wifiManager = (WifiManager) ActivityThread.currentApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "0.0.0.0";
        }
        return Formatter.formatIpAddress(wifiInfo.getIpAddress());
    }

    // ConnectivityManager.TYPE_MOBILE (0), TYPE_WIFI (1) ..., or -1 when there is no network.
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
