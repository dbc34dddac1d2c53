/*
 * Hooks an upload-bin fragment into Hilt dependency injection. On attach it wraps the host context
 * and lazily creates a FragmentComponentManager. It then casts the component to UploadBinInjector
 * and injects this instance, which must really be an UploadBinFragment. getContext and
 * onGetLayoutInflater return wrapped contexts so lookups and inflated views use the fragment's
 * component. The ViewModel factory is routed through DefaultViewModelFactories. The wrapper,
 * manager and injected flag are each set once, and the wrapper has to exist before injection runs.
 */
package app.upload2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.prinefen.middle.ui.platform.weilaidaye.fragment.uploadbin.UploadBinFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseUploadBinFragment extends Fragment implements GeneratedComponentManager<Object> {
    // 上下文包装器
    public ContextWrapper contextWrapper;
    
    /**
     * When this is true, getContext keeps returning the wrapper after super.getContext() turns
     * null; when false, a detached fragment gets null.
     */
    public boolean contextInitialized;
    
    // Hilt组件管理器
    public volatile FragmentComponentManager componentManager;
    
    // 组件锁，用于同步
    public final Object componentLock = new Object();
    
    // 是否已注入
    public boolean injected = false;
    
    /**
     * 初始化上下文包装器
     */
    public final void initContextWrapper() {
        // Runs only once; the flag is computed from the same host context the wrapper wraps.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.contextInitialized =
                    FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    @Override
    public void onAttach(Activity activity) {
        // The superclass attach runs first. A repeat attach must then resolve to the same activity
        // through the existing wrapper, or the state check fails.
        super.onAttach(activity);
        
        // 检查上下文是否来自同一个Activity
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
            
        // The wrapper is built before injection, which goes through this fragment's component.
        initContextWrapper();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater original = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a Hilt wrapper, so views inflated from it resolve
        // dependencies through this fragment.
        return original.cloneInContext(
            FragmentComponentManager.createContextWrapper(original, this)
        );
    }
    
    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field: the lock is taken only while no manager
        // exists, and the inner check stops a second creation.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        
        // 返回组件管理器的组件
        return componentManager.generatedComponent();
    }
    
    public BaseUploadBinFragment() {
        super();
    }
    
    public BaseUploadBinFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
    
    /**
     * 注入Fragment
     */
    public void injectFragment() {
        if (!injected) {
            injected = true;
            // Assumes the component implements UploadBinInjector, and the next cast assumes the
            // concrete class is UploadBinFragment; a mismatch throws ClassCastException.
            UploadBinInjector injector = (UploadBinInjector) generatedComponent();
            injector.injectUploadBin((UploadBinFragment) this);
        }
    }
    
    @Override
    public Context getContext() {
        // Returns null only when there is no host context and the flag is false; otherwise callers
        // get the wrapped context.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        
        initContextWrapper();
        return contextWrapper;
    }
    
    @Override
    public void onAttach(Context context) {
        // Same as the Activity overload but without the re-attach check; the injected flag stops a
        // second injection.
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // The fragment's default factory is passed through DefaultViewModelFactories, and what that
        // returns is used.
        return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
    }
}
