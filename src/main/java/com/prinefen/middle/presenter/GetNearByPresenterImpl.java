/*
 * Finds nearby access points whose SSID begins with "Coeus" and joins one of them. getNearByDevice
 * reads the scan results, records each match's cipher type and whether it is the current network,
 * and hands the list to the view. connectWifi then joins the entry at a position in that list, so
 * getNearByDevice must run first; it also sets the WifiManager both use. connectWifi posts
 * progress and results as Messages to the supplied Handler, not to the view, and blocks in polling
 * loops that stopConnectWifi, called from another thread, ends by clearing a volatile flag.
 */
package com.prinefen.middle.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.prinefen.middle.model.DeviceModel;
import com.prinefen.middle.ui.base.Util;

import java.util.ArrayList;
import java.util.List;

public class GetNearByPresenterImpl {
    private PresenterView mPresenterView;
    /**
     * Set only by getNearByDevice; connectWifi, createWifiConfig and isExist all use it
     * afterwards.
     */
    private WifiManager wm;
    private Handler mHandler;
    private List<ScanResult> scanResults;
    /**
     * Rebuilt on every scan; connectWifi's position argument indexes this list.
     */
    private List<DeviceModel> mNearByList;
    /**
     * Volatile so that a write from stopConnectWifi on another thread is seen by connectWifi's
     * polling loops.
     */
    volatile boolean isConnectGoing = true;
    /**
     * Stored in each DeviceModel as its connect type and read back by createWifiConfig to choose
     * the key setup.
     */
    private static final int WIFICIPHER_NOPASS = 0;
    private static final int WIFICIPHER_WEP = 1;
    private static final int WIFICIPHER_WPA = 2;
    private DeviceModel deviceModel;

    public GetNearByPresenterImpl(PresenterView view, Handler handler) {
        mPresenterView = view;
        mHandler = handler;
    }

