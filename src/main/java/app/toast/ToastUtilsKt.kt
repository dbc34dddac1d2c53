@file:JvmName("ToastUtilsKt")

package app.toast

import android.app.Activity
import com.prinefen.middle.R
import toast.ToastBuilder
import toast.ToastConfig

fun showLoading(activity: Activity) {
    val builder = ToastBuilder(activity)
    // This writes to the shared singleton, so it affects every toast using it.
    ToastConfig.getInstance().animationDuration = 1000
    // 102 is the loading state. The loading prompt is removed after 3000 ms; the shared display
    // time is put back once the prompt has read it.
    val displayDuration = ToastConfig.getInstance().displayDuration
    ToastConfig.getInstance().displayDuration = 3000L
    builder.show(R.drawable.ic_prompt_loading, 102, "", true)
    ToastConfig.getInstance().displayDuration = displayDuration
}
