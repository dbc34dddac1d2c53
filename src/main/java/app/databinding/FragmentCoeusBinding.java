package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.CoeusFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.CoeusFragmentViewModel;

/**
 * Coeus shell layout (fragment_coeus): the playlist/settings tabs (field toolbar) under the nested navigation host. The two
 * variables are held for the fragment; no view expression reads them.
 */
public class FragmentCoeusBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public final BottomNavigationView toolbar;

    public final FragmentContainerView coeusNavHost;

    public CoeusFragmentViewModel viewModel;

    public CoeusFragment fragment;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.coeus_navHost, 2);
    }

    public FragmentCoeusBinding(DataBindingComponent bindings, View root) {
        // Three slots: 0 the root, 1 the toolbar, 2 the navigation host.
        this(bindings, root, mapBindings(bindings, root, 3, null, sViewsWithIds));
    }

    private FragmentCoeusBinding(DataBindingComponent bindings, View root, Object[] views) {
        super(bindings, root, 0);
        this.toolbar = (BottomNavigationView)views[1];
        this.coeusNavHost = (FragmentContainerView)views[2];
        this.mDirtyFlags = -1L;
        ((LinearLayout)views[0]).setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    public void setViewModel(CoeusFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setFragment(CoeusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((CoeusFragmentViewModel) variable);
        } else if (12 == variableId) {
            setFragment((CoeusFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
