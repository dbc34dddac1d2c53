/*
 * Base fragment that wires Hilt injection into the advanced options fragment. On attach it wraps
 * the host context once, then injects once through a lazily built component manager. getContext
 * and the layout inflater hand out that wrapped context, and the ViewModel factory is wrapped by
 * Hilt's fragment factory.
 */
package app.ui.advanced;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltAdvancedOptionFragment extends Fragment implements GeneratedComponentManager<Object> {
    public HiltAdvancedOptionFragment() {
    }
    public HiltAdvancedOptionFragment(int i) {
        super(i);
    }
    /**
     * Built lazily under componentLock; volatile lets the unlocked first check in
     * generatedComponent see a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    public boolean disableGetContext;
    public boolean injected = false;
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The second check stops two threads that both saw null from each creating a
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
    public final void ensureComponentContext() {
        // Wraps only once; later calls keep the first wrapper and the first reading of the
        // get-context flag.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    public void injectIfNeeded() {
        if (!this.injected) {
            // Setting the flag before inject means the two onAttach paths, or a repeat attach,
            // inject only once. The cast of this throws unless the instance is an
            // AdvancedOptionFragment.
            this.injected = true;
            ((AdvancedOptionInjector) generatedComponent()).inject((AdvancedOptionFragment) this);
        }
    }
    @Override
    public Context getContext() {
        // While detached, super returns null and so does this, unless the Hilt flag read into
        // disableGetContext was true.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        ensureComponentContext();
        return this.contextWrapper;
    }
    @Override
    public void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper left from an earlier attach to a different activity makes the check below
        // throw IllegalStateException.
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
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
