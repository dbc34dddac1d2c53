/*
 * Each getMyDevice call reports onGetMyDeviceSuccess to the view at once; it reads no data and
 * never calls onGetMyDeviceFailed.
 */
package com.prinefen.middle.presenter;

public class GetMyDevicePresenterImpl {

    private PresenterView mPresenterView;

    public GetMyDevicePresenterImpl(PresenterView view) {
        mPresenterView = view;
    }

    public void getMyDevice() {
        mPresenterView.onGetMyDeviceSuccess();
    }
    public interface PresenterView {
        void onGetMyDeviceSuccess();
        void onGetMyDeviceFailed();
    }
}
