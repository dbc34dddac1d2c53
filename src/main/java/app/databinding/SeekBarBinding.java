/*
 * Data-binding base class for a layout with a root LinearLayout, an included spinner layout
 * exposed as its own DeviceSpinnerBinding, and a BubbleSeekBar. Three bound variables are public
 * fields, and their setters are left abstract.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.matrix.MatrixBaseFragment;
import app.matrix.MatrixDeviceViewModel;
import app.matrix.ResolutionPointConfig;

import com.xw.repo.BubbleSeekBar;

public abstract class SeekBarBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final LinearLayout rootLayout;
    /**
     * The included layout's views are reached through this nested binding rather than through
     * fields of this class.
     */
    public final DeviceSpinnerBinding includedLayout;
    public final BubbleSeekBar seekBar;
    /**
     * The three model fields are set only through the matching abstract setters below.
     */
    public ResolutionPointConfig thirdModel;
    public MatrixDeviceViewModel firstModel;
    public MatrixBaseFragment secondModel;

    public SeekBarBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout,
                          DeviceSpinnerBinding includedLayout, BubbleSeekBar seekBar) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.includedLayout = includedLayout;
        this.seekBar = seekBar;
    }

    public abstract void setThirdModel(ResolutionPointConfig thirdModel);

    public abstract void setFirstModel(MatrixDeviceViewModel firstModel);

    public abstract void setSecondModel(MatrixBaseFragment secondModel);
}
