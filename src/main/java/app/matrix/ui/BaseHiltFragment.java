package app.matrix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.o_2;
import androidx.lifecycle.e0_2;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class BaseHiltFragment
extends o_2 implements s7.b_2 {

    /** A context wrapper for Hilt to use. */
    public ContextWrapper contextWrapper;

    /* When set, getContext returns the wrapper even while the base context is null. */
    public boolean contextAvailable;

    /**
     * This is volatile so the unlocked read in k() sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    // Returns the generated component, creating the component manager on first use.
    @Override
    public final Object k() {
        if (componentManager == null) {
            // componentLock is initialised during construction, so declaring it below this method
            // does not matter.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.k();
    }

    public final Object componentLock = new Object();

    public boolean injected = false;

    public BaseHiltFragment() {
    }

    public BaseHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * The wrapper is built once. contextAvailable is taken only at that moment and is not
     * refreshed on a later attach.
     */
    public final void initComponentContext() {
        if (contextWrapper == null) {
            contextWrapper =
                    new ViewComponentManager.FragmentContextWrapper(super.J(), this);
            contextAvailable = p7.a_2.a(super.J());
        }
    }

    // Injects the fragment's dependencies only once.
    public void injectOnce() {
        if (!injected) {
            // The flag is set before injecting, so a failed injection is not retried. The cast
            // requires this to be a MatrixListFragment, and any other subclass throws
            // ClassCastException.
            injected = true;
            ((MatrixListFragmentInjector) k())
                    .injectFragment((MatrixListFragment) this);
        }
    }

    @Override
    public void c0(Context context) {
        super.c0(context);
        initComponentContext();
        injectOnce();
    }

    @Override
    public void b0(Activity activity) {
        J = true;
        ContextWrapper wrapper = contextWrapper;
        // The check passes on the first attach, while the wrapper is still null, or on a re-attach
        // to the same activity.
        b1.a_2.f(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initComponentContext();
        injectOnce();
    }

    @Override
    public Context J() {
        // Returns null while the base context is null, unless contextAvailable was set. Otherwise
        // it always returns the wrapper and never the base context.
        if (super.J() == null && !contextAvailable) {
            return null;
        }
        initComponentContext();
        return contextWrapper;
    }

    @Override
    public LayoutInflater j0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.j0(savedInstanceState);
        // Views inflated through the clone get the fragment's wrapper as their context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public e0_2.b_2 t() {
        return r7.a_2.b(this, super.t());
    }
}
