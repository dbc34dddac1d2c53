/*
 * uploadPlayerList sends nothing to the device. It calls onUploadSuccess on the view given to the
 * constructor, and nothing here calls onUploadFailed.
 */
package com.prinefen.middle.presenter;

public class UploadPlayerListPresenterImpl {
    private PresenterView mPresenterView;

    public UploadPlayerListPresenterImpl(PresenterView view) {
        mPresenterView = view;
    }

    public void uploadPlayerList() {
        mPresenterView.onUploadSuccess();
    }

    public interface PresenterView {
        void onUploadSuccess();

        void onUploadFailed();
    }
}
