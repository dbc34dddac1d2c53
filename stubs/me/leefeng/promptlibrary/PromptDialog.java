package me.leefeng.promptlibrary;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for me.leefeng.promptlibrary.PromptDialog (Android-PromptDialog library, not served):
 * show(icon, status, message, withAnim) puts a status prompt (101 success, 102 loading, 103 error,
 * 105 info) over the given activity as a toast carrying the message, kept up as long as the
 * default Builder asks.
 */
public class PromptDialog {
    private final Activity activity;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(int iconRes, int status, String message, boolean withAnim) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int length = Builder.getDefaultBuilder().displayDuration > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(activity, message, length).show();
    }
}
