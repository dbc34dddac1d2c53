package toast;

import android.animation.ValueAnimator;

/**
 * Stand-in for the prompt library's loading animation step (not served): each of the animator's
 * twelve steps turns the loading icon a further 30 degrees about its centre.
 */
public class ToastLoadingListener implements ValueAnimator.AnimatorUpdateListener {
    private final ToastView view;

    public ToastLoadingListener(ToastView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.rotateMatrix.setRotate((Integer) animation.getAnimatedValue() * 30f, view.halfIconWidth, view.halfIconHeight);
        view.invalidate();
    }
}
