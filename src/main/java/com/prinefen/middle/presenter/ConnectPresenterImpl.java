/*
 * Passes calls straight to the view: connect reports onConnectSuccess and disconnect reports
 * onDisConnectSuccess, on the caller's thread, and onConnectFailed is never called here.
 */
package com.prinefen.middle.presenter;

public class ConnectPresenterImpl {

    private PresenterView mPresenterView;

    public ConnectPresenterImpl(PresenterView view) {
        mPresenterView = view;
    }

    public void connect(int cacheConnectPosition , String connectPassword) {
        mPresenterView.onConnectSuccess();
    }
    public void disconnect() {
        mPresenterView.onDisConnectSuccess();
    }
    public interface PresenterView {
        void onConnectSuccess();
        void onDisConnectSuccess();
        void onConnectFailed();
    }
}
