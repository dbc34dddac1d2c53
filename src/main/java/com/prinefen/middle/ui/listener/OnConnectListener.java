package com.prinefen.middle.ui.listener;

/**
 * Callback for connection success, with a code and info, and for disconnection.
 */
public interface OnConnectListener {
        void onConnect(int code, String info);

        void onDisConnect();
}
