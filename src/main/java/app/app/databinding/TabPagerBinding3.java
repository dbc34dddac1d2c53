/*
 * Binds a layout holding a TabLayout and a ViewPager2, with no variables or observed data, so
 * binding only tracks a single full-rebind bit. invalidateAll() sets 1 and requests a rebind, and
 * executeBindings() clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.prinefen.middle.R;

public class TabPagerBinding3 extends TabPagerBinding2 {

    /**
     * Maps tab_layout to slot 1 and pager to slot 2 of the three-slot array; the constructor
     * passes them to the base in reverse order, pager first.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.tab_layout, 1);
        VIEWS_WITH_IDS.put(R.id.pager, 2);
    }

    public TabPagerBinding3(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, VIEWS_WITH_IDS));
    }

    private TabPagerBinding3(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (ViewPager2) objArr[2], (TabLayout) objArr[1]);
        // -1 keeps hasPendingBindings() true until invalidateAll() below narrows it to 1.
        this.dirtyFlags = -1;
        ((LinearLayout) objArr[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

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
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }

    /**
     * Nothing is observed (the local field count is 0), so no field change is ever handled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
