/*
 * Declares the abstract binding for an advanced-options layout. It keeps the views a concrete
 * binding passes in as final public fields: three PowerSpinnerViews, a plain Spinner, an ImageView
 * and two layout containers. It also holds two bindable variables, a fragment and its view model.
 * Nothing here assigns fragment or viewModel; that is left to the subclass that implements the two
 * abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionViewModel;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class AdvancedOptionBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final AutoLinearLayout autoLayout;
    public final LinearLayout containerLayout;
    public final ImageView imageView;
    public final PowerSpinnerView firstSpinner;
    public final PowerSpinnerView secondSpinner;
    public final PowerSpinnerView thirdSpinner;
    public final Spinner spinner;
    public AdvancedOptionFragment fragment;
    public AdvancedOptionViewModel viewModel;

    /**
     * Views arrive by position from the subclass, so the argument order must match the layout's
     * slot order. The three PowerSpinnerView arguments fill firstSpinner, secondSpinner and
     * thirdSpinner in that order.
     */
    public AdvancedOptionBinding(Object bindings, View root, int localFieldCount, Spinner spinner
            , LinearLayout containerplace_layout, AutoLinearLayout place_layout, ImageView image
            , ImageView imageView, ScrollView upload_bin, PowerSpinnerView cursor_speed_params
            , PowerSpinnerView tv_copies_setting, PowerSpinnerView cb_use_default_checked) {
        super(bindings, root, localFieldCount);
        this.spinner = spinner;
        this.containerLayout = containerplace_layout;
        this.autoLayout = place_layout;
        this.imageView = imageView;
        this.firstSpinner = cursor_speed_params;
        this.secondSpinner = tv_copies_setting;
        this.thirdSpinner = cb_use_default_checked;
    }

    public abstract void setFragment(AdvancedOptionFragment fragment);

    public abstract void setViewModel(AdvancedOptionViewModel viewModel);
}
