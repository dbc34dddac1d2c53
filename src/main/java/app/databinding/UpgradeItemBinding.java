/*
 * Binds one upgrade item to a row with a radio button, an icon and a title, and turns a click on
 * the radio button into a single selection in the fragment's adapter list. setItem sets bit 0x1,
 * setFragment sets bit 0x2 and invalidateAll sets bit 0x4. executeBindings reads the item under
 * mask 0x5 and attaches the click listener only under 0x4. The fragment is not read while binding,
 * only when the radio button is clicked.
 */
package app.databinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.playlist.UpgradeDeviceAdapter;
import app.ui.listener.ClickListener;
import concurrency.ExecutorHolder;
import app.upload.UpgradeItem;
import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.upgrade.CoeusUpgradeDevicdeFragment;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;
import java.util.Objects;

public class UpgradeItemBinding extends UpgradeDeviceBinding implements ClickListener.ClickCallback {

    public long dirtyFlags;
    public final RadioButton radioButton;
    public final ImageView iconView;

    public final View.OnClickListener onItemClick;

    public UpgradeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Four slots: root layout 0, radio button 1, icon 2 and title 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private UpgradeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (AutoRelativeLayout) bindings[0],
                (TextView) bindings[3]
        );
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.radioButton = (RadioButton) bindings[1];
        this.radioButton.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        this.titleText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.onItemClick = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags1;
        synchronized (this) {
            dirtyFlags1 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        UpgradeItem item = this.mItem;
        int itemIconRes = 0;
        boolean itemSelected = false;
        String itemName = null;
        // A null item leaves the radio button unchecked, the icon cleared and the title null.
        if ((dirtyFlags1 & 0x5) != 0 && item != null) {
            itemName = item.name;
            itemIconRes = item.iconRes;
            itemSelected = item.selected;
        }
        if ((dirtyFlags1 & 0x5) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioButton, itemSelected);
            ImageView iconViewInstance = this.iconView;
            // static helper of the fragment, read but not used here
            ExecutorHolder executor = CoeusUpgradeDevicdeFragment.executor;
            // An icon resource of 0 means no icon, so the drawable is set to null instead of
            // looking up id 0.
            iconViewInstance.setImageDrawable(itemIconRes != 0 ? iconViewInstance.getContext().getResources().getDrawable(itemIconRes) : null);
            TextViewBindingAdapter.setText(this.titleText, itemName);
        }
        if ((dirtyFlags1 & 0x4) != 0) {
            // The listener goes on the radio button, not the root layout, so only taps on the
            // button reach onViewClick.
            this.radioButton.setOnClickListener(onItemClick);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 2 and 12 match the setters' notifyPropertyChanged calls; other ids return false.
        if (2 == variableId) {
            setItem((UpgradeItem) variable);
        } else if (12 == variableId) {
            setFragment((CoeusUpgradeDevicdeFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(UpgradeItem item) {
        this.mItem = item;
        synchronized (this) { this.dirtyFlags |= 0x1L; }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setFragment(CoeusUpgradeDevicdeFragment fragment) {
        this.mFragment = fragment;
        // Bit 0x2 is in no mask of executeBindings, so this rebind updates no view.
        synchronized (this) { this.dirtyFlags |= 0x2L; }
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public final void onViewClick(int viewId, View view) {
        UpgradeItem item = this.mItem;
        CoeusUpgradeDevicdeFragment fragment1 = this.mFragment;
        // With no fragment the click does nothing. With a fragment, mItem must be set and its
        // position must be a valid index into the adapter's items, or the call throws.
        if ((fragment1 != null ? 1 : 0) != 0) {
            Objects.requireNonNull(fragment1);
            int itemPosition = item.position;
            List<UpgradeItem> allItems = fragment1.adapter.items;
            // For three items and position 1, the loop clears all three flags and the next line
            // sets only items[1], leaving exactly one item selected.
            for (UpgradeItem upgradeItem : allItems) {
                upgradeItem.selected = false;
            }
            allItems.get(itemPosition).selected = true;
            UpgradeDeviceAdapter adapter = fragment1.adapter;
            adapter.items = allItems;
            // Asks the adapter to refresh every row, so each row can show its new selected flag.
            adapter.notifyDataSetChanged();
            // Sets the fragment's downloading flag and stores the clicked item's name as its
            // selectedModel.
            fragment1.downloading = true;
            fragment1.selectedModel = item.name;
        }
    }
}
