/*
 * Singleton that tracks one device socket connection and reports its state to a UI Handler through
 * numbered messages: 2009 before an attempt, 2001 with an online flag, and 2000 with play-list
 * text. connect checks the connected and connecting flags and the Wi-Fi id, then waits 2 seconds
 * and runs WldyConnector.connectSocket on a new thread. x stores the ctx as client and marks it
 * connected, A tears everything down and calls connect again, and g forwards received byte arrays
 * that carry the expected prefix. setContext must precede connect, and setHandler must precede x,
 * A and g, because those paths dereference the fields.
 */
package com.prinefen.middle.ui.platform.weilaidaye.socket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.lifecycle.g_2;
import androidx.lifecycle.r;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.base.AppConfig;

import i.a.c.j_2;
import i.a.c.l_2;
import i.a.c.v0;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

@j_2.a
public class WldySocketHandler extends v0 implements androidx.lifecycle.j_2 {

    /**
     * Lazily created in getInstance; volatile so that the double-checked locking there publishes a
     * fully built object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile WldySocketHandler instance = null;

    private Context context;
    private Handler handler;
    /**
     * Set in x and cleared in A; sendData writes to it only when it is non-null.
     */
    private volatile l_2 client;
    /**
     * connected and connecting together gate connect: a new attempt starts only when both are
     * false, and connecting stays true until x or A resets it.
     */
    private volatile AtomicBoolean connected;
    private volatile AtomicBoolean connecting;
    /**
     * While false, every play list accepted in g schedules another WldyListRequester request two
     * seconds later.
     */
    private volatile AtomicBoolean heartbeatEnabled;

    private WldySocketHandler() {
        this.heartbeatEnabled = new AtomicBoolean(false);
        this.connected = new AtomicBoolean(false);
        this.connecting = new AtomicBoolean(false);
    }

    public static WldySocketHandler getInstance() {
        if (instance == null) {
            synchronized (WldySocketHandler.class) {
                if (instance == null) {
                    instance = new WldySocketHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Posts 2001 with online=false and then 2000 with a null play list, which the view model
     * parses to an empty list.
     */
    private void notifyOffline() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("online", false);
        AppConfig.sendMessage(handler.obtainMessage(), 2001, bundle);
        bundle = new Bundle();
        bundle.putString("playList", null);
        AppConfig.sendMessage(handler.obtainMessage(), 2000, bundle);
    }

    @Override
    public void A(l_2 ctx) {
        // Both flags are reset before connect is called, since connect returns early while either
        // is true; clearing client makes sendData report an error until x runs again.
        ctx.close();
        connected.set(false);
        connecting.set(false);
        client = null;
        notifyOffline();
        connect("reconnect");
    }

    @Override
    public void I(l_2 ctx, Throwable cause) {
        String exceptionCaught = "exceptionCaught: ===================>" + cause.getMessage();
        // Only closes ctx; the cause is not rethrown.
        ctx.close();
    }

    @Override
    protected void g(l_2 ctx, Object msg) throws UnsupportedEncodingException {
        // msg must be a byte[]; any other type throws ClassCastException.
        byte[] data = (byte[]) msg;
        // The bytes are decoded as GBK and compared with a fixed prefix; non-matching messages are
        // ignored, and matching text is forwarded unchanged under key playList.
        if (new String(data, "gbk").startsWith("c0eeb7c9baa3020000000012cc38")) {
            Bundle bundle = new Bundle();
            bundle.putString("playList", new String(data, "gbk"));
            AppConfig.sendMessage(handler.obtainMessage(), 2000, bundle);
            if (!heartbeatEnabled.get()) {
                // The timer cancels itself during its single run so that its thread ends.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        WldyListRequester.requestPlayList(null, null);
                    }
                }, 2000);
            }
        }
    }

    public boolean isConnected() {
        return connected.get();
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isHeartbeatEnabled() {
        return heartbeatEnabled.get();
    }

    /**
     * A null context or resources suppresses both toasts; with a client, the success toast is
     * shown once client.u returns.
     */
    public void sendData(Context context, byte[] data, Resources resources) {
        if (client == null) {
            if (context != null && resources != null) {
                Toast.makeText(context, resources.getString(R.string.tip_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            client.u(data);
            if (context != null && resources != null) {
                Toast.makeText(context, resources.getString(R.string.tip_success), Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setHeartbeatEnabled(boolean enabled) {
        heartbeatEnabled.set(enabled);
    }

    @r(g_2.a.ON_START)
    public void onStart() {
        connect("connect");
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * synchronized so two callers cannot both pass the flag check; context is read before any
     * check, so setContext must already have run.
     */
    public synchronized void connect(String type) {
        String tag = "device socket client " + type + ": ====================>";
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String wifiId = AppConfig.getWifiId(wifiManager);
        if (connected.get() || connecting.get()) {
            return;
        } else if (!AppConfig.isValidWifi(wifiId)) {
            return;
        }
        // connecting is raised before the delayed attempt so that callers during the 2-second wait
        // return early.
        connecting.compareAndSet(false, true);
        if (handler != null)
            AppConfig.sendMessage(handler.obtainMessage(), 2009, null);
        // The Timer thread waits 2 seconds, then a further new thread runs
        // WldyConnector.connectSocket.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                new Thread(() -> WldyConnector.connectSocket()).start();
            }
        }, 2000);
    }

    @Override
    public void x(l_2 ctx) {
        // Stores ctx for sendData, switches the flags, asks for the play list at once and posts
        // 2001 online=true; this requires setHandler to have been called.
        client = ctx;
        connected.set(true);
        connecting.set(false);
        WldyListRequester.requestPlayList(null, null);
        Bundle bundle = new Bundle();
        bundle.putBoolean("online", true);
        AppConfig.sendMessage(handler.obtainMessage(), 2001, bundle);
    }

}
