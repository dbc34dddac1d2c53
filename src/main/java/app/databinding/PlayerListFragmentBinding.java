/*
 * Abstract binding for a list layout that stores references to its icons, select-all checkbox,
 * switch, text labels, layouts, DragListView and SwipeRefreshLayout. It declares fragment and view
 * model variables that are set through abstract setters. The static inflate method builds an
 * instance from the fragment_wldy_player_list layout resource. The constructor hands the base
 * arguments to ViewDataBinding and copies the view arguments it keeps into final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinefen.middle.ui.base.DragListView;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListViewModel;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public abstract class PlayerListFragmentBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final ImageView iconTop;

    public final CheckBox selectAllCheck;

    public final ImageView iconSearch;

    public final Switch autoPlaySwitch;

    public final ImageView iconAdd;

    public final TextView titleText;

    public final TextView countText;

    public final ImageView iconDelete;

    public final TextView emptyText;

    public final TextView hintText;

    public final AutoLinearLayout headerLayout;

    public final AutoLinearLayout footerLayout;

    public final AutoLinearLayout listLayout;

    public final AutoLinearLayout toolbarLayout;

    public final DragListView playlistView;

    public final AutoRelativeLayout bottomBar;

    public final AutoRelativeLayout topBar;

    public final SwipeRefreshLayout refreshLayout;

    public WldyPlayerListFragment fragment;

    public WldyPlayerListViewModel viewModel;

    public PlayerListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconTop, CheckBox selectAllCheck, ImageView iconSearch, Switch autoPlaySwitch,
        ImageView iconAdd, TextView titleText, EditText editText, TextView countText,
        ImageView iconDelete, TextView emptyText, TextView hintText, AutoLinearLayout headerLayout,
        AutoLinearLayout footerLayout, AutoLinearLayout listLayout, AutoLinearLayout toolbarLayout,
        DragListView playlistView, AutoRelativeLayout rootLayout, AutoRelativeLayout bottomBar,
        AutoRelativeLayout topBar, SwipeRefreshLayout refreshLayout) {
        // Arguments are matched by position, and several share a type (four ImageView icons, four
        // TextView labels, four AutoLinearLayouts), so a caller that swaps two of them binds the
        // wrong view without any error.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconTop = iconTop;
        this.selectAllCheck = selectAllCheck;
        this.iconSearch = iconSearch;
        this.autoPlaySwitch = autoPlaySwitch;
        this.iconAdd = iconAdd;
        this.titleText = titleText;
        this.countText = countText;
        this.iconDelete = iconDelete;
        this.emptyText = emptyText;
        this.hintText = hintText;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.listLayout = listLayout;
        this.toolbarLayout = toolbarLayout;
        this.playlistView = playlistView;
        this.bottomBar = bottomBar;
        this.topBar = topBar;
        this.refreshLayout = refreshLayout;
    }

    /**
     * DataBindingUtil.inflate inflates the layout resource and returns the binding generated for
     * it, cast to this type. attachToRoot decides whether the new view is added to root.
     */
    public static PlayerListFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.prinefen.middle.R.layout.fragment_wldy_player_list, root, attachToRoot);
    }

    /**
     * fragment and viewModel start null and are not assigned in this class; these abstract setters
     * are the only declared way to set them.
     */
    public abstract void setFragment(WldyPlayerListFragment fragment);

    public abstract void setViewModel(WldyPlayerListViewModel viewModel);
}
