/*
 * Shows one device row: setDevice stores the model and sets dirty bit 1, and executeBindings turns
 * the model's online flag, id and device number into the status text, the value text and the value
 * text's color. No observable fields are registered, so the row only refreshes when setDevice or
 * invalidateAll runs.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;

public class DeviceStatusBinding extends MatrixDeviceItemBinding {

    public final TextView statusText;
    public final TextView valueText;
    /**
     * Bit 1 = device set, bit 2 = full invalidate; bits 4 to 32 are only set locally in
     * executeBindings to record which branch was taken.
     */
    public long mDirtyFlags = -1L;

    public DeviceStatusBinding(
            DataBindingComponent component,
            View rootView) {
        // Three slots: the root layout and the two text views; no ids are mapped outside binding
        // expressions.
        this(component, rootView, mapBindings(component, rootView, 3, null, null));
    }

    // The views are looked up once and handed over as an array.
    private DeviceStatusBinding(
            DataBindingComponent component,
            View rootView,
            Object[] bindings) {
        super(
                component,
                rootView,
                0);
        ((LinearLayout) bindings[0]).setTag(null);

        statusText = (TextView) bindings[1];
        statusText.setTag(null);
        valueText = (TextView) bindings[2];
        valueText.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean online = false;
        int deviceId = 0;
        int isStatusVisible = 0;
        String versionString = null;
        int valueTextColor;
        String idText = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MatrixDeviceModel predicate = device;
        valueTextColor = 0;

        // 3 = bits 1 and 2: every output depends on the device, so either bit recomputes all of
        // them.
        long dirtyPredicate = dirtyFlags & 3L;
        if (dirtyPredicate != 0L) {
            // With a null device the defaults stay: offline, id 0 and no device number.
            if (predicate != null) {
                online = predicate.getOnline();
                deviceId = predicate.getId();
                versionString = predicate.getDeviceNo();
            }
            if (dirtyPredicate != 0L) {
                if (online) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            // Online devices get the online color resource, all others the offline one.
            int colorId = online ? R.color.online : R.color.offline;
            valueTextColor = ViewDataBinding.getColorFromResource(valueText, colorId);

            // A negative id blanks the status text. Otherwise bit 4 is set and the text becomes
            // the id followed by a comma and a space: id 5 gives "5, ", and a null device gives
            // "0, ".
            isStatusVisible = deviceId < 0 ? 1 : 0;
            if ((dirtyFlags & 3L) != 0L) {
                if (isStatusVisible != 0) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
        }

        String dirtyPredicate2;
        if ((dirtyFlags & 4L) != 0L) {
            dirtyPredicate2 = String.valueOf(deviceId) + ", ";
        } else {
            dirtyPredicate2 = null;
        }
        if ((dirtyFlags & 3L) != 0L) {
            idText = isStatusVisible != 0 ? "" : dirtyPredicate2;
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(statusText, idText);
            valueText.setTextColor(valueTextColor);
            // valueText shows the device number, or nothing when the device is null.
            TextViewBindingAdapter.setText(valueText, versionString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 lies inside mask 3, so a full invalidate recomputes every output.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fileId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 10 is the device; any other id returns false.
        if (10 == variableId) {
            setDevice((MatrixDeviceModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDevice(
            MatrixDeviceModel device) {
        this.device = device;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }
}
