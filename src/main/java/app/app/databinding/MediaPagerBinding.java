/*
 * Binds a layout whose only mapped view is an ImageView, with no variables or observed data. Its
 * dirty flags only track whether the one full rebind has run: invalidateAll() sets 1 and requests
 * a rebind, and executeBindings() just clears the flags, since there is nothing to write.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.R;

public class MediaPagerBinding extends MediaPagerBaseBinding {

    /**
     * Puts the view with id media_pager in slot 1 of the two-slot array; slot 0 is the root
     * LinearLayout.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.media_pager, 1);
    }

    public MediaPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, VIEWS_WITH_IDS));
    }

    private MediaPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (ImageView) objArr[1]);
        this.dirtyFlags = -1;
        ((LinearLayout) objArr[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Clearing the flags is the whole pass; afterwards hasPendingBindings() reports false until
     * invalidateAll() runs again.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single full-rebind bit. Any nonzero value makes hasPendingBindings() report pending work.
            this.dirtyFlags = 1;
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
