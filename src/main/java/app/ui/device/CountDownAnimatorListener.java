/*
 * Turns each frame of a ValueAnimator into a sweep angle on a CountDownView and redraws the view.
 */
package app.ui.device;

import android.animation.ValueAnimator;

import com.prinefen.middle.ui.dialog.CountDownView;

public class CountDownAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CountDownView countDownView;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Going through a String lets Integer or Float animated values both parse.
        float value = Float.valueOf(String.valueOf(animation.getAnimatedValue()));
        // Treats the value as a percentage: 25 gives 25 / 100 * 360 = 90 degrees, cast down to an
        // int.
        countDownView.progressAngle = (int)(value / 100 * 360);
        countDownView.invalidate();
    }

    public CountDownAnimatorListener(CountDownView countDownView) {
        this.countDownView = countDownView;
    }
}
