/*
 * Abstract base for an upgrade item row: it stores the root layout and title view passed in by the
 * subclass and the fragment and item variables. It leaves setItem, setFragment and the binding
 * work to a subclass such as UpgradeItemBinding, which passes slots 0 and 3 of its bindings array.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.upload.UpgradeItem;
import com.prinefen.middle.ui.platform.coeus.fragment.upgrade.CoeusUpgradeDevicdeFragment;
import com.zhy.autolayout.AutoRelativeLayout;

public abstract class UpgradeDeviceBinding extends ViewDataBinding {
    public CoeusUpgradeDevicdeFragment mFragment;
    public UpgradeItem mItem;
    public final AutoRelativeLayout rootLayout;
    public final TextView titleText;

    public UpgradeDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, AutoRelativeLayout rootLayout,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    public abstract void setItem(UpgradeItem item);

    public abstract void setFragment(CoeusUpgradeDevicdeFragment fragment);
}
