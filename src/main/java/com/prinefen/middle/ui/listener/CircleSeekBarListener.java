/*
 * Reacts to a circular seek bar by showing its value in degrees while dragging. On release it
 * splits the value into two parts for SettingPresenterImpl.setCor.
 */
package com.prinefen.middle.ui.listener;

import android.widget.TextView;

import com.prinefen.middle.presenter.SettingPresenterImpl;
import com.prinefen.middle.ui.base.CircularSeekBar;

// 圆形进度条监听
public class CircleSeekBarListener implements CircularSeekBar.OnCircularSeekBarChangeListener{
    private TextView textView;
    private SettingPresenterImpl settingPresenterImpl;

    public CircleSeekBarListener(TextView textView, SettingPresenterImpl settingPresenterImpl) {
        this.textView = textView;
        this.settingPresenterImpl = settingPresenterImpl;
    }

    @Override
    public void onProgressChanged(CircularSeekBar circularSeekBar, int i, boolean b) {
        // Updates the label on every progress change, for example 90 shows as "90°".
        textView.setText(i+"°");
    }

    @Override
    public void onStartTrackingTouch(CircularSeekBar circularSeekBar) {

    }

    @Override
    public void onStopTrackingTouch(CircularSeekBar circularSeekBar) {
        // Fills n up to 255 first and puts the remainder in m, so m + n always equals p; for
        // example 120 gives n=120, m=0, and 300 gives n=255, m=45.
        int p = circularSeekBar.getProgress();
        int n = 255;
        int m = 0;
        if (p <= 255) {
            n = p;
            m = 0;
        } else {
            n = 255;
            m = p - 255;
        }
        settingPresenterImpl.setCor(m,n);
    }
}
