/*
 * Abstract base for a device list row: it keeps the row's MatrixDeviceModel in mDevice and the
 * owning MatrixDeviceAdapter in mPresenter, while subclasses such as DeviceItemBinding implement
 * the setters that fill them and schedule a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.matrix.add.MatrixDeviceAdapter;

import com.prinefen.middle.model.MatrixDeviceModel;

public abstract class DeviceItemBaseBinding extends ViewDataBinding {
    public MatrixDeviceModel mDevice;
    public MatrixDeviceAdapter mPresenter;

    public DeviceItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setPresenter(MatrixDeviceAdapter Presenter);

    public abstract void setDevice(MatrixDeviceModel Device);
}
