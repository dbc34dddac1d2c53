/*
 * Concrete binding that shows a BluetoothDevice's name and connection state in two text views and
 * gives the layout a touch listener. Setters and invalidateAll set bits in mDirtyFlags and request
 * a rebind. executeBindings takes and clears those bits, then updates only the views tied to the
 * set bits. Bit 0x1 marks a new view model, 0x2 a new fragment and 0x4 a full rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.upload.BluetoothDevice;
import app.ui.listener.TouchHighlightListener;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.bluetooth.CoeusBluetoothFragment;
import com.zhy.autolayout.AutoRelativeLayout;

public class BluetoothStatusBinding extends AbstractBluetoothBinding implements TouchHighlightListener.TouchHost {
  public final View.OnTouchListener mTouchListener;
  
  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4.
   */
  public long mDirtyFlags = -1L;
  
  public BluetoothStatusBinding(DataBindingComponent paramComponent, View paramView) {
    this(paramComponent, paramView, ViewDataBinding.mapBindings(paramComponent, paramView, 3, null, null));
  }
  
  private BluetoothStatusBinding(DataBindingComponent paramComponent, View paramView, Object[] bindings) {
    // mapBindings found three views: index 0 is the layout, 1 the action text and 2 the status
    // text.
    super(paramComponent, paramView, 0, (AutoRelativeLayout)bindings[0], (TextView)bindings[2], (TextView)bindings[1]);
    this.wifiLayout.setTag(null);
    this.statusText.setTag(null);
    this.actionText.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    this.mTouchListener = new TouchHighlightListener(this, 1);
    invalidateAll();
  }
  
  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Reading and clearing the flags under the lock means a setter called during this pass marks
    // work for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    BluetoothDevice device = this.viewModel;
    long viewModelFlags = dirtyFlags & 0x5L;
    String statusString = null;
    String deviceName;
    if (viewModelFlags != 0L) {
      boolean connected = false;
      int state;
      if (device != null) {
        state = device.state;
        deviceName = device.name;
      } else {
        deviceName = null;
        state = 0;
      }
      // Only state 1 counts as connected, and it shows the device_setwifi_connected string. State
      // 0 (also used for a null view model) or any other value leaves the status text empty.
      if (state == 1) {
        connected = true;
      }
      if (viewModelFlags != 0L) {
        dirtyFlags |= connected ? 0x10L : 0x8L;
      }
      statusString = connected ? this.statusText.getResources().getString(R.string.device_setwifi_connected) : "";
    } else {
      deviceName = null;
    }
    // The touch listener is attached only on a full rebind, not on each view model change.
    if ((dirtyFlags & 0x4L) != 0L) {
      this.wifiLayout.setOnTouchListener(this.mTouchListener);
    }
    if ((dirtyFlags & 0x5L) != 0L) {
      TextViewBindingAdapter.setText(this.statusText, statusString);
      TextViewBindingAdapter.setText(this.actionText, deviceName);
    }
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      boolean bool = (this.mDirtyFlags != 0L);
      return bool;
    }
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 6 and 12 are the ones the setters pass to notifyPropertyChanged; any other id
        // returns false.
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((BluetoothDevice) variable);
        } else if (12 == variableId) {
            setFragment((CoeusBluetoothFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

  @Override
  public void setViewModel(BluetoothDevice paramBluetoothDevice) {
    this.viewModel = paramBluetoothDevice;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(6);
    requestRebind();
  }
  
  @Override
  public void setFragment(CoeusBluetoothFragment paramCoeusBluetoothFragment) {
    this.fragment = paramCoeusBluetoothFragment;
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
    } 
    notifyPropertyChanged(12);
    requestRebind();
  }
}
