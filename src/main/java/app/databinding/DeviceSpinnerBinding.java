/*
 * Abstract base of the device row binding: it holds the device and presenter variables and the
 * spinner view, and leaves the setters and all binding work to DeviceItemBinding2, which passes
 * the spinner from slot 4 of its bindings array.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.matrix.MatrixBaseFragment;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.skydoves.powerspinner.PowerSpinnerView;

public abstract class DeviceSpinnerBinding extends ViewDataBinding {

    public MatrixDeviceModel mDevice;
    public MatrixBaseFragment mPresenter;
    public final PowerSpinnerView spinner;

    public DeviceSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivRefresh,
            PowerSpinnerView spinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spinner = spinner;
    }

    public abstract void setPresenter(MatrixBaseFragment presenter);

    public abstract void setDevice(MatrixDeviceModel device);
}
