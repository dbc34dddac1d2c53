/*
 * Performs Hilt member injection on its activity when the activity's context becomes available. It
 * casts the generated component to MainActivityInjector and the activity to MainActivity.
 */
package app.hilt;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.prinefen.middle.ui.activity.MainActivity;

public class MainActivityContextListener implements OnContextAvailableListener {
    public final HiltBaseActivity activity;

    public MainActivityContextListener(HiltBaseActivity activity) {
        this.activity = activity;
    }

    // Injects the activity once, the first time its context becomes available.
    @Override
    public void onContextAvailable(Context context) {
        if (this.activity.injected) {
            return;
        }
        // The flag is set before injecting, so any repeated callback returns early at the check
        // above.
        this.activity.injected = true;
        ((MainActivityInjector) this.activity.generatedComponent()).injectMainActivity((MainActivity) this.activity);
    }
}
