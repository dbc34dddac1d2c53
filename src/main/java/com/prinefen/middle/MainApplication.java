/*
 * Application entry that starts the app's background services and fans Wi-Fi state out to text
 * listeners. onCreate records the application context, registers a Wi-Fi receiver with itself as
 * listener, starts the file upload server and installs the crash handler. When Wi-Fi is enabled
 * with a new usable IP, every registered TextCallback gets the address and the server restarts;
 * when it is disabled or unknown, each listener gets an empty string. listeners and fragments are
 * static sets shared across the app.
 */
package com.prinefen.middle;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.di.component.AppConfig;
import app.di.component.BaseApplication;
import app.crash.CrashHandler;
import network.NetworkUtils;
import app.server.FileUploadServer;
import cn.jzvd.Jzvd;
import app.receiver.TextCallback;
import app.receiver.WifiStateReceiver;

import java.util.HashSet;
import java.util.Set;

public class MainApplication extends BaseApplication implements WifiStateReceiver.WifiStateListener {
    /**
     * Last IP seen; starting empty means the first usable IP always counts as a change.
     */
    public String currentIp = "";
    public static Set<TextCallback> listeners = new HashSet<>();
    /**
     * The single-device screens that are on show; each adds itself when its view is made and
     * leaves when it is destroyed.
     */
    public static Set<Fragment> fragments = new HashSet<>();
    public FileUploadServer service;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        new WifiStateReceiver(appContext, this).register();

        // getInstance must run first so the static instance field is set before it is read and
        // started.
        FileUploadServer.getInstance(appContext);
        (service = FileUploadServer.instance).startServer();

        CrashHandler.Companion.install(appContext);
        Jzvd.setVideoImageDisplayType(1);
    }


    @Override
    public void onUnknown() {
        for (TextCallback listener : listeners) {
            listener.onText("");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppConfig appConfig = AppConfig.INSTANCE;
        // Mode names are rebuilt on every configuration change.
        appConfig.resetModeNames();
    }


    @Override
    public void onEnabled(String ipAddress) {
        // Change detection uses the IP read from NetworkUtils, not the one passed in.
        String newIp = NetworkUtils.getIpAddress();
        if (TextUtils.isEmpty(newIp) || newIp.equals("0.0.0.0")) {
            return;
        }
        // ip未改变
        if (currentIp.equals(newIp)) {
            return;
        }
        this.currentIp = newIp;
        Thread.currentThread().getId();
        for (TextCallback listener : listeners) {
            // Listeners receive the callback's ipAddress, while the comparison above used newIp.
            listener.onText(ipAddress);
        }
        service.restartIfIpChanged();
    }

    @Override
    public void onDisabled() {
        for (TextCallback listener : listeners) {
            listener.onText("");
        }
    }

}
