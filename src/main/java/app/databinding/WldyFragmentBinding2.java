/*
 * Binds a layout holding a navigation host container and a bottom navigation bar: the constructor
 * maps both tagged views by id and hands them to the superclass. No expressions read any state, so
 * executeBindings only clears the dirty flags, and a rebind changes no view. setVariable routes
 * the fragment and view model ids to their setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.WldyFragment;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.WldyFragmentViewModel;

public class WldyFragmentBinding2 extends WldyFragmentBinding {

    /**
     * Maps the navigation host container to slot 1 and the bottom navigation bar to slot 2; slot 0
     * is the root.
     */
    public static final SparseIntArray sIdsMap;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sIdsMap = sparseIntArray;
        sparseIntArray.put(R.id.wldy_navHost, 1);
        sparseIntArray.put(R.id.wldy_bottom_nav, 2);
    }

    public WldyFragmentBinding2(
            DataBindingComponent component,
            View rootView) {
        this(component, rootView, mapBindings(component, rootView, 3, null, sIdsMap));
    }

    // The views are looked up once and handed over as an array.
    private WldyFragmentBinding2(
            DataBindingComponent component,
            View rootView,
            Object[] bindings) {
        // There are no observable fields, hence a localFieldCount of 0; the superclass takes the
        // bar before the host container.
        super(
                component,
                rootView,
                0,
                (BottomNavigationView) bindings[2],
                (FragmentContainerView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding on the root find this instance.
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero value keeps hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 goes to setFragment and id 32 to setViewModel; any other id returns false.
        if (1 == variableId) {
            setFragment((WldyFragment) variable);
        } else if (32 == variableId) {
            setViewModel((WldyFragmentViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fileId) {
        return false;
    }

    @Override
    public void setFragment(WldyFragment fragment) {
    }

    @Override
    public void setViewModel(WldyFragmentViewModel viewModel) {
    }
}
