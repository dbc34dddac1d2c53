/*
 * Wires a fragment into Hilt by hand. On attach it wraps the host context in a Hilt context
 * wrapper and injects itself once through a lazily created component. getContext and the layout
 * inflater both hand out Hilt-wrapped contexts, and the default ViewModel factory is routed
 * through Hilt's fragment factory.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.prinefen.middle.ui.platform.weilaidaye.fragment.WldyFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * 基础Hilt 片段类
 */
public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManager<Object> {


    public ContextWrapper contextWrapper;
    /**
     * Set from the get-context fix flag when the wrapper is built; when true, getContext keeps
     * returning the wrapper even after the host context is gone.
     */
    public boolean isHiltContext;
    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built manager to other
     * threads.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Keeps a second onAttach call from injecting the fragment again.
     */
    public boolean injected = false;

    public BaseHiltFragment() {
    }

    public BaseHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The cast means only a WldyFragment can be injected here, and the generated component must
     * implement FragmentInjector.
     */
    public void ensureInjected() {
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((WldyFragment) this);
        }

    }

    @Override
    public Context getContext() {
        // With no host context and the fix flag unset there is nothing to wrap, so null is
        // returned instead of building a wrapper.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    private void ensureContextWrapper() {
        // The wrapper is built once and then reused, which is why onAttach(Activity) checks that
        // the activity has not changed.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A retained fragment re-attached to a new activity would keep a wrapper around the old
        // one, so this fails fast in that case.
        Preconditions.checkState(wrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        ensureInjected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        ensureInjected();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a Hilt wrapper gives views inflated by this fragment the Hilt
        // context instead of the plain host one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // 双重检查锁定，延迟创建组件管理器
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

}
