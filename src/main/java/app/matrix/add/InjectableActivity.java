package app.matrix.add;

import androidx.lifecycle.ViewModelProvider;
import app.function.Supplier;

/**
 * Both constructors register the injector, so injection runs whichever one is used.
 */
public abstract class InjectableActivity extends d.i_2 implements Supplier {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        B(new MatrixAddInjector(this));
    }

    public InjectableActivity(int layout) {
        super(layout);
        B(new MatrixAddInjector(this));
    }

    @Override
    public final Object getComponent() {
        // Double-checked locking. componentManager is volatile, so the second check sees a fully
        // published instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.k();
    }

    @Override
    public ViewModelProvider.Factory t() {
        return r7.a_2.a(this, super.t());
    }
}
