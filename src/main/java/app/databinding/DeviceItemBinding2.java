/*
 * Binds one device row: the status dot and status text get a green or red drawable and an online
 * or offline color from the device's online flag, and the refresh layout gets a click listener
 * that calls back into onViewClick. The setters store the device and presenter in fields of
 * DeviceSpinnerBinding, set a dirty bit and request a rebind. executeBindings then takes and
 * clears the bits under the lock and updates only the views those bits cover. Bit 0x1 is the
 * device, 0x2 the presenter and 0x4 a full invalidation, so mask 0x5 reacts to a new device or to
 * invalidateAll.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import app.matrix.DeviceSpinnerHelper;
import app.matrix.MatrixBaseFragment;
import app.toast.ToastUtilsKt;
import app.ui.listener.ClickListener;
import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.skydoves.powerspinner.PowerSpinnerView;

public class DeviceItemBinding2 extends DeviceSpinnerBinding implements ClickListener.ClickCallback {

    /**
     * These views have ids but no binding expressions: mapBindings puts the spinner in slot 4 and
     * the refresh image in slot 5, after the tagged views in slots 0 to 3.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spinner_device, 4);
        sViewsWithIds.put(R.id.iv_refresh, 5);
    }

    public final ImageView statusDot;
    public final TextView statusText;
    public final LinearLayout refreshLayout;
    public final View.OnClickListener onRefreshClick;

    public long dirtyFlags;

    public DeviceItemBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private DeviceItemBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (ImageView) bindings[5],
                (PowerSpinnerView) bindings[4]
        );
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.statusDot = (ImageView) bindings[1];
        this.statusDot.setTag(null);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
        this.refreshLayout = (LinearLayout) bindings[3];
        this.refreshLayout.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding so it can be looked up from
        // that view later.
        view.setTag(R.id.dataBinding, this);
        // The listener is built once but is attached only in executeBindings under bit 0x4;
        // onViewClick does not look at the id it receives.
        this.onRefreshClick = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags1;
        // Reading and clearing under one lock keeps a bit set by a setter on another thread from
        // being lost between the read and the reset.
        synchronized (this) {
            dirtyFlags1 = dirtyFlags;
            dirtyFlags = 0;
        }
        MatrixDeviceModel device1 = mDevice;
        Drawable statusDotInstrument = null;
        int statusTextInstrument = 0;
        boolean isOnline = false;
        // With a null device isOnline stays false, so the row shows the offline color and the red
        // dot.
        if ((dirtyFlags1 & 0x5) != 0 && device1 != null) {
            isOnline = device1.getOnline();
        }
        if ((dirtyFlags1 & 0x5) != 0) {
            if (isOnline) {
                dirtyFlags1 |= 0x10L;
                dirtyFlags1 |= 0x40L;
            } else {
                dirtyFlags1 |= 0x8L;
                dirtyFlags1 |= 0x20L;
            }
            if (isOnline) {
                statusTextInstrument = R.color.online;
            } else {
                statusTextInstrument = R.color.offline;
            }
            // Turns the color resource id into a color value, reusing the same variable.
            statusTextInstrument = ViewDataBinding.getColorFromResource(this.statusText, statusTextInstrument);
            if (isOnline) {
                statusDotInstrument = AppCompatResources.getDrawable(this.statusDot.getContext(), R.drawable.shape_green_dot);
            } else {
                statusDotInstrument = AppCompatResources.getDrawable(this.statusDot.getContext(), R.drawable.shape_red_dot);
            }
        }
        if ((dirtyFlags1 & 0x5) != 0) {
            this.statusDot.setBackground(statusDotInstrument);
            this.statusText.setTextColor(statusTextInstrument);
        }
        // Only a full invalidation carries 0x4, so the listener is attached on the first pass and
        // after invalidateAll, not on every device change.
        if ((dirtyFlags1 & 0x4) != 0) {
            this.refreshLayout.setOnClickListener(onRefreshClick);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // These ids match the ones the setters send through notifyPropertyChanged; any other id
        // returns false to report that this layout has no such variable.
        if (7 == variableId) {
            setPresenter((MatrixBaseFragment) variable);
        } else if (10 == variableId) {
            setDevice((MatrixDeviceModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes zero local fields, so no observable is registered and there is
        // nothing to react to.
        return false;
    }

    @Override
    public void setPresenter(MatrixBaseFragment presenter) {
        this.mPresenter = presenter;
        // Bit 0x2 is in no mask of executeBindings, so this rebind updates no view: the presenter
        // is read only when the refresh layout is clicked.
        synchronized (this) { this.dirtyFlags |= 0x2L; }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public void setDevice(MatrixDeviceModel device) {
        this.mDevice = device;
        synchronized (this) { this.dirtyFlags |= 0x1L; }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public final void onViewClick(int viewType, View view) {
        MatrixBaseFragment fragment1 = this.mPresenter;
        // Without a presenter the click does nothing.
        if ((fragment1 != null ? 1 : 0) != 0) {
            FragmentActivity activity = fragment1.getActivity();
            // Throws if the fragment has no activity at click time, before the loading indicator
            // is shown.
            Intrinsics.checkNotNull(activity);
            ToastUtilsKt.showLoading(activity);
            // The helper's current selection goes to updateSelectedColor and then to bindDevice,
            // and only after both does the helper update its device list.
            DeviceSpinnerHelper deviceSpinnerHelper = fragment1.getDeviceSpinnerHelper();
            MatrixDeviceModel selectedDevice = deviceSpinnerHelper.selectedDevice;
            deviceSpinnerHelper.updateSelectedColor(selectedDevice);
            fragment1.bindDevice(selectedDevice);
            fragment1.getDeviceSpinnerHelper().updateDeviceList();
        }
    }
}
