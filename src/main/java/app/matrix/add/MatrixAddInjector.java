package app.matrix.add;

import android.content.Context;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

public class MatrixAddInjector implements a.b_2 {
    public final InjectableActivity activity;

    public MatrixAddInjector(InjectableActivity activity) {
        this.activity = activity;
    }

    /**
     * Injects at most once per activity. The injected flag stops repeated calls.
     */
    @Override
    public void a(Context context) {
        InjectableActivity injectableActivity = activity;
        if (!injectableActivity.injected) {
            injectableActivity.injected = true;
            ((MatrixAddComponent) injectableActivity.getComponent()).inject((MatrixAddActivity) injectableActivity);
        }
    }
}
