package app.hilt2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.function.Supplier;

import checks.Preconditions;

import com.prinefen.middle.ui.platform.coeus.fragment.CoeusFragment;

import contextfix.ContextFixFlag;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import viewmodel.HiltViewModelFactories;

/**
 * Subclasses must be CoeusFragment, because inject() casts this to it.
 */
public abstract class BaseHiltFragment extends Fragment implements Supplier {
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public boolean disableGetContext;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHiltFragment() {
    }

    public BaseHiltFragment(int i10) {
        super(i10);
    }

    /**
     * The wrapper is built once; later attaches keep it, and onAttach(Activity) checks it against
     * the new activity.
     */
    public final void initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(
                    super.getContext(),
                    this
            );
            this.disableGetContext = ContextFixFlag.readContextFixFlag(
                    super.getContext()
            );
        }
    }

    public void inject() {
        // The flag is set before injecting, so the calls from both onAttach overloads inject only
        // once, and a throwing injection is not retried.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((CoeusFragment) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // While detached this returns null, unless the context-fix flag read when the wrapper was
        // built is set.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override
    public void onAttach(Activity activity) {
        // Marks the required super call as done without running the base onAttach(Activity).
        this.mCalled = true;
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(
                this.contextWrapper
        ) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // The base onAttach(Context) can reach onAttach(Activity), which already injects; the flag
        // turns this call into a no-op then.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterU0 = super.onGetLayoutInflater(bundle);
        return layoutInflaterU0.cloneInContext(
                new ViewComponentManager.FragmentContextWrapper(layoutInflaterU0, this)
        );
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking; the volatile field lets callers that skip the lock see a fully
        // built manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(
                            this
                    );
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
