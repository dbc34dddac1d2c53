/*
 * Wraps a short Toast in a Runnable so it can be posted to a thread with a looper; the fragment
 * argument is not kept.
 */
package app.photo;

import android.app.Activity;
import android.widget.Toast;

// 定义一个Runnable来显示Toast消息
public class ToastRunnable implements Runnable {
   public final Activity activity;
   public final String message;

   public ToastRunnable(Camera2PhotoFragment fragment, Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
      Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
