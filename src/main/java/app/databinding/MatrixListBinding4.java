/*
 * Declares the abstract base for a list screen binding and leaves the three variable setters to a
 * subclass. It holds final references to a checkbox, back and more images, an empty-data label, a
 * search field, several AutoLinearLayout rows, a DragListView, title and summary labels and a
 * SwipeRefreshLayout. The constructor passes the component, root and local field count to
 * ViewDataBinding, then stores the views it is handed.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import state.AppContainer;

import app.playlist.ui.BasePlayListFragment;
import app.playlist.ui.SettingsViewModel;

import com.prinefen.middle.ui.base.DragListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

@SuppressWarnings("unchecked")
public abstract class MatrixListBinding4 extends ViewDataBinding {
    /**
     * These variable fields are public and non-final, and nothing in this class writes them. Their
     * types match the parameters of setFooter, setList and setClick.
     */
    public SettingsViewModel mFooter;
    public AppContainer mList;
    public BasePlayListFragment mClick;
    @NonNull
    public final CheckBox listCheck;
    @NonNull
    public final ImageView matrixBack;
    @NonNull
    public final ImageView matrixMore;
    @NonNull
    public final TextView matrixNoData;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final AutoLinearLayout matrixRower;
    @NonNull
    public final AutoLinearLayout menuLayout;
    @NonNull
    public final AutoLinearLayout searchLayout;
    @NonNull
    public final AutoLinearLayout footerLayout;
    @NonNull
    public final DragListView dragList;
    @NonNull
    public final TextView matrixTitle;
    @NonNull
    public final TextView matrixSummary;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Every view arrives already found and cast by the caller. Because the fields are final, the
     * references stay fixed for the life of the binding.
     */
    public MatrixListBinding4(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox listCheck, ImageView matrixBack, ImageView matrixMore, TextView matrixNoData,
        EditText searchEdit, AutoLinearLayout matrixRower, AutoLinearLayout menuLayout,
        AutoLinearLayout searchLayout, AutoLinearLayout footerLayout, DragListView dragList,
        TextView matrixTitle, TextView matrixSummary, AutoRelativeLayout toolbarLayout,
        SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listCheck = listCheck;
        this.matrixBack = matrixBack;
        this.matrixMore = matrixMore;
        this.matrixNoData = matrixNoData;
        this.searchEdit = searchEdit;
        this.matrixRower = matrixRower;
        this.menuLayout = menuLayout;
        this.searchLayout = searchLayout;
        this.footerLayout = footerLayout;
        this.dragList = dragList;
        this.matrixTitle = matrixTitle;
        this.matrixSummary = matrixSummary;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Each setter takes a nullable value, so an implementation has to accept null.
     */
    public abstract void setList(@Nullable AppContainer list);

    public abstract void setClick(@Nullable BasePlayListFragment click);

    public abstract void setFooter(@Nullable SettingsViewModel footer);
}
