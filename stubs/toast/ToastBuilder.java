package toast;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for me.leefeng.promptlibrary's PromptDialog (prompt library, not served), under the
 * name the code uses: show(icon, status, message, withAnim) lays a centred icon-and-text prompt
 * over the activity's content and takes it away after ToastConfig's display duration.
 */
public class ToastBuilder {
    private final Activity activity;

    public ToastBuilder(Activity activity) {
        this.activity = activity;
    }

    public void show(int iconRes, int status, String message, boolean withAnim) {
        ToastConfig config = ToastConfig.getInstance();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        LinearLayout prompt = new LinearLayout(activity);
        prompt.setOrientation(LinearLayout.VERTICAL);
        prompt.setGravity(Gravity.CENTER);
        prompt.setBackgroundColor(0xCC000000);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        prompt.setPadding(padding, padding, padding, padding);
        prompt.setTag(status);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        prompt.addView(icon);
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        text.setGravity(Gravity.CENTER);
        prompt.addView(text);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        content.addView(prompt, params);
        if (withAnim) {
            prompt.setAlpha(0f);
            prompt.animate().alpha(1f).setDuration(config.animationDuration).start();
        }
        prompt.postDelayed(() -> removeFrom(content, prompt), config.displayDuration);
    }

    private static void removeFrom(ViewGroup content, View prompt) {
        content.removeView(prompt);
    }
}
