package toast;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * Stand-in for me.leefeng.promptlibrary's PromptDialog (prompt library, not served), under the
 * name the code uses: a centred icon-and-text prompt (ToastView) laid over the activity's content.
 * show(icon, status, message, withAnim) puts it up and takes it away after ToastConfig's display
 * duration; showLoading drives the same parts itself (attachView, updateShowing, the fields).
 */
public class ToastBuilder {
    private final Activity activity;
    public Animation inAnimation;
    public Animation outAnimation;
    public final ToastView toastView;
    public ViewGroup contentView;
    public final InputMethodManager inputMethodManager;
    public boolean isShowing;
    public boolean isDismissAnimating;

    public ToastBuilder(Activity activity) {
        this.activity = activity;
        this.contentView = activity.findViewById(android.R.id.content);
        this.toastView = new ToastView(activity);
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public Animation getDefaultInAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(ToastConfig.getInstance().animationDuration);
        return animation;
    }

    public Animation getDefaultOutAnimation() {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(ToastConfig.getInstance().animationDuration);
        return animation;
    }

    /** Lays the prompt over the content, centred, once. */
    public void attachView(boolean cancelable) {
        if (contentView != null && toastView.getParent() == null) {
            contentView.addView(toastView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /** Marks the prompt as shown, fading it in when asked. */
    public void updateShowing(boolean withAnim) {
        isShowing = true;
        if (withAnim && inAnimation != null) {
            toastView.startAnimation(inAnimation);
        }
    }

    public void show(int iconRes, int status, String message, boolean withAnim) {
        ToastConfig config = ToastConfig.getInstance();
        if (contentView == null) {
            return;
        }
        config.iconRes = iconRes;
        config.message = message;
        toastView.config = config;
        toastView.status = status;
        toastView.setImageResource(iconRes);
        inAnimation = getDefaultInAnimation();
        attachView(false);
        updateShowing(withAnim);
        toastView.postDelayed(this::dismiss, config.displayDuration);
    }

    private void dismiss() {
        if (isShowing && contentView != null) {
            contentView.removeView(toastView);
            isShowing = false;
        }
    }
}
