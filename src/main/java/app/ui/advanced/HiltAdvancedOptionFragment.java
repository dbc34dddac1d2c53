package app.ui.advanced;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import check.Preconditions;
import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;
import contextfix.ContextFixFlag;
import app.function.Supplier;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import viewmodel.HiltViewModelFactories;

public abstract class HiltAdvancedOptionFragment extends Fragment implements Supplier {
    public HiltAdvancedOptionFragment() {
    }
    public HiltAdvancedOptionFragment(int i) {
        super(i);
    }
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    public boolean disableGetContext;
    public boolean injected = false;
    @Override
    public final Object get() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.k();
    }
    /**
     * Builds the wrapper and reads the flag once, on first need. Later calls reuse both.
     */
    public final void ensureComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.J(), this);
            this.disableGetContext = ContextFixFlag.readContextFixFlag(super.J());
        }
    }
    public void injectIfNeeded() {
        // The flag is set before injecting, so repeated attach calls inject only once. The cast
        // requires this to be an AdvancedOptionFragment.
        if (!this.injected) {
            this.injected = true;
            ((AdvancedOptionInjector) get()).inject((AdvancedOptionFragment) this);
        }
    }
    @Override
    public Context J() {
        // Returns null while detached unless disableGetContext is set.
        if (super.J() == null && !this.disableGetContext) {
            return null;
        }
        ensureComponentContext();
        return this.contextWrapper;
    }
    @Override
    public void onAttach(Activity activity) {
        boolean z = true;
        // flags the base attach step as done
        this.J = true;
        ContextWrapper contextWrapper = this.contextWrapper;
        // Re-attaching to the same activity is allowed. A different activity fails the
        // precondition.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }
    @Override
    public LayoutInflater j0(Bundle bundle) {
        LayoutInflater j0 = super.j0(bundle);
        // Views inflated through this inflater get the fragment-scoped wrapper context.
        return j0.cloneInContext(new ViewComponentManager$FragmentContextWrapper(j0, this));
    }
    @Override
    public ViewModelProvider.Factory t() {
        // Wraps the default factory so Hilt view models can be created.
        return HiltViewModelFactories.getFragmentFactory(this, super.t());
    }
}
