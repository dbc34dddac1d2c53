/*
 * Abstract data-binding holder for a layout with an empty-state icon, a device RecyclerView and
 * two text views. The constructor passes the binding component, root view and observed-field count
 * to ViewDataBinding and keeps those four views in final fields. A concrete subclass implements
 * setFragment, and the non-final fragment field can be assigned after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.ui.home.HomeFragment;

public abstract class HomeBinding
        extends ViewDataBinding {
    public HomeFragment fragment;
    public final ImageView emptyIcon;
    public final RecyclerView deviceRecycler;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * i2 goes straight to ViewDataBinding as its count of observed local fields.
     */
    public HomeBinding(
            Object obj,
            View

                    view,
            int i2,
            ImageView imageView,
            RelativeLayout relativeLayout,
            LinearLayout linearLayout,
            RecyclerView recyclerView,
            TextView textView1,
            TextView textView2) {
        super(
                obj,
                view,
                i2);
        emptyIcon = imageView;
        deviceRecycler = recyclerView;
        titleText = textView1;
        subtitleText = textView2;
    }

    public abstract void setFragment(HomeFragment homeFragment);
}
