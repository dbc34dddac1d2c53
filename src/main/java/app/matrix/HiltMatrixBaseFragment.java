/*
 * Gives MatrixBaseFragment the Hilt fragment wiring. A context wrapper is built once from the host
 * context, a FragmentComponentManager is created lazily, and the view-model factory is Hilt's.
 * Each onAttach overload ensures the wrapper and then injects once. Injection casts the generated
 * component to AngleAdjustCallback and this fragment to AngleAdjustFragment, so any other subclass
 * throws ClassCastException on attach.
 */
package app.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.AngleAdjustFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltMatrixBaseFragment extends MatrixBaseFragment implements GeneratedComponentManager<Object> {

    public ContextWrapper contextWrapper;

    /**
     * Set from FragmentGetContextFix.isFragmentGetContextFixDisabled; when true, getContext keeps
     * returning the wrapper even after the fragment's own context is gone.
     */
    public boolean hiltEnabled;

    /**
     * Volatile so the unlocked first check in generatedComponent sees a fully built manager from
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Shared by both onAttach overloads, so injection runs at most once even when both are called.
     */
    public boolean injected = false;

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {

            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hiltEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = this.contextWrapper;
        Context attachedActivity = wrapper == null ? null : FragmentComponentManager.findActivity(wrapper);

        // Throws IllegalStateException when an existing wrapper belongs to a different activity
        // than the one now attaching.
        Preconditions.checkState(wrapper == null || attachedActivity == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        this.ensureContextWrapper();
        this.injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {

        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflaters cloned with the wrapper give views inflated through this fragment the Hilt
        // wrapper context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {

        // Double-checked locking: the lock is taken only while no manager exists, and the second
        // check stops two threads from each creating one.
        if (this.componentManager == null) {

            Object obj = this.componentLock;
            synchronized (obj) {

                if (this.componentManager == null) {

                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }


    @Override
    public Context getContext() {

        // Returns null while detached unless hiltEnabled is set, in which case the wrapper is
        // built or reused.
        if (super.getContext() == null && !this.hiltEnabled)
            return null;

        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    public void injectFragment() {

        if (!this.injected) {

            this.injected = true;
            AngleAdjustCallback injector = (AngleAdjustCallback) this.generatedComponent();
            injector.onAngleAdjusted((AngleAdjustFragment) this);
        }

    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        this.ensureContextWrapper();
        this.injectFragment();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
