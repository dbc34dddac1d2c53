/*
 * Hilt fragment base for WldySettingFragment that lazily creates a FragmentComponentManager and
 * uses it to inject the fragment once. onAttach first builds a context wrapper bound to the
 * fragment's component and then calls inject. getContext and the layout inflater hand out that
 * wrapper so views and lookups resolve through the component. The default ViewModel factory is
 * wrapped by Hilt as well.
 */
package setting.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.prinefen.middle.ui.platform.weilaidaye.fragment.setting.WldySettingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * An injectable fragment.
 */
public abstract class InjectableSettingFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Set before injection starts, so repeated attach callbacks inject only once.
     */
    public boolean injected = false;

    /**
     * Constructs a new InjectableFragment.
     */
    public InjectableSettingFragment() { }

    /**
     * Constructs a new InjectableFragment with the specified layout
     * resource ID.
     *
     * @param contentLayoutId The layout resource ID to be inflated.
     */
    public InjectableSettingFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * This fragment must be a WldySettingFragment and generatedComponent() must return a SettingFragmentInjector,
     * or a ClassCastException follows.
     */
    public void inject() {
        // In androidx, Fragment.onAttach(Context) forwards to onAttach(Activity) when the host is
        // an activity, so both overrides can run during one attach; this guard prevents a second
        // injection.
        if (!injected) {
            injected = true;
            SettingFragmentInjector injectable = (SettingFragmentInjector) generatedComponent();
            injectable.injectFragment((WldySettingFragment) this);
        }
    }

    /** Context wrapper bound to this fragment's component. */
    public ContextWrapper contextWrapper;
    /** Flag read from the base context; when set, the wrapper is returned even without a base context. */
    public boolean hasBaseContext;

    @Override
    public Context getContext() {
        // Returns null before attachment unless the flag read from the base context says to return
        // the wrapper anyway.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        // The wrapper is built only once, from the first attached context, so a later attach keeps
        // using the first wrapper.
        if (contextWrapper == null) {
            Context base = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(base, this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        // The super call must come first so that super.getContext() is non-null when the wrapper
        // is built.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Throws IllegalStateException if a wrapper already exists for a different activity, since
        // the component is tied to the first host.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater el = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a wrapped context so that views inflated from it can reach
        // the fragment's component.
        return el.cloneInContext(FragmentComponentManager.createContextWrapper(el, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * volatile makes the double-checked creation below publish a fully constructed manager to
     * other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    @Override
    public final Object generatedComponent() {
        // The unsynchronized first check avoids locking once the manager exists; the second check
        // inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

}
