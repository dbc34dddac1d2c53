/*
 * Connection listener that MatrixDetailFragment installs on a device session. It keeps the device
 * model's online flag in step with the session and has the fragment redraw its grid on the main
 * thread.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix.detail;

import com.prinefen.middle.model.MatrixDeviceModel;

import app.connection.ConnectionListener;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.GlobalScope;

/**
 * 监听中继设备的链接状态
 */
public final class DeviceStatusListener implements ConnectionListener {

    public final MatrixDeviceModel device;

    public final MatrixDetailFragment fragment;

    public DeviceStatusListener(MatrixDeviceModel deviceEntity, MatrixDetailFragment fragment) {
        this.device = deviceEntity;
        this.fragment = fragment;
    }

    @Override // app.connection.ConnectionListener
    public void onConnected() {
        // The flag is set before the refresh is launched, so the redraw already sees the new
        // state; onDisconnected keeps the same order.
        this.device.setOnline(true);
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DeviceOnlineCoroutine(fragment, null));
    }

    @Override // app.connection.ConnectionListener
    public void onDisconnected() {
        this.device.setOnline(false);
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DeviceOfflineCoroutine(fragment, null));
    }
}
