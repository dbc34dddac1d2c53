/*
 * Binding for a layout that exposes no views as fields; its only variable is a device model, with
 * setDevice left abstract for subclasses.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.model.MatrixDeviceModel;

public abstract class DeviceBinding extends ViewDataBinding {

	public MatrixDeviceModel device;
	public DeviceBinding(Object bindingComponent, android.view.View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}
	public abstract void setDevice(MatrixDeviceModel Device);
}
