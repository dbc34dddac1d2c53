/*
 * Declares the abstract base for a video screen binding built around a drawer. It holds final
 * references to a checkbox, a nested toolbar binding, the DrawerLayout, a menu toggle button, left
 * and right panels, a RecyclerView, a JzvdStd player and a title label. It also holds four
 * @Bindable variable fields for a model, a cut state, a presenter and a view model. Subclasses
 * supply the five setters and the binding logic. The constructor hands the component, root and
 * local field count to ViewDataBinding, then stores the views.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.matrix.cut.CutState;
import app.matrix.cut.MatrixVideoFragment;
import app.matrix.cut.MatrixViewModel;

import cn.jzvd.JzvdStd;

import com.prinefen.middle.model.MatrixModel;

@SuppressWarnings("unchecked")
public abstract class VideoDrawerBinding extends ViewDataBinding {
    @Bindable
    public MatrixModel mModel;
    @Bindable
    public CutState mFooter;
    @Bindable
    public MatrixVideoFragment mPresenter;
    @Bindable
    public MatrixViewModel mList;
    @NonNull
    public final CheckBox checkBox;
    /**
     * The included toolbar is kept as its own binding object rather than as a plain view.
     */
    @NonNull
    public final HorizontalListBaseBinding includeToolbar;
    @NonNull
    public final DrawerLayout mainDrawer;
    @NonNull
    public final ImageButton menuToggle;
    @NonNull
    public final LinearLayout panelLeft;
    @NonNull
    public final LinearLayout panelRight;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final JzvdStd videoPlayer;
    @NonNull
    public final TextView videoTitle;
    public VideoDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox checkBox,
        HorizontalListBaseBinding includeToolbar, DrawerLayout mainDrawer,
        ImageButton menuToggle, LinearLayout panelLeft, LinearLayout panelMiddle,
        LinearLayout panelRight, RecyclerView recyclerView, LinearLayout toolbarBack,
        JzvdStd videoPlayer, TextView videoTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.includeToolbar = includeToolbar;
        this.mainDrawer = mainDrawer;
        this.menuToggle = menuToggle;
        this.panelLeft = panelLeft;
        this.panelRight = panelRight;
        this.recyclerView = recyclerView;
        this.videoPlayer = videoPlayer;
        this.videoTitle = videoTitle;
    }

    public abstract void setFooter(@Nullable CutState footer);

    public abstract void setTitle(@Nullable String title);

    public abstract void setList(@Nullable MatrixViewModel list);

    public abstract void setPresenter(@Nullable MatrixVideoFragment presenter);

    public abstract void setModel(@Nullable MatrixModel model);
}
