/*
 * Hooks a debug-mode fragment into Hilt dependency injection. On attach it wraps the host context
 * in a Hilt context wrapper and lazily builds a FragmentComponentManager. It then casts the
 * resulting component to DebugModeInjector and injects this instance, which must really be a
 * DebugModeFragment. getContext and onGetLayoutInflater hand out wrapped contexts so lookups and
 * inflated views use the fragment's component. The default ViewModel factory is routed through
 * DefaultViewModelFactories. The wrapper, manager and injected flag are each set once and then
 * reused, and the wrapper must be built from an attached context before injection.
 */
package app.debug;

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


import com.prinefen.middle.ui.platform.coeus.fragment.debugmode.DebugModeFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;




public abstract class BaseDebugModeFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Stays null until the first attach, or the first getContext call while a host context exists;
     * initContextWrapper then builds it once.
     */
    public ContextWrapper contextWrapper;
    /**
     * When this is true, getContext keeps returning the wrapper after super.getContext() has gone
     * null; when false, a detached fragment gets null.
     */
    public boolean contextInitialized;
    /**
     * Written under componentLock and read without it, so volatile makes a manager built on one
     * thread visible to others in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Both onAttach overloads call injectFragment, so this flag limits injection to once per
     * instance.
     */
    public boolean injected = false;

    /**
     * Does nothing once the wrapper exists. The flag is taken from the same host context the
     * wrapper was built from, so the two always match.
     */
    public final void initContextWrapper() {
        // 初始化ContextWrapper
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // On a repeat attach, the existing wrapper must resolve to the same activity. A fragment
        // re-attached to a different activity fails this state check instead of keeping a
        // component tied to the old one.
        Preconditions.checkState(contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity, 
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper has to exist before injection, because injection goes through
        // generatedComponent, which is tied to this fragment.
        initContextWrapper();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Every inflater this fragment hands out is cloned around a Hilt wrapper, so views
        // inflated from it resolve dependencies through this fragment.
        return original.cloneInContext(
            FragmentComponentManager.createContextWrapper(original, this)
        );
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the second check stops two threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // 返回组件管理器的组件
        return this.componentManager.generatedComponent();
    }

    public BaseDebugModeFragment() {
        super();
    }

    public BaseDebugModeFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            // Assumes the component implements DebugModeInjector, and the cast below assumes the
            // concrete class is DebugModeFragment; either mismatch throws ClassCastException.
            DebugModeInjector injector = (DebugModeInjector) generatedComponent();
            injector.injectDebugMode((DebugModeFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no host context and the flag is false. Otherwise callers
        // always get the wrapped context, never the raw host.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        // Unlike the Activity overload, this one makes no re-attach check; it only builds the
        // wrapper and injects.
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // The framework's default factory is passed to Hilt, and Hilt's returned factory is what
        // this fragment's ViewModels are created with.
        return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
    }
}
