package com.dyhdyh.widget.loading.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for com.dyhdyh.widget.loading.dialog.LoadingDialog (dyhdyh loading widget, not served):
 * make(context).setMessage(..).setCancelable(..).show() shows one spinning progress dialog with
 * the message, and the static cancel() closes the one shown last.
 */
public class LoadingDialog {
    private static ProgressDialog current;

    private final Context context;
    private CharSequence message;
    private boolean cancelable = true;

    private LoadingDialog(Context context) {
        this.context = context;
    }

    public static LoadingDialog make(Context context) {
        return new LoadingDialog(context);
    }

    public LoadingDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public LoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ProgressDialog show() {
        cancel();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        current = dialog;
        return dialog;
    }

    public static void cancel() {
        if (current != null) {
            if (current.isShowing()) {
                current.dismiss();
            }
            current = null;
        }
    }
}
