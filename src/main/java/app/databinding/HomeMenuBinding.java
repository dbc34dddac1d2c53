/*
 * Concrete home-screen binding that maps seven views from the inflated layout, keeps one variable,
 * the HomeFragment, and wires a click on emptyIcon to navigation. The constructor resolves the
 * views through mapBindings, registers itself on the root and calls invalidateAll. That sets dirty
 * bit 2, so the next executeBindings attaches navigateListener, which is built with onViewClick's
 * owner as callback. onViewClick then reads the current fragment and navigates to the camera
 * activity.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.ClickListener;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.home.HomeFragment;

public class HomeMenuBinding extends HomeBinding implements ClickListener.ClickCallback {
    /**
     * Assigns layout ids to bindings-array slots 2 to 6; slots 0 and 1 are not listed here.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Bit 1 marks a new fragment and bit 2 a full invalidate; starting at -1 reports pending
     * bindings until the constructor's invalidateAll narrows it to 2.
     */
    public long mDirtyFlags = -1L;
    public final View.OnClickListener navigateListener;

    static {
        VIEWS_WITH_IDS.put(R.id.ll_logo, 2);
        VIEWS_WITH_IDS.put(R.id.tv_logo, 3);
        VIEWS_WITH_IDS.put(R.id.ll_scene, 4);
        VIEWS_WITH_IDS.put(R.id.tv_select_scene, 5);
        VIEWS_WITH_IDS.put(R.id.rc_menu, 6);
    }

    public HomeMenuBinding(DataBindingComponent bindingComponent, View View) {
        this(bindingComponent, View, ViewDataBinding.mapBindings(bindingComponent, View, 7, null, VIEWS_WITH_IDS));
    }

    private HomeMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (RelativeLayout) bindings[2], (LinearLayout) bindings[4], (RecyclerView) bindings[6], (TextView) bindings[3], (TextView) bindings[5]);
        this.emptyIcon.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.navigateListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setFragment(HomeFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Bit 1 is never tested in executeBindings: the fragment reaches no view and is read only
        // when a click arrives, so replacing it takes effect without a rebind.
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setFragment((HomeFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags under the lock keeps a setter that runs meanwhile
            // from losing its bit.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((mDirtyFlags & 2L) != 0L) {
            this.emptyIcon.setOnClickListener(this.navigateListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClick(int Position, View View) {
        HomeFragment fragment = this.fragment;
        // A click before setFragment is ignored; the position argument is not consulted.
        if (fragment == null) {
            return;
        }
        NavHostFragment.findNavController(fragment).navigate(R.id.action_homeFragment_to_cameraActivity, null);
    }
}
