/*
 * Binds a layout whose root LinearLayout holds one RecyclerView, found through the rv_wifi entry
 * in VIEW_IDS and passed to the ListBinding superclass. It declares no variables and observes
 * nothing, so executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;

public class WifiListBinding extends ListBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.rv_wifi, 1);
    }

    public long dirtyFlags = -1L;

    public WifiListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, VIEW_IDS));
    }

    private WifiListBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
        // Zero observed fields; os[1] is the RecyclerView mapped by VIEW_IDS, and os[0] is the
        // root.
        super(bindingComponent, view, 0, (RecyclerView)os[1]);

        ((LinearLayout)os[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id and ignores the value, since the layout has no variables to set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No bindings to apply; clearing the flags makes hasPendingBindings return false.
            this.dirtyFlags = 0;
        }
    }
}
