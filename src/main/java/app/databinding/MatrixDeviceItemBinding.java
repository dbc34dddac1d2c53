/*
 * Abstract base binding that keeps one MatrixDeviceModel in the public device field; concrete
 * subclasses must implement setDevice.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.model.MatrixDeviceModel;

public abstract class MatrixDeviceItemBinding extends ViewDataBinding {

    /**
     * Null until assigned.
     */
    public MatrixDeviceModel device;

    public MatrixDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setDevice(MatrixDeviceModel device);
}
