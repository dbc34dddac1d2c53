/*
 * Binds one device row: the device's label and device number go into two text views, and its
 * checked state picks the row background. setDevice and setPresenter OR a bit into dirtyFlags and
 * request a rebind; executeBindings copies and clears the flags under the lock, refreshes the row
 * when the device bit or the full-rebind bit is set, and installs the click listener only on a
 * full rebind. Clicking the row hands the current device to the presenter's listener.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.matrix.add.MatrixDeviceAdapter;
import app.ui.listener.ClickListener;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public class DeviceItemBinding extends DeviceItemBaseBinding implements ClickListener.ClickCallback {

    public final LinearLayout itemLayout;
    public final TextView nameText;
    public final TextView statusText;
    // dirty flags: 0x1 device, 0x2 presenter, 0x4 everything
    public long dirtyFlags;

    public DeviceItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the row LinearLayout at the root, 1 the name text and 2 the status
        // text; no view ids are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private DeviceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, /* fieldCount= */0);
        // invalidateAll below overwrites this with 0x4, so the first rebind takes the full path.
        dirtyFlags = -1;
        this.itemLayout = (LinearLayout)bindings[0];
        this.itemLayout.setTag(null);
        this.nameText = (TextView)bindings[1];
        this.nameText.setTag(null);
        this.statusText = (TextView)bindings[2];
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 1);
        invalidateAll();
    }

    public final ClickListener mCallback5;

    @Override
    public final void onViewClick(int sourceId , View mview) {
        // Reads mPresenter and mDevice at click time, so the listener installed once acts on
        // whatever values were set last.
        MatrixDeviceAdapter presenter = mPresenter;
        MatrixDeviceModel device = mDevice;
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        // A null presenter makes the click a no-op; with a presenter set, a null device fails the
        // checkNotNullParameter call before the listener runs.
        if (presenterJavaLangObjectNull) {
            Objects.requireNonNull(presenter);
            Intrinsics.checkNotNullParameter(device, "device");
            presenter.listener.onDeviceModel(device);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String deviceLabel = null;
        String deviceDeviceNo = null;
        boolean deviceChecked = false;
        MatrixDeviceModel device = mDevice;
        boolean deviceJavaLangObjectNull = false;

        deviceJavaLangObjectNull = (device) != (null);
        // Mask 0x5 is device (0x1) or everything (0x4); a presenter-only change (0x2) skips it,
        // since the click handler reads mPresenter directly. With a null device the label and
        // number stay null and deviceChecked stays false, so the row gets the unchecked background
        // and null text.
        if ((dirtyFlags & 0x5L) != 0) {
                if (deviceJavaLangObjectNull) {
                    deviceLabel = device.getLabel();
                    deviceChecked = device.getChecked();
                    deviceDeviceNo = device.getDeviceNo();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            LinearLayout itemLayout = this.itemLayout;
            Drawable onlineDrawable = AppCompatResources.getDrawable(itemLayout.getContext(), R.drawable.shape_matrix_detail_online);
            Drawable checkDrawable = AppCompatResources.getDrawable(this.itemLayout.getContext(), R.drawable.shape_device_select);
            Drawable unCheckDrawable = AppCompatResources.getDrawable(this.itemLayout.getContext(), R.drawable.selector_matrix_device);
            // These checks throw if a drawable fails to load, before any view has been changed.
            Intrinsics.checkNotNullParameter(itemLayout, "linearLayout");
            Intrinsics.checkNotNullParameter(onlineDrawable, "onlineDrawable");
            Intrinsics.checkNotNullParameter(checkDrawable, "checkDrawable");
            Intrinsics.checkNotNullParameter(unCheckDrawable, "unCheckDrawable");
            // Checked rows use the select drawable, and all other rows use the selector drawable.
            if (deviceChecked) {
                itemLayout.setBackground(checkDrawable);
            } else {
                itemLayout.setBackground(unCheckDrawable);
            }
            TextViewBindingAdapter.setText(this.nameText, deviceLabel);
            TextViewBindingAdapter.setText(this.statusText, deviceDeviceNo);
        }
        // The listener only needs installing once, so only the full-rebind bit reaches here; a
        // later setDevice leaves dirtyFlags at 0x1 and skips this step.
        if ((dirtyFlags & 0x4L) != 0) {
            this.itemLayout.setOnClickListener(mCallback5);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Variable id 7 routes to the presenter and 10 to the device; any other id returns false so
     * the caller knows this binding does not declare it.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setPresenter((MatrixDeviceAdapter) variable);
        }
        else if (10 == variableId) {
            setDevice((MatrixDeviceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(MatrixDeviceAdapter Presenter) {
        // Each setter stores the value, marks its own bit under the lock, notifies observers of
        // its id and schedules executeBindings.
        this.mPresenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setDevice(MatrixDeviceModel Device) {
        this.mDevice = Device;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
