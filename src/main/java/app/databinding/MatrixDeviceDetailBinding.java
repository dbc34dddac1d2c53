/*
 * Binds one MatrixDeviceModel onto a container and two text views. setDevice() or invalidateAll()
 * raises a dirty bit and requests a rebind. executeBindings() then takes and clears the bits under
 * the lock and writes the background, the count text and the detail text in one pass. The device's
 * online state picks one of two background shapes, and its id becomes the count text.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Relies on the inherited device field, which setDevice() writes and executeBindings() reads.
 */
public class MatrixDeviceDetailBinding extends MatrixDeviceBinding {
    
    /**
     * Bits: 0x1 device set, 0x2 full rebind. Bits 0x4 and 0x8 are only set on the local copy
     * inside executeBindings().
     */
    public long mDirtyFlags = -1L;
    
    public final LinearLayout mContainer;
    
    public final TextView mCountText;
    
    public final TextView mDetailText;
    
    public MatrixDeviceDetailBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // mapBindings() gathers three views into slots 0 to 2, which the private constructor casts
        // to the container and the two texts. No id index table is needed.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }
    
    private MatrixDeviceDetailBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // Observes no fields, so onFieldChange() always returns false.
        super(bindingComponent, view, 0);
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag((Object) null);
        this.mCountText = (TextView) bindings[1];
        this.mCountText.setTag((Object) null);
        this.mDetailText = (TextView) bindings[2];
        this.mDetailText.setTag((Object) null);
        // Tagging the root with this binding lets the data binding library find this binding again
        // from the view.
        view.setTag(R.id.dataBinding, (Object) this);
        // Schedules the first full pass. With no device set, it shows the offline shape, count "0"
        // and a null detail text.
        this.invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock means a setDevice() call that arrives
        // during the view writes sets a fresh bit for a later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final MatrixDeviceModel device = this.device;
        // Either the device bit or the full rebind bit forces every value to be recomputed,
        // because all three views depend on the device.
        final long deviceDirty = dirtyFlags & 0x3L;
        String detail = null;
        Drawable drawable = null;
        String count;
        if (deviceDirty != 0L) {
            boolean online = false;
            int number;
            // A null device falls back to offline, id 0 and a null detail. For example, an online
            // device with id 7 yields the online shape and count "7".
            if (device != null) {
                online = device.getOnline();
                number = device.getId();
                detail = device.getDeviceNo();
            }
            else {
                number = 0;
            }
            if (deviceDirty != 0L) {
                dirtyFlags |= online ? 0x8L : 0x4L;
            }
            // The drawable is resolved against the container's own context.
            drawable = AppCompatResources.getDrawable(this.mContainer.getContext(),
                    online ? R.drawable.shape_matrix_detail_online : R.drawable.shape_matrix_detail_offline);
            count = String.valueOf(number);
        }
        else {
            count = null;
            detail = null;
        }
        // Views are written only when a device bit or a rebind bit was pending. Otherwise the
        // nulls chosen above are never applied.
        if ((dirtyFlags & 0x3L) != 0L) {
            this.mContainer.setBackground(drawable);
            TextViewBindingAdapter.setText(this.mCountText, count);
            TextViewBindingAdapter.setText(this.mDetailText, detail);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the rebind bit alone, which the 0x3 mask in executeBindings() picks up.
            this.mDirtyFlags = 2L;
        }
        // Asks the library to run executeBindings() for the new flags.
        this.requestRebind();
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Variable id 10 is the id that setDevice() passes to notifyPropertyChanged(). Any other
        // id is reported as unhandled.
        if (10 == variableId) {
            setDevice((MatrixDeviceModel) variable);
            return true;
        }
        return false;
    }
    
    @Override
    public boolean onFieldChange(final int fieldIndex, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public void setDevice(@Nullable final MatrixDeviceModel device) {
        // The field is written before the bit is set under the lock, so a pass that sees the bit
        // also reads this device.
        this.device = device;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(10);
        this.requestRebind();
    }
}
