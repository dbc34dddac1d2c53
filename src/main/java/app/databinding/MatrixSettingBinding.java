/*
 * Abstract binding that holds typed references to one layout's views and declares three bound
 * variables set through abstract setters. Among the views are two nested bindings, three
 * BubbleSeekBar sliders and four PowerSpinnerView dropdowns. The constructor forwards the base
 * arguments to ViewDataBinding and copies the view arguments it keeps into final fields, often
 * under different names.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.matrix.MatrixStateViewModel;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.xw.repo.BubbleSeekBar;

public abstract class MatrixSettingBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final ItemBottomNavBinding titleBar;

    public final ConstraintLayout rootLayout;

    public final LinearLayout headerLayout;

    public final DeviceSpinnerBinding controlPanel;

    public final LinearLayout footerLayout;

    public final BubbleSeekBar seekBarFirst;

    public final BubbleSeekBar seekBarSecond;

    public final BubbleSeekBar seekBarThird;

    public final PowerSpinnerView spinnerFirst;

    public final PowerSpinnerView spinnerSecond;

    public final PowerSpinnerView spinnerThird;

    public final PowerSpinnerView spinnerFourth;

    public MatrixStateViewModel viewModel;

    public MatrixSettingFragment fragment;

    /**
     * Because this is a boxed Integer rather than an int, it can hold null, which is its starting
     * value.
     */
    public Integer selectedValue;

    public MatrixSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ItemBottomNavBinding linearTitleBar, ConstraintLayout rootLayout, LinearLayout headerLayout,
        DeviceSpinnerBinding deviceSpinner, ImageView videoViewTestPlayImage, LinearLayout footerLayout,
        BubbleSeekBar videoOutputSeekBar, BubbleSeekBar videoSeekBar, BubbleSeekBar audioSeekBar,
        ScrollView spinnerLayout, PowerSpinnerView eqSpinnerView, PowerSpinnerView colorTypeSpinner,
        PowerSpinnerView colorSpinner, PowerSpinnerView cmsSpinner, TextView mirrorText) {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields get their values by position from parameters with different names. controlPanel
        // takes deviceSpinner. seekBarFirst, seekBarSecond and seekBarThird take the video output,
        // video and audio seek bars. spinnerFirst through spinnerFourth take the eq, color type,
        // color and cms spinners, in that order.
        this.titleBar = linearTitleBar;
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.controlPanel = deviceSpinner;
        this.footerLayout = footerLayout;
        this.seekBarFirst = videoOutputSeekBar;
        this.seekBarSecond = videoSeekBar;
        this.seekBarThird = audioSeekBar;
        this.spinnerFirst = eqSpinnerView;
        this.spinnerSecond = colorTypeSpinner;
        this.spinnerThird = colorSpinner;
        this.spinnerFourth = cmsSpinner;
    }

    public abstract void setViewModel(MatrixStateViewModel viewModel);

    public abstract void setFragment(MatrixSettingFragment fragment);

    public abstract void setSelectedValue(Integer selectedValue);
}
