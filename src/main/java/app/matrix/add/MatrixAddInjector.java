/*
 * Context-available listener that injects the activity once, the first time its context is ready.
 */
package app.matrix.add;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

public class MatrixAddInjector implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public MatrixAddInjector(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        InjectableActivity injectableActivity = activity;
        // The flag stops a second context callback from injecting again.
        if (!injectableActivity.injected) {
            // The flag is set before injecting. The casts fail with ClassCastException for any
            // activity other than MatrixAddActivity.
            injectableActivity.injected = true;
            ((MatrixAddComponent) injectableActivity.generatedComponent()).inject((MatrixAddActivity) injectableActivity);
        }
    }
}
