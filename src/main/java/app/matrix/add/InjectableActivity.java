/*
 * Base activity that wires dependency injection. The constructor registers a MatrixAddInjector
 * that runs when the context becomes available. generatedComponent lazily builds the component
 * manager that the injector asks for.
 */
package app.matrix.add;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * The volatile field and the lock give double-checked creation, so concurrent callers share
     * one manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by MatrixAddInjector so that injection happens once per activity.
     */
    public boolean injected = false;

    public InjectableActivity() {
        addOnContextAvailableListener(new MatrixAddInjector(this));
    }

    public InjectableActivity(int layout) {
        super(layout);
        addOnContextAvailableListener(new MatrixAddInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory through Hilt so that view models can be created with injected
        // dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