    public void getNearByDevice(FragmentActivity activity, boolean connected) {
        wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Any state other than fully enabled, including still enabling, ends the call with
        // onGetNearByFailed.
        if (wm.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            mPresenterView.onGetNearByFailed();
            return;
        }

        WifiInfo info = wm.getConnectionInfo();
        DeviceModel connectedModel = new DeviceModel();
        // connectedModel is always passed to the view; it gets a name and flag only when the
        // current SSID starts with "Coeus".
        if (info != null) {
            String ssid = info.getSSID().toString();
            // The platform reports the SSID inside quotes, so "\"Coeus_A1\"" becomes Coeus_A1 and
            // can match the unquoted scan names.
            ssid = ssid.replace("\"", "");//删除ssid左右两边的引号
            if (ssid != null && ssid.length() >= 5 && ssid.substring(0, 5).equals("Coeus")) {
                connectedModel.setConneted(connected);
                connectedModel.setName(ssid);
            }
        }

        // startScan only requests a new scan; getScanResults returns whatever results the system
        // holds now, which may come from an earlier scan.
        wm.startScan();
        scanResults = wm.getScanResults();
        mNearByList = new ArrayList<>();
        for (ScanResult r : scanResults) {
            if (r.SSID.length() >= 5 && r.SSID.substring(0, 5).equals("Coeus")) {
                deviceModel = new DeviceModel();
                deviceModel.setName(r.SSID);

                String capabilities = r.capabilities;
                if (capabilities != null) {
                    // WPA is tested first, so an access point advertising both WPA and WEP counts
                    // as WPA; with null capabilities the connect type is left as constructed.
                    if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                        deviceModel.setConnectType(WIFICIPHER_WPA);
                    } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                        deviceModel.setConnectType(WIFICIPHER_WEP);
                    } else {
                        deviceModel.setConnectType(WIFICIPHER_NOPASS);
                    }
                }
                // Applies only when the current network is a Coeus one: the matching entry takes
                // the caller's connected flag and every other entry gets false.
                if (connectedModel.getName() != null && connectedModel.getName().length() > 0) {
                    if (connectedModel.getName().equals(deviceModel.getName())) {
                        deviceModel.setConneted(connected);
                    } else {
                        deviceModel.setConneted(false);
                    }
                }
                mNearByList.add(deviceModel);
            }
        }
        mPresenterView.onGetNearBySuccess(mNearByList, connectedModel);
    }
    public void stopConnectWifi() {
        isConnectGoing = false;
    }
    /**
     * Blocks the calling thread until connected, stopped or failed. Requires an earlier
     * getNearByDevice, with position inside mNearByList.
     */
    public void connectWifi(FragmentActivity activity,int position , String psw){
        isConnectGoing = true;
        // A message with what 409 goes out before any network change, so the handler hears of the
        // attempt even if it is stopped later.
        Message m = mHandler.obtainMessage();
        m.what = 409;
        m.sendToTarget();

        // One Message serves every outcome, and each path sends it at most once, since a Message
        // is not reused after sendToTarget.
        Message msgSend = mHandler.obtainMessage();

        DeviceModel targetDevice = mNearByList.get(position);
        String ssidString = targetDevice.getName();
        // createWifiConfig also removes any saved network with the same SSID, so only the new
        // entry remains.
        int mNetId = wm.addNetwork(createWifiConfig(
                targetDevice.getName(), psw,
                targetDevice.getConnectType()));

        // This loop also disables the network just added; the enableNetwork call below must follow
        // it to switch that one back on.
        if (!Util.isMIUI()) {
            List<WifiConfiguration> lc = wm.getConfiguredNetworks();
            for (WifiConfiguration c : lc) wm.disableNetwork(c.networkId);
        }

        if (wm.enableNetwork(mNetId, true)) {
            try {
                // 轮询直到连上目标热点或被 stopConnectWifi 中止
                while (isConnectGoing) {
                    WifiInfo wi = wm.getConnectionInfo();
                    if (wi != null) {
                        String retSSid = (wi.getSSID()).toString();
                        retSSid = retSSid.replace("\"", "");//删除ssid左右两边的引号

                        // Spins without sleeping until the current SSID equals the target; a null
                        // WifiInfo is only logged.
                        if (retSSid.equals(ssidString) ){

                            // A target without the "Coeus" prefix takes the 1282 branch, which
                            // reports the list position instead of credentials.
                            if (retSSid != null && retSSid.length() >= 5 && retSSid.substring(0, 5).equals("Coeus")) {

                                // Busy-waits until connected or until stopConnectWifi clears
                                // isConnectGoing, in which case no result is sent.
                                while (isConnectGoing && !isWifiConnect(activity)) {
                                    Log.i("connectWifi", "connectWifi uncomplete!");
                                }
                                // When stopped here, nothing is sent, so the handler has only the
                                // earlier 409.
                                if (!isConnectGoing) {
                                    break;
                                }
                                Log.i("connectWifi", "connectWifi complete!");

                                // The success message carries the joined SSID and its password
                                // under the keys "name" and "pwd".
                                msgSend.what = 513;
                                Bundle data = new Bundle();
                                data.putString("name", ssidString);
                                data.putString("pwd", psw);
                                msgSend.setData(data);
                                msgSend.sendToTarget();
                            } else {
                                msgSend.what = 1282;
                                Bundle data = new Bundle();
                                data.putInt("pos", position);
                                msgSend.setData(data);
                                msgSend.sendToTarget();
                            }
                            // Clearing the flag as well as breaking leaves the outer loop with no
                            // further polling.
                            isConnectGoing = false;
                            break;
                        }
                    } else {
                        Log.i("wi", "wi==null");
                    }
                }
            } catch (Exception e) {
                // Any failure while polling is sent as what 1280 with no data attached.
                isConnectGoing = false;
                e.printStackTrace();
                msgSend.what = 1280;
                msgSend.sendToTarget();
            }
        } else {
            // Sent when enableNetwork refuses the new network, without entering the polling loop.
            msgSend.what = 1281;
            msgSend.sendToTarget();
        }
    }

    /**
     * Builds a configuration with the SSID and password in quotes and sets up keys by Type; any
     * other Type value yields one with only the SSID set.
     */
    private WifiConfiguration createWifiConfig(String SSID, String Password,
                                               int Type) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + SSID + "\"";
        WifiConfiguration tempConfig = this.isExist(SSID);
        if (tempConfig != null) {
            wm.removeNetwork(tempConfig.networkId);
        }
        if (Type == WIFICIPHER_NOPASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            if (Type == WIFICIPHER_WEP) {
                // Both the WEP and WPA setups mark the network hidden, so the system probes for it
                // by name.
                config.hiddenSSID = true;
                config.wepKeys[0] = "\"" + Password + "\"";
                config.allowedAuthAlgorithms
                        .set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms
                        .set(WifiConfiguration.AuthAlgorithm.SHARED);
                config.allowedKeyManagement
                        .set(WifiConfiguration.KeyMgmt.NONE);
                // The one WEP key sits in slot 0, and this selects that slot for sending.
                config.wepTxKeyIndex = 0;
            } else {
                // Allowing both TKIP and CCMP, for group and pairwise ciphers, lets one setup join
                // WPA and WPA2 pre-shared-key access points.
                if (Type == WIFICIPHER_WPA) {
                    config.preSharedKey = "\"" + Password + "\"";
                    config.hiddenSSID = true;
                    config.allowedAuthAlgorithms
                            .set(WifiConfiguration.AuthAlgorithm.OPEN);
                    config.allowedGroupCiphers
                            .set(WifiConfiguration.GroupCipher.TKIP);
                    config.allowedKeyManagement
                            .set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    config.allowedPairwiseCiphers
                            .set(WifiConfiguration.PairwiseCipher.TKIP);
                    config.allowedGroupCiphers
                            .set(WifiConfiguration.GroupCipher.CCMP);
                    config.allowedPairwiseCiphers
                            .set(WifiConfiguration.PairwiseCipher.CCMP);
                    config.status = WifiConfiguration.Status.ENABLED;
                }
            }
        }
        return config;
    }

    /**
     * Saved configurations keep the SSID in quotes, so the quoted form is compared. Returns the
     * first match, or null when there is none or the list is unavailable.
     */
    private WifiConfiguration isExist(String SSID) {
        List<WifiConfiguration> existingConfigs = wm.getConfiguredNetworks();
        if (existingConfigs == null) return null;
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }
    /**
     * True when any Wi-Fi network is connected, not one in particular; connectWifi therefore
     * checks the SSID before calling it.
     */
    public boolean isWifiConnect(FragmentActivity activity) {//true 表示wifi已连接
        ConnectivityManager cManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi.isConnected()) {
            return true;
        }
        return false;
    }
    /**
     * Only onGetNearBySuccess and onGetNearByFailed are called in this class; connection outcomes
     * go through the Handler.
     */
    public interface PresenterView {
        void onGetNearBySuccess(List<DeviceModel> nearByList, DeviceModel connectedModel);
        void onGetNearByFailed();
        void onConnectBySuccess();
        void onConnectByFailed();
        void onConnectByFailedTip();
    }
}
