package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.R;

/**
 * Binding for one home menu card: the card at slot 0, its title at 1 and subtitle at 2. It binds
 * no variables; the adapter fills the texts.
 */
public class ItemHomeMenuBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final CardView cardMenu;
    public final TextView tvMenuTitle;
    public final TextView tvMenuSubtitle;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_menu_title, 1);
        sViewsWithIds.put(R.id.tv_menu_subtitle, 2);
    }

    public ItemHomeMenuBinding(DataBindingComponent bindings, View root) {
        this(bindings, root, mapBindings(bindings, root, 3, null, sViewsWithIds));
    }

    private ItemHomeMenuBinding(DataBindingComponent bindings, View root, Object[] views) {
        super(bindings, root, 0);
        this.mDirtyFlags = -1L;
        this.cardMenu = (CardView) views[0];
        this.tvMenuTitle = (TextView) views[1];
        this.tvMenuSubtitle = (TextView) views[2];
        this.cardMenu.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    public static ItemHomeMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemHomeMenuBinding(null, inflater.inflate(R.layout.item_home_menu, parent, attachToParent));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
