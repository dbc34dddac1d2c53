/*
 * Binds a LinearLayout root that hosts a fragment container and a bottom navigation view; with no
 * variables or observed fields, a binding pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prinefen.middle.R;

public class MatrixBinding extends NavigationBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // The host and the navigation view are found by id and stored in slots 1 and 2; slot 0 is
        // the root.
        sViewsWithIds.put(R.id.matrix_Host, 1);
        sViewsWithIds.put(R.id.matrix_bottom_nav, 2);
    }

    public MatrixBinding(DataBindingComponent bindings, View root) {
        this(bindings, root, mapBindings(bindings, root, 3, null, sViewsWithIds));
    }

    private MatrixBinding(DataBindingComponent bindings, View root, Object[] views) {
        // The base constructor takes the navigation view before the fragment container, so slot 2
        // is passed ahead of slot 1.
        super(bindings, root, 0, (BottomNavigationView)views[2], (FragmentContainerView)views[1]);
        this.mDirtyFlags = -1L;
        ((LinearLayout)views[0]).setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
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
            // Bit 1 is the only flag; it marks a pending pass until executeBindings resets it.
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
