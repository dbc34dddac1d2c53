/*
 * Abstract base for a switch row binding: it keeps an included layout binding, the row's icon,
 * switch, name, arrow and status views and two rows, all passed in by a subclass. It also holds
 * three variables behind abstract setters, so setters and executeBindings are left to that
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import state.AppContainer;
import app.playlist.ui.BasePlayListFragment;
import app.playlist.ui.SettingsViewModel;
import com.zhy.autolayout.AutoRelativeLayout;

public abstract class SwitchItemBinding extends ViewDataBinding {

    public static final int ITEM_ID_DEFAULT;

    static {
        ITEM_ID_DEFAULT = 0;
    }

    public final MatrixListBinding4 includeLayout;
    public final ImageView iconView;
    public final Switch switchView;
    public final TextView nameText;
    public final ImageView arrowIcon;
    public final TextView statusText;
    public final AutoRelativeLayout rowA;
    public final AutoRelativeLayout rowB;

    /**
     * Public fields that the base class never sets itself; only code outside it writes or reads
     * them.
     */
    public AppContainer mInfo;
    public SettingsViewModel mStatus;
    public BasePlayListFragment mState;

    public SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount, MatrixListBinding4 includeLayout,
            ImageView iconView, Switch switchView, TextView nameText, ImageView arrowIcon, TextView statusText,
            AutoRelativeLayout rowA, AutoRelativeLayout rowB) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeLayout = includeLayout;
        this.iconView = iconView;
        this.switchView = switchView;
        this.nameText = nameText;
        this.arrowIcon = arrowIcon;
        this.statusText = statusText;
        this.rowA = rowA;
        this.rowB = rowB;
    }

    public abstract void setInfo(AppContainer info);

    public abstract void setStatus(SettingsViewModel status);

    public abstract void setState(BasePlayListFragment state);
}
