/*
 * Declares the abstract binding for a layout with a horizontal scroll view, a LinearLayout and a
 * RecyclerView. It also holds two bindable variables, a CommonUploadFragment controller and a
 * CutState view model, whose setters subclasses such as UploadBinding implement.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.matrix.cut.CommonUploadFragment;
import app.matrix.cut.CutState;

public abstract class HorizontalListBaseBinding extends ViewDataBinding {
    public final HorizontalScrollView scrollView;
    public final RecyclerView recyclerView;
    public final LinearLayout linearLayout;
    public CommonUploadFragment controller;
    public CutState viewModel;

    /**
     * Subclasses must pass the scroll view, the linear layout and the recycler view in this order.
     */
    public HorizontalListBaseBinding(Object component, View view, int index, HorizontalScrollView hsView
            , LinearLayout llUploadBg, RecyclerView rvUpload) {
        super(component, view, index);
        this.scrollView = hsView;
        this.linearLayout = llUploadBg;
        this.recyclerView = rvUpload;
    }

    public abstract void setController(CommonUploadFragment controller);

    public abstract void setViewModel(CutState viewModel);
}
