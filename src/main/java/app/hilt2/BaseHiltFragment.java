/*
 * Supplies Hilt's dependency-injection plumbing to a fragment subclass. On attach it wraps the
 * host context in a component-aware wrapper, then injects the fragment once through the generated
 * component. The component manager is built lazily and reached through generatedComponent. The
 * same kind of wrapper backs getContext and the layout inflater, so view models and inflated views
 * resolve through this fragment's component.
 */
package app.hilt2;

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



import com.prinefen.middle.ui.platform.coeus.fragment.CoeusFragment;


import dagger.hilt.android.internal.managers.FragmentComponentManager;


public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created at most once by generatedComponent under componentLock; volatile so the unlocked
     * first check sees a fully built manager.
     */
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
     * Builds the wrapper and reads the flag only while no wrapper exists, so the values from the
     * first attach are kept for the fragment's lifetime.
     */
    public final void initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(
                    super.getContext(),
                    this
            );
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(
                    super.getContext()
            );
        }
    }

    /**
     * The injected flag lets repeated onAttach calls inject only once; the cast requires every
     * subclass instance to be a CoeusFragment.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((CoeusFragment) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // While detached this returns null, unless the fix flag is disabled; then it falls through
        // and returns the wrapper built on an earlier attach.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A repeat attach is accepted only for the same activity that the existing wrapper was
        // built around.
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
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Clones the inflater with a component-aware context so views inflated for this fragment
        // can resolve through its component.
        LayoutInflater layoutInflaterU0 = super.onGetLayoutInflater(bundle);
        return layoutInflaterU0.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflaterU0, this)
        );
    }

    @Override
    public final Object generatedComponent() {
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
