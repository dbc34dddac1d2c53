package app.hilt3;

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


import com.prinefen.middle.ui.platform.coeus.fragment.bluetooth.CoeusBluetoothFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * A Fragment base class for Fragments with an {@link dagger.hilt.android.AndroidEntryPoint}.
 */
public abstract class HiltBluetoothFragment extends Fragment implements GeneratedComponentManager<Object> {
  /** Constructs a {@link Fragment} with
   * a content view that is inflated by the provided layoutResId.
   */
  public HiltBluetoothFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  // Used to ensure we only inject once in case a Fragment is re-attached.
  public boolean injected = false;

  public ContextWrapper contextWrapper;

  public boolean hasContext;

  public HiltBluetoothFragment() {
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking. The field is volatile, so a thread that skips the lock still sees a
    // fully built manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a reattach, or a call made during injection, does not
      // inject again.
      injected = true;
      // The inject method has an implicit cast from its base class to CoeusBluetoothFragment.
      ((FragmentInjector) generatedComponent()).injectBluetoothFragment((CoeusBluetoothFragment) this);
    }
  }

  /**
   * Returns the component context wrapper; null while detached unless the context fix flag is set.
   */
  @Override
  public Context getContext() {
    // hasContext is set only inside ensureContext, so before the first attach this returns null.
    if (super.getContext() == null && !hasContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  /**
   * Lazily initializes context for when a ContextWrapper is needed.
   */
  private void ensureContext() {
    if (contextWrapper == null) {
      Context superContext = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
      // The flag is read once, from the first attached context; later attaches keep the cached
      // wrapper and flag.
      hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    // Both onAttach overloads may run for one attach, and the two calls below are idempotent.
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Rejects attaching to a different activity, because the cached wrapper and the injected
    // component belong to the first one.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here see a context wrapping both the inflater and this fragment.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt view models resolve, and other view models fall back to
    // the default.
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }
}
