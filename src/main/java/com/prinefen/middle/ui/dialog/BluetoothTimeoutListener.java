/*
 * Reacts to the end of a countdown animation on a CountDownView. If the view holds a callback, it
 * takes a fragment and a context out of that callback and dismisses the shared loading dialog.
 * Then, while holding the fragment's lock, it shows a failure toast and clears the tips flag if a
 * connection is still marked as in progress. The view is made clickable again whether or not a
 * callback was set.
 */
package com.prinefen.middle.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.widget.Toast;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.bluetooth.CoeusBluetoothFragment;

import app.hilt3.CallbackBridge;
import app.toast.AppUtils;

public class BluetoothTimeoutListener extends AnimatorListenerAdapter {

    public final CountDownView countDownView;

    public BluetoothTimeoutListener(CountDownView countDownView) {
        this.countDownView = countDownView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (countDownView.callback != null) {
            // The callback is cast to CallbackBridge, with primary read as the fragment and
            // secondary as the context; a callback of any other class throws ClassCastException
            // here.
            CoeusBluetoothFragment fragment = (CoeusBluetoothFragment) ((CallbackBridge) countDownView.callback).primary;
            Context context = (Context) ((CallbackBridge) countDownView.callback).secondary;
            // Countdown finished: close the loading dialog and report a failed connection if one was pending
            if (CoeusBluetoothFragment.loadingDialog != null) {
                CoeusBluetoothFragment.loadingDialog.dismiss();
            }
            // Reading isConnecting under fragment.lock keeps the check and the flag change atomic
            // with respect to other code that synchronizes on the same lock.
            synchronized (fragment.lock) {
                if (CoeusBluetoothFragment.isConnecting.get()) {
                    AppUtils.showCenteredToastResId(context, R.string.tip_bluetooth_fail, Toast.LENGTH_SHORT);
                    // compareAndSet changes shouldShowTips only when it is currently true, so a
                    // false value is left as it is.
                    CoeusBluetoothFragment.shouldShowTips.compareAndSet(true, false);
                }
            }
        }
        // This runs outside the null check, so the view becomes clickable again even when no
        // callback was attached.
        countDownView.setClickable(true);
    }
}
