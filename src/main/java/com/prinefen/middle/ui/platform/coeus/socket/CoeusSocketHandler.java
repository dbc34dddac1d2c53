/*
 * Keeps a single process-wide socket session with the Coeus device: the channel, the connection
 * flags and the cached device and version info that CoeusCommandLine reads. connect starts an
 * attempt on a background thread only when the Wi-Fi SSID passes CommonUtils.isDeviceWifi and no
 * attempt is under way. x stores the channel and runs queryDevice, while A clears the session
 * state and calls connect again. g splits each incoming byte array into hex byte strings for
 * CoeusMessageHandler.
 */
package com.prinefen.middle.ui.platform.coeus.socket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.prinefen.middle.ui.base.CommonUtils;

import coeus.device.core.model.CoeusSettingsMessage;
import coeus.device.core.model.DeviceInfo;
import coeus.device.core.util.packet.PacketUtils;
import coeus.device.core.util.packet.store.session.SessionStore;

import i.a.c.j_2;
import i.a.c.l_2;
import i.a.c.v0;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

@j_2.a
public class CoeusSocketHandler extends v0 implements LifecycleObserver {
    @SuppressLint("StaticFieldLeak")
    private static volatile CoeusSocketHandler instance = null;
    /**
     * Set only in x and never cleared, so after A, getChannel returns the closed channel until the
     * next x. sendBytes checks b().isActive() before writing.
     */
    private volatile l_2 channel;
    private Handler uiHandler;
    private Handler serviceHandler;
    private Handler statusHandler;
    private Context context;
    private DeviceInfo deviceInfo;
    private CoeusSettingsMessage versionInfo;
    private boolean ready = false;
    private boolean paused = false;
    private String deviceId = "";
    /**
     * connect starts an attempt only while both flags are false; it sets connecting, and x or A
     * clear it.
     */
    private volatile AtomicBoolean connected = new AtomicBoolean(false);
    private volatile AtomicBoolean connecting = new AtomicBoolean(false);

    private CoeusSocketHandler() {

    }

    public static CoeusSocketHandler getInstance() {
        if (instance == null) {
            synchronized (CoeusSocketHandler.class) {
                if (instance == null) {
                    instance = new CoeusSocketHandler();
                }
            }
        }
        return instance;
    }

    // 连接断开来之后继续进行重连
    @Override
    public void A(l_2 ctx) {
        // Both flags are cleared before connect("reconnect") so that its guard lets a new attempt
        // start. With versionInfo cleared, the next queryDevice sends code 12 first.
        super.A(ctx);
        // 当接链接断开的时，这块就会执行
        ctx.close();
        connected.set(false);
        connecting.set(false);
        versionInfo = null;
        deviceInfo = null;
        SessionStore sessionStore = SessionStore.getInstance(context);
        sessionStore.reset();
        notifyOffline();
        connect("reconnect");
    }

    public void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public void setStatusHandler(Handler statusHandler) {
        this.statusHandler = statusHandler;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPaused(boolean value) {
        this.paused = value;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * context must be set before the first call, because the SSID lookup runs before any check. A
     * foreign SSID returns without setting connecting and posts 20057, unless the SSID is unknown.
     * A matching one posts 20056 and starts CoeusSocketClient.connect on a new thread after 2
     * seconds.
     */
    public synchronized void connect(String from) {
        String msg = "coeus socket client " + from + ": ====================>";
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = CommonUtils.getWifiSsid(wifiManager);
        if (!connected.get() && !connecting.get()) {
            if (!CommonUtils.isDeviceWifi(ssid)) {
                if (!CommonUtils.isUnknownSsid(ssid)) {
                    if (uiHandler != null) {
                        CommonUtils.sendMessage(uiHandler.obtainMessage(), 20057, null);
                    }
                }
                return;
            }
            connecting.compareAndSet(false, true);
            if (uiHandler != null) {
                CommonUtils.sendMessage(uiHandler.obtainMessage(), 20056, null);
            }
            Timer eventsTimer = new Timer();
            eventsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Runnable runnable = () -> {
                        CoeusSocketClient.connect();
                    };
                    new Thread(runnable).start();
                    eventsTimer.cancel();
                }
            }, 2000);
        }
    }

    @Override
    protected void g(l_2 ctx, Object msg) {
        String hex = PacketUtils.bytesToHex((byte[]) msg);
        int startIndex = hex.toUpperCase().indexOf("F1F2F3");
        int endIndex = hex.toUpperCase().indexOf("F4F5F6");
        String message = "channelRead0: " + hex;
        if (hex.startsWith("0000f1f2f321")) {
            hex = hex.substring(4);
        }
        if (startIndex != -1 && endIndex != -1) {
            // split the frame into two-character hex bytes
            String[] dd = new String[hex.length() / 2];
            int ii = hex.length() / 2;
            int i = 0;
            String xx;
            while (i < ii) {
                xx = hex.substring(i * 2, (i + 1) * 2);
                dd[i] = xx;
                i = i + 1;
            }
            CoeusMessageHandler.getInstance().handlePacket(dd);
        } else {
            String error = "channelRead0:报文错误===> " + hex;
        }
        ctx.d(msg);
    }

    l_2 getChannel() {
        return channel;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public CoeusSettingsMessage getVersionInfo() {
        return versionInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isConnected() {
        return connected.get();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isPaused() {
        return paused;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public void onStart() {
        connect("connect");
    }

    /**
     * Posts 20015 with online false to each of the UI, service and status handlers that is set; x
     * reports 20014 to the UI handler only.
     */
    public void notifyOffline() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("online", false);
        if ((uiHandler != null)) {
            CommonUtils.sendMessage(uiHandler.obtainMessage(), 20015, bundle);
        }
        if ((serviceHandler != null)) {
            CommonUtils.sendMessage(serviceHandler.obtainMessage(), 20015, bundle);
        }
        if ((statusHandler != null)) {
            CommonUtils.sendMessage(statusHandler.obtainMessage(), 20015, bundle);
        }
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setVersionInfo(CoeusSettingsMessage versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Override
    public void x(l_2 ctx) {
        // The channel is stored before queryDevice, because every CoeusCommandLine send reads it
        // through getChannel.
        channel = ctx;
        connected.set(true);
        connecting.set(false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("online", true);
        if ((uiHandler != null)) {
            CommonUtils.sendMessage(uiHandler.obtainMessage(), 20014, bundle);
        }
        CoeusCommandLine.queryDevice();
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setServiceHandler(Handler serviceHandler) {
        this.serviceHandler = serviceHandler;
    }
}
