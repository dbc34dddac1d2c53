/*
 * Binds a layout with a ConstraintLayout root and one ImageView (id close); with no variables and
 * no observed fields, a binding pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.prinefen.middle.R;

public class CloseBinding extends ImageViewBaseBinding {
    /**
     * Maps R.id.close to slot 1 of the array that mapBindings fills; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
    }

    public CloseBinding(DataBindingComponent bindings, View root) {
        // Two slots are scanned: the root and the close image, which is handed to the base as its
        // imageView.
        this(bindings, root, mapBindings(bindings, root, 2, null, sViewsWithIds));
    }

    private CloseBinding(DataBindingComponent bindings, View root, Object[] views) {
        super(bindings, root, 0, (ImageView)views[1]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout)views[0]).setTag((Object)null);
        // Tagging the root with this instance lets data binding find the existing binding for the
        // view instead of creating another.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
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
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
