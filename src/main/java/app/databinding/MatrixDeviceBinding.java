/*
 * Abstract binding whose single variable is a device model; the public field starts null, and a
 * subclass implements setDevice to supply it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.model.MatrixDeviceModel;

public abstract class MatrixDeviceBinding extends ViewDataBinding {

    public MatrixDeviceModel device;

    public MatrixDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setDevice(MatrixDeviceModel device);
}
