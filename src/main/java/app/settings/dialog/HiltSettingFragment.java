/*
 * Hilt base class for a settings fragment: it wraps the fragment's context so Hilt can resolve
 * dependencies, builds the fragment's component lazily and injects once on attach. Attach creates
 * the context wrapper first. Injection then asks generatedComponent for the component and casts it
 * to SettingFragmentInjector, so the concrete fragment must be a CoeusSettingFragment. Layout
 * inflaters and the default ViewModel factory also go through Hilt helpers.
 */
package app.settings.dialog;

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


import com.prinefen.middle.ui.platform.coeus.fragment.setting.CoeusSettingFragment;



import dagger.hilt.android.internal.managers.FragmentComponentManager;


public abstract class HiltSettingFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean disableContextFix;

    @Override
	public Context getContext()
	{
		// With no base context and the fix flag still false, no wrapper is built and null is
		// returned. The flag stays false until the wrapper is first created.
		if (super.getContext() == null && !disableContextFix)
		{
			return null;
		}
		initContextIfNeeded();
		return contextWrapper;
	}
	
	private void initContextIfNeeded()
	{
		if (contextWrapper == null)
		{
			Context context = super.getContext();
			contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
			disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		// The wrapper is created only once, so a fragment reattached to a different activity would
		// keep wrapping the old one; that case fails here at once.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
			
    	initContextIfNeeded();
     	injectIfNeeded();
    }
	
	@Override
	public void onAttach(Context context) 
	{
    	super.onAttach(context);
    	initContextIfNeeded();
     	injectIfNeeded();
    	
    }
	
	
	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
	{
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}
	

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

	@Override
	public final Object generatedComponent()
	{
		// Double-checked locking: componentManager is volatile, so a thread that skips the lock
		// still sees a fully built manager, and the lock lets only one manager be created.
		if (componentManager == null)
		{
			synchronized (componentLock)
			{
				if (componentManager == null)
				{
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}
	
	public HiltSettingFragment()
	{
		super();
	}
    public HiltSettingFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
	public boolean injected = false;

    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((SettingFragmentInjector) generatedComponent()).inject((CoeusSettingFragment) this);
        }
    }

	@Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
	{
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

}
