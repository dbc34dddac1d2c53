/*
 * Asks for a Wi-Fi password and, on OK, hands it to GetNearByPresenterImpl to connect to the
 * nearby network at position. The OK handler first reads the password, then closes the dialog and
 * drops the current TaskCenter connection. Only then does it call connectWifi on a new thread. The
 * presenter, activity and position come from the five-argument constructor.
 */
package com.prinefen.middle.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.prinefen.middle.R;
import com.prinefen.middle.presenter.GetNearByPresenterImpl;
import com.prinefen.middle.ui.base.TaskCenter;

public class EnterPwdDialog extends Dialog {
    private Context mContext;
    /**
     * Index of the chosen network, passed through unchanged to connectWifi.
     */
    private int position;
    private GetNearByPresenterImpl getNearByPresenterImpl;
    private FragmentActivity mActivity;
    public EnterPwdDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public EnterPwdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    public EnterPwdDialog(Context context, int themeResId, int position, GetNearByPresenterImpl getNearByPresenterImpl, FragmentActivity mActivity) {
        super(context, themeResId);
        this.mContext = context;
        this.position = position;
        this.getNearByPresenterImpl = getNearByPresenterImpl;
        this.mActivity = mActivity;
        initView();
    }

    protected EnterPwdDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_enter_pwd);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText etPwd = (EditText) findViewById(R.id.et_pwd);
                // Captured into a final local so the background Runnable can use it after the
                // dialog is dismissed.
                final String pwd = etPwd.getText().toString();
                dismiss();
                // The existing TaskCenter link is closed before the new Wi-Fi connection is
                // attempted.
                TaskCenter.sharedCenter().disconnect();
                // connectWifi runs on its own thread rather than the click handler's UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getNearByPresenterImpl.connectWifi(mActivity, position, pwd);
                    }
                }).start();

            }
        });
    }

    /**
     * Replaces the built-in OK handler, so the disconnect-and-connect sequence no longer runs.
     */
    public void setOnOkListener(View.OnClickListener listener) {
        findViewById(R.id.tv_ok).setOnClickListener(listener);
    }
}
