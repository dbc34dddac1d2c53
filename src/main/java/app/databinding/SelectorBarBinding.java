/*
 * Abstract data-binding base for a selector bar built around a DirAdapter: it keeps references to
 * an image button, a checkbox, a horizontal scroll view, start and end images, a container layout,
 * a RecyclerView and a title text. It also declares four variables (the MatrixVideoModel item, the
 * adapter, a DirHolder and a checked flag), which are set through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.playlist.DirAdapter;
import app.upload.MatrixVideoModel;

public abstract class SelectorBarBinding extends ViewDataBinding {
    public MatrixVideoModel item;
    public DirAdapter adapter;
    public DirAdapter.DirHolder holder;
    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean checked;
    public final ImageButton button;
    public final CheckBox checkBox;
    public final HorizontalScrollView scrollView;
    public final ImageView startImage;
    public final ImageView endImage;
    public final LinearLayout container;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    /**
     * Passes the binding component, root view and field count to ViewDataBinding; container takes
     * the first LinearLayout argument.
     */
    public SelectorBarBinding(Object bindingComponent, View View, int localFieldCount, ImageButton ImageButton, CheckBox CheckBox, HorizontalScrollView HorizontalScrollView, ImageView ImageView, ImageView ImageView2, LinearLayout LinearLayout, LinearLayout LinearLayout2, RecyclerView RecyclerView, TextView TextView) {
        super(bindingComponent, View, localFieldCount);
        this.button = ImageButton;
        this.checkBox = CheckBox;
        this.scrollView = HorizontalScrollView;
        this.startImage = ImageView;
        this.endImage = ImageView2;
        this.container = LinearLayout;
        this.recyclerView = RecyclerView;
        this.titleText = TextView;
    }

    public abstract void setChecked(Boolean Boolean);

    public abstract void setItem(MatrixVideoModel item);

    public abstract void setAdapter(DirAdapter Adapter);

    public abstract void setHolder(DirAdapter.DirHolder item);
}
