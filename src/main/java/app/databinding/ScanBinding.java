/*
 * Binds a layout whose only mapped view is the scan container, which is passed to the superclass
 * from slot 1. There are no variables or observable fields, so executeBindings only clears the
 * dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.prinefen.middle.R;

public class ScanBinding extends ScanBindingBase {

    /**
     * Maps the scan container id to slot 1; slot 0 is the root.
     */
    public static final SparseIntArray sIdsMap;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sIdsMap = sparseIntArray;
        sparseIntArray.put(R.id.scan_container, 1);
    }

    public ScanBinding(
            DataBindingComponent component,
            View rootView) {
        this(component, rootView, mapBindings(component, rootView, 2, null, sIdsMap));
    }

    // The views are looked up once and handed over as an array.
    private ScanBinding(
            DataBindingComponent component,
            View rootView,
            Object[] bindings) {
        super(
                component,
                rootView,
                0,
                (FrameLayout) bindings[1]);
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
            // A nonzero flag keeps hasPendingBindings true until the next executeBindings clears
            // it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fileId) {
        return false;
    }
}
