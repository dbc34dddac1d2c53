/*
 * Adds Hilt injection to a fragment. On attach it wraps the context once through
 * FragmentComponentManager, then injects itself once through the generated component, which is
 * built lazily under a lock. getContext, the layout inflater and the default ViewModel factory all
 * go through Hilt's wrappers and factory. injectOnce casts the component to
 * MatrixListFragmentInjector and this object to MatrixListFragment, so a subclass must be that
 * fragment.
 */
package app.matrix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseHiltFragment
extends Fragment implements GeneratedComponentManager<Object> {

    /** A context wrapper for Hilt to use. */
    public ContextWrapper contextWrapper;

    /* When set, getContext returns the wrapper even while the base context is null. */
    public boolean contextAvailable;

    /**
     * This is volatile so the unlocked read in generatedComponent() sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    // Returns the generated component, creating the component manager on first use.
    @Override
    public final Object generatedComponent() {
        // The unlocked null check skips the lock once the manager exists, and the second check
        // under the lock stops two threads from each building one. componentLock is declared
        // below, but its initializer sets it before any constructor body runs.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final Object componentLock = new Object();

    /**
     * The flag is set before the inject call. androidx Fragment can invoke both onAttach overloads
     * for one attach, and this flag keeps injection to a single run.
     */
    public boolean injected = false;

    public BaseHiltFragment() {
    }

    public BaseHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Reads super.getContext rather than the override, because the override calls back into this
     * method.
     */
    public final void initComponentContext() {
        if (contextWrapper == null) {
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects the fragment's dependencies only once.
    public void injectOnce() {
        if (!injected) {
            injected = true;
            ((MatrixListFragmentInjector) generatedComponent())
                    .injectFragment((MatrixListFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper left from an earlier attach must belong to the same activity. Attaching to a
        // different activity fails this check.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initComponentContext();
        injectOnce();
    }

    @Override
    public Context getContext() {
        // Before attach the base context is null, so null is returned unless contextAvailable is
        // set.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        initComponentContext();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get an inflater cloned around a Hilt wrapper instead of
        // the plain context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
