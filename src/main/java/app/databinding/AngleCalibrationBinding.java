/*
 * Abstract data-binding base for an angle calibration screen: it keeps references to a button, an
 * action layout, a nested DeviceSpinnerBinding, a panel layout and a BubbleSeekBar. It also
 * declares four bindable variables (upload state, resolution point, fragment and view model),
 * whose public fields are supplied through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.matrix.CalibrationViewModel;
import app.matrix.ResolutionPointConfig;
import app.matrix.UploadState;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.AngleCalibrationFragment;
import com.xw.repo.BubbleSeekBar;

public abstract class AngleCalibrationBinding extends ViewDataBinding {
    public final Button button;
    public final LinearLayout actionLayout;
    public final DeviceSpinnerBinding deviceSpinner;
    public final LinearLayout panel;
    public final BubbleSeekBar seekBar;
    public UploadState uploadState;
    public ResolutionPointConfig resolutionPoint;
    public AngleCalibrationFragment fragment;
    public CalibrationViewModel viewModel;
    /**
     * Constant 0, assigned in the static block below rather than at the declaration.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Hands the binding component, root view and field count to ViewDataBinding, then stores the
     * views it keeps; panel is filled from the third LinearLayout argument, LinearLayout3.
     */
    public AngleCalibrationBinding(Object bindingComponent, View View, int fieldCount, Button button, LinearLayout LinearLayout, DeviceSpinnerBinding action, HorizontalScrollView HorizontalScrollView, LinearLayout LinearLayout2, LinearLayout LinearLayout3, RecyclerView panel, BubbleSeekBar seekBar) {
        super(bindingComponent, View, fieldCount);
        this.button = button;
        this.actionLayout = LinearLayout;
        this.deviceSpinner = action;
        this.panel = LinearLayout3;
        this.seekBar = seekBar;
    }

    public abstract void setUploadState(UploadState item);
    public abstract void setResolutionPoint(ResolutionPointConfig item);
    public abstract void setFragment(AngleCalibrationFragment Fragment);
    public abstract void setViewModel(CalibrationViewModel viewModel);
}
