/*
 * Binds a single broadcast-device row: its TextView shows the deviceNo of the BroadcastDeviceModel
 * held in the base class's mContainer. invalidateAll sets bit 0x2 and requests a rebind.
 * executeBindings reads the container and writes its text whenever either bit of 0x3 is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinefen.middle.model.BroadcastDeviceModel;

public class BroadcastDeviceBinding extends BaseViewBinding {
  // views
  @NonNull
  public final android.widget.TextView tvDeviceName;

  /**
   * Starts at -1 so every bit counts as dirty until the constructor's invalidateAll sets it to
   * 0x2.
   */
  public long mDirtyFlags = -1L;

  public BroadcastDeviceBinding(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Two slots are mapped by tag: slot 0 is the root LinearLayout and slot 1 is tvDeviceName.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
         2, null, null));
  }
  private BroadcastDeviceBinding(final DataBindingComponent bindingComponent, final View root,
                                 final Object[] bindings) {
    super(bindingComponent, root, 0
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    this.tvDeviceName = (android.widget.TextView) bindings[1];
    this.tvDeviceName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts no variable by id, so every id returns false.
    return false;
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String containerDeviceNo = null;
    BroadcastDeviceModel container = (BroadcastDeviceModel) this.mContainer;

    // The mask 0x3 covers the invalidation bit 0x2 and bit 0x1. A null container leaves the text
    // null, so the row is blanked rather than keeping an old device number.
    if ((dirtyFlags & 0x3L) != 0 && container != null) {
            containerDeviceNo = container.deviceNo;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.tvDeviceName, containerDeviceNo);
    }
  }
}
