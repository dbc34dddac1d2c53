/*
 * Runnable that acts on an integer code: code 0 makes the shared discovery client broadcast, and
 * any other code shows a long save-failure toast on the camera fragment's host activity.
 */
package app.connection;

import android.widget.Toast;

import app.photo.Camera2PhotoFragment;
import com.prinefen.middle.R;

public final class DelayedAction implements Runnable {
    public static final DelayedAction REFRESH_ACTION = new DelayedAction(0);
    public static final DelayedAction TOAST_ACTION = new DelayedAction(1);
    public static final DelayedAction FALLBACK_ACTION = new DelayedAction(2);
    public final int actionType;

    public DelayedAction(int type) {
        this.actionType = type;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                DeviceSyncManager.client.broadcastToAll();
                break;
            case 1:
                Toast.makeText(Camera2PhotoFragment.hostActivity, R.string.fail_save_file,Toast.LENGTH_LONG).show();
                break;
            // Codes other than 0 and 1 end here, including 2, and show the same toast as code 1.
            default:
                Toast.makeText(Camera2PhotoFragment.hostActivity,R.string.fail_save_file,Toast.LENGTH_LONG).show();
                break;
        }
    }
}
