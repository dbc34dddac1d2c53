package com.prinefen.middle.ui.platform.coeus.fragment.matrix.detail;

import com.prinefen.middle.model.MatrixDeviceModel;

import app.connection.ConnectionListener;

import app.shape.e_2;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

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
    public void onOnline() {
        // The flag is set before the redraw is posted, so the main-thread bind sees the new value.
        this.device.online = true;
        e_2.n(GlobalScope.INSTANCE, MainDispatcherLoader.dispatcher, 0, new DeviceOnlineCoroutine(fragment, null), 2, null);
    }

    @Override // app.connection.ConnectionListener
    public void onOffline() {
        this.device.online = false;
        // Any status change redraws the whole list, not only this device's cell.
        e_2.n(GlobalScope.INSTANCE, MainDispatcherLoader.dispatcher, 0, new DeviceOfflineCoroutine(fragment, null), 2, null);
    }
}
