/*
 * Declares the views and variables for a matrix list screen: the empty-state image, content
 * layout, refresh layout, recycler view and add button are kept from the layout, and the view
 * model, fragment and loading flag fields are set through three abstract setters a subclass
 * supplies. Seven views reach the constructor and five of them are kept in fields.
 */
package app.databinding;

import android.view.View;

public abstract class MatrixListBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Fixed at 0 by the static block below.
     */
    public static final int DEFAULT_FLAGS;

    public app.matrix.ui.MatrixListViewModel mViewModel;
    public com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment mFragment;
    /**
     * A boxed Boolean, so it can be null until setLoading supplies a value.
     */
    public java.lang.Boolean mLoading;
    public final android.widget.ImageView ivEmpty;
    public final android.widget.LinearLayout llContent;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.ImageView ivAdd;

    static {
        DEFAULT_FLAGS = 0;
    }

    public MatrixListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivEmpty
        , android.widget.RelativeLayout rlRoot
        , android.widget.LinearLayout llContent
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.ImageView ivAdd
        , android.widget.TextView tv_empty
    ) {
        // Passes the binding component, root and observed-field count on to ViewDataBinding before
        // keeping the views.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivEmpty = ivEmpty;
        this.llContent = llContent;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.ivAdd = ivAdd;
    }

    public abstract void setViewModel(app.matrix.ui.MatrixListViewModel ViewModel);

    public abstract void setFragment(com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment Fragment);

    public abstract void setLoading(java.lang.Boolean Loading);
}
