package cloud.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.prinefen.middle.ui.platform.coeus.fragment.cloud.CoeusCloudFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * An injectable class
 */
public abstract class InjectableCloudFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Whether the fragment has been injected.
     */
    public boolean injected = false;

    /**
     * Constructs a new InjectableCloudFragment.
     */
    public InjectableCloudFragment() { }

    /**
     * Constructs a new InjectableCloudFragment with the specified layout
     * resource ID.
     *
     * @param contentLayoutId The layout resource ID to be inflated.
     */
    public InjectableCloudFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Injects this fragment once.
     */
    public void inject() {
        // The flag is set before injecting, so repeated onAttach calls inject only once.
        if (!injected) {
            injected = true;
            // Both casts throw ClassCastException unless generatedComponent() returns a
            // CloudFragmentInjector and this fragment is a CoeusCloudFragment.
            CloudFragmentInjector cloudFragmentInjector = (CloudFragmentInjector) generatedComponent();
            cloudFragmentInjector.injectFragment((CoeusCloudFragment) this);
        }
    }

    /** Context wrapper bound to this fragment's component. */
    public ContextWrapper contextWrapper;
    /** Flag read from the base context; when set, the wrapper is returned even without a base context. */
    public boolean hasBaseContext;
    @Override
    public Context getContext() {
        // Returns null before attach unless hasBaseContext is set; otherwise it always returns the
        // wrapper, never the raw context.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    private void ensureContextWrapper() {
        // The wrapper is built once and keeps the first base context; hasBaseContext is set only
        // here.
        if (contextWrapper == null) {
            Context base = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(base, this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper exists before injection runs.
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // The check passes on first attach, when there is no wrapper yet, or when the wrapper's
        // activity is this same activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater el = super.onGetLayoutInflater(bundle);
        // Each inflater is cloned with a new wrapper around it and this fragment.
        return el.cloneInContext(FragmentComponentManager.createContextWrapper(el, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Double-checked locking on a volatile field, so concurrent first calls create only one
     * FragmentComponentManager.
     */
    @Override
    public final Object generatedComponent() {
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
