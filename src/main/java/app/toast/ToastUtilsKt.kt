/*
 * Shows a spinning loading icon over the activity and removes it after three seconds. A
 * ToastBuilder attaches its toast view, and the shared ToastConfig singleton supplies the icon and
 * an empty message. If the view is already loading, only its text is cleared and redrawn.
 */
@file:JvmName("ToastUtilsKt")

package app.toast

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Matrix
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import toast.ToastBuilder
import toast.ToastConfig
import toast.ToastLoadingListener
import com.prinefen.middle.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun showLoading(activity: Activity) {
    val builder = ToastBuilder(activity)
    ToastConfig.getInstance().animationDuration = 1000
    builder.inAnimation = builder.defaultInAnimation
    builder.outAnimation = builder.defaultOutAnimation
    val toastView = builder.toastView
    // 102 is the loading state; when already loading only the text is cleared
    if (toastView.status != 102) {
        // apply changes the singleton itself, so the view's config is reassigned only when it
        // holds a different object.
        val config = ToastConfig.getInstance().apply {
            iconRes = R.drawable.ic_prompt_loading
            message = ""
        }
        val configuredView = builder.toastView
        if (configuredView.config != config) {
            configuredView.config = config
        }
        val container: ViewGroup? = builder.contentView
        if (container != null) {
            // The soft keyboard is hidden from the content window before the toast is attached.
            builder.inputMethodManager.hideSoftInputFromWindow(container.windowToken, 0)
        }
        builder.attachView(false)
        val view = builder.toastView
        view.hasMultipleButtons = view.status == 107 && view.buttons.size > 2
        view.setImageDrawable(view.resources.getDrawable(view.config.iconRes))
        // Half the icon size, for example 24 for a 48-pixel-wide drawable.
        view.halfIconWidth = view.drawable.minimumWidth / 2
        view.halfIconHeight = view.drawable.minimumHeight / 2
        // The matrix and animator are created once per view and then reused.
        if (view.rotateMatrix == null || view.loadingAnimator == null) {
            view.rotateMatrix = Matrix()
            // Steps 0 to 12 run linearly over 960 ms, about 80 ms each, and repeat until
            // cancelled.
            view.loadingAnimator = ValueAnimator.ofInt(0, 12)
            view.loadingAnimator.duration = 960L
            view.loadingAnimator.interpolator = LinearInterpolator()
            view.loadingAnimator.repeatCount = -1
            view.loadingAnimator.addUpdateListener(ToastLoadingListener(view))
        }
        if (!view.loadingAnimator.isRunning) {
            view.loadingAnimator.start()
        }
        view.status = 102
        builder.updateShowing(true)
    } else {
        toastView.config.message = ""
        toastView.invalidate()
    }
    // This runs in both branches. After three seconds it detaches the view on the main thread,
    // unless the toast is already hidden or its dismiss animation is running.
    GlobalScope.launch {
        delay(3000L)
        GlobalScope.launch(Dispatchers.Main) {
            if (builder.isShowing && !builder.isDismissAnimating) {
                builder.toastView.loadingAnimator?.cancel()
                builder.contentView.removeView(builder.toastView)
                builder.isShowing = false
            }
        }
    }
}
