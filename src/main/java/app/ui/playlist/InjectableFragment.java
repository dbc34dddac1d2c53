/*
 * Base for the play-list fragment that plugs it into Hilt. Attaching first builds a
 * component-aware ContextWrapper, then injects dependencies once through a lazily created
 * FragmentComponentManager. getContext, the layout inflater and the default ViewModel factory are
 * routed through the same wrapper or component. Both onAttach overloads run ensureContextWrapper
 * before injection.
 */
package app.ui.playlist;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.prinefen.middle.ui.platform.coeus.fragment.playlist.CoeusPlayerListFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.playlist.ui.BasePlayListFragment;




public abstract class InjectableFragment extends BasePlayListFragment implements GeneratedComponentManager<Object> {

    public ContextWrapper contextWrapper;
    /**
     * Holds the FragmentGetContextFix flag; when true, getContext keeps returning the wrapper
     * after super.getContext() becomes null.
     */
    public boolean hasInjectedContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Builds the wrapper only on the first call; later calls keep that first wrapper.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context baseContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(baseContext, this);
            hasInjectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		final ContextWrapper contextWrapper = this.contextWrapper;
		// A second attach is accepted only from the activity the existing wrapper was built on;
		// otherwise checkState throws.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureContextWrapper();
        injectOnce();
	}

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the component-aware context, so inflated views get it as
        // their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

	@Override
	public Context getContext() {
		// Returns null while detached, unless the fix flag was recorded as true.
		if (super.getContext() == null && !hasInjectedContext) {
			return null;
		}
		ensureContextWrapper();
		return contextWrapper;
	}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    public void injectOnce() {
        // 只注入一次
        if (!injected) {
            // The flag is set before injecting, so a repeat attach through either overload does
            // not inject twice.
            injected = true;
            // The component must implement PlaylistFragmentInjector and this instance must be a
            // CoeusPlayerListFragment, or the casts throw.
            InjectableFragment temp_top = this;
            ((PlaylistFragmentInjector) generatedComponent()).injectFragment((CoeusPlayerListFragment) temp_top);
        }
    }

	@Override
	public final Object generatedComponent() {
		if (componentManager == null) {
			// Double-checked locking on a volatile field ensures only one component manager is
			// created, even when generatedComponent() calls race.
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	/**
     * 包装默认的ViewModel工厂
     */
	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
