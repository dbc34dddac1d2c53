/*
 * Shows one matrix device row: valueText gets the id, statusText gets the device number colored by
 * online state, and detailText gets the height and width. setDevice or invalidateAll sets a bit in
 * dirtyFlags and asks for a rebind, and executeBindings then reads the model and writes all three
 * views in one pass. The binding observes nothing, so later changes inside the model show only
 * after setDevice is called again.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;

public class MatrixDeviceItemBinding2 extends DeviceBinding {

    /**
     * Bit 0x1 means a new device and 0x2 a full rebind; executeBindings adds higher bits to its
     * local copy only, to pick branches within the current pass.
     */
    public long dirtyFlags = -1L;
    public final TextView valueText;
    public final TextView statusText;
    public final TextView detailText;

    public MatrixDeviceItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private MatrixDeviceItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        LinearLayout linearLayout = (LinearLayout)bindings[0];
        linearLayout.setTag(null);
        
        valueText = (TextView)bindings[1];
        valueText.setTag(null);
        
        statusText = (TextView)bindings[2];
        statusText.setTag(null);
        
        detailText = (TextView)bindings[3];
        detailText.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MatrixDeviceModel model = device;
        int textColor = 0;
        boolean isOnline = false;
        String name = null;
        int id = 0;
        int width = 0;
        int height = 0;
        boolean isIdPositive = false;
        boolean isWidthLessOrEqual = false;

        // With a null model the values stay false, 0, 0 and null, which gives the offline color,
        // id text "0 , " and empty detail.
        if ((dirtyFlags & 3L) != 0L) {
            if (model != null) {
                isOnline = model.getOnline();
                id = model.getId();
                width = model.getWidth();
                name = model.getDeviceNo();
            }

            if ((dirtyFlags & 3L) != 0L) dirtyFlags |= isOnline ? 0x80L : 0x40L;
            // The color comes from the online or offline color resource.
            textColor = getColorFromResource(statusText, isOnline ? R.color.online : R.color.offline);
            // A zero id counts as valid and is shown; only a negative id gives empty text.
            isIdPositive = id >= 0;
            isWidthLessOrEqual = width <= 0;

            if ((dirtyFlags & 3L) != 0L) dirtyFlags |= isIdPositive ? 0x20L : 0x10L;
            if ((dirtyFlags & 3L) != 0L) dirtyFlags |= isWidthLessOrEqual ? 0x200L : 0x100L;
        }

        String idText = null;
        // Built only for a non-negative id: id 7 gives "7 , ".
        if ((dirtyFlags & 0x20L) != 0L) {
            idText = "" + id;
            idText = idText + " , ";
        }

        boolean isHeightLessOrEqual = false;
        // Height is read only when width is positive (0x100); with width 0 or less the detail is
        // empty anyway.
        if ((dirtyFlags & 0x100L) != 0L) {
            height = model != null ? model.getHeight() : 0;
            isHeightLessOrEqual = height <= 0;
        }

        String detail = null;
        if ((dirtyFlags & 3L) != 0L) {
            idText = isIdPositive ? idText : "";
            // The detail is hidden when either dimension is zero or negative; otherwise bit 0x4
            // selects building it.
            isHeightLessOrEqual = isWidthLessOrEqual || isHeightLessOrEqual;
            if ((dirtyFlags & 3L) != 0L) dirtyFlags |= isHeightLessOrEqual ? 0x8L : 0x4L;
        } else {
            idText = null;
            isHeightLessOrEqual = false;
        }

        // Height comes first, then width: height 1080 and width 1920 give " , 1080-1920".
        if ((dirtyFlags & 4L) != 0L) {
            detail = " , ";
            detail = detail + (model != null ? model.getHeight() : height);
            detail = detail + "-";
            detail = detail + width;
        }

        if ((dirtyFlags & 3L) != 0L) {
            detail = isHeightLessOrEqual ? "" : detail;
        } else {
            detail = null;
        }

        // All three views are written together whenever the device bit or the full bit was set.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(valueText, idText);
            statusText.setTextColor(textColor);
            TextViewBindingAdapter.setText(statusText, name);
            TextViewBindingAdapter.setText(detailText, detail);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-rebind bit, and it replaces whatever was pending.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 10 is the device, the same id that setDevice reports.
        if (10 == variableId) {
            setDevice((MatrixDeviceModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDevice(MatrixDeviceModel device) {
        this.device = device;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }
}
