/*
 * Declares the abstract view binding for a drawer screen that holds a video player, a list, a
 * title, a back button and a select-all checkbox. A concrete subclass implements the two setters
 * that fill the nullable state fields. The constructor passes the binding component, root and
 * local field count to ViewDataBinding and keeps the given views as final fields for the life of
 * the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.cut.VideoTabFragment;
import app.cut.VideoViewModel;

import cn.jzvd.JzvdStd;

/**
 * Both state fields start null and stay so until a setter runs, so any code reading holderState or
 * listState has to allow for null.
 */
public abstract class DrawerVideoBaseBinding extends ViewDataBinding {
    @Nullable
    public VideoTabFragment holderState;
    @Nullable
    public VideoViewModel listState;

    @NonNull
    public final CheckBox checkAll;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    @NonNull
    public final JzvdStd videoPlayer;

    @NonNull
    public final TextView tvTitle;

    /**
     * Receives views that the subclass has already located by layout mapping, in a fixed parameter
     * order, and assigns them once.
     */
    public DrawerVideoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkAll, DrawerLayout drawerLayout, ImageButton btnBack, LinearLayout llContainer, androidx.recyclerview.widget.RecyclerView rvList, LinearLayout llVideo, JzvdStd videoPlayer, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkAll = checkAll;
        this.drawerLayout = drawerLayout;
        this.btnBack = btnBack;
        this.llContainer = llContainer;
        this.rvList = rvList;
        this.videoPlayer = videoPlayer;
        this.tvTitle = tvTitle;
    }

    public abstract void setHolderModel(@Nullable VideoViewModel viewModel);

    public abstract void setCutModel(@Nullable VideoTabFragment fragment);
}
