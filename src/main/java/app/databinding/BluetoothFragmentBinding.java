/*
 * Binds the Bluetooth settings screen to a CoeusBluetoothFragment. It keeps the switch's checked
 * state in step with the fragment's isBluetoothEnabled LiveData, and it sends the user's clicks
 * and switch toggles back into the fragment. Setting the fragment, a LiveData change or
 * invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings then clears
 * the flags and applies the new state. Click and check events come back through the numbered
 * ClickListener and CheckedChangeListener objects, which call onViewClick or onItemChecked with
 * their source id.
 */
package app.databinding;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;

import androidx.navigation.Navigation;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.device.DeviceController;
import app.hilt3.BluetoothTimerTask;
import app.toast.AppUtils;
import app.toast.HexUtils;
import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.bluetooth.CoeusBluetoothFragment;

import java.util.Timer;

public class BluetoothFragmentBinding extends CoeusBluetoothBaseBinding
    implements CheckedChangeListener.CheckedChangeCallback, ClickListener.ClickCallback {
  /**
   * Maps the blue_tooth_list id to slot 4 of the bindings array, so mapBindings finds that view by
   * id. The views in slots 0 to 3 are found by their binding tags.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.blue_tooth_list, 4);
  }

  @Nullable
  public final View.OnClickListener mClickListener1;

  @Nullable
  public final View.OnClickListener mClickListener2;

  // listeners
  @NonNull
  public final CompoundButton.OnCheckedChangeListener mCheckedListener;

  /**
   * The bits are 0x1 for a change in the isBluetoothEnabled LiveData, 0x2 for a newly set fragment
   * and 0x4 for a full invalidation. It starts at -1 so every bit is set until the constructor's
   * invalidateAll sets it to 0x4.
   */
  public long mDirtyFlags = -1L;

  public BluetoothFragmentBinding(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
         5, null, sViewsWithIds));
  }
  private BluetoothFragmentBinding(final DataBindingComponent bindingComponent, final View root,
                                   final Object[] bindings) {
    // A local field count of 1 reserves observable slot 0, which executeBindings uses for the
    // isBluetoothEnabled LiveData.
    super(bindingComponent, root, 1
        , (android.widget.Switch) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (com.zhy.autolayout.AutoLinearLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the tags that mapBindings used to find these views.
    this.bluetoothSwitch.setTag(null);
    this.statusText.setTag(null);
    this.container.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
    mCheckedListener = new CheckedChangeListener(this, 3);
    mClickListener1 = new ClickListener(this, 1);
    mClickListener2 = new ClickListener(this, 2);
    // Sets bit 0x4, so the first binding pass both sets the switch and attaches the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 4L;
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
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeFragmentIsBluetoothEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFragmentIsBluetoothEnabled(androidx.lifecycle.MutableLiveData FragmentIsBluetoothEnabled, int fieldId) {
    // fieldId 0 means the whole value changed. Setting 0x1 and returning true lets the base class
    // schedule a rebind. Any other fieldId is ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12 is the id that setFragment notifies. Any other id returns false, which tells the
        // caller the variable was not taken.
        if (12 == variableId) {
            setFragment((CoeusBluetoothFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

  @Override
  public void setFragment(@Nullable CoeusBluetoothFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock means a change that arrives during the pass
    // sets new bits and starts another pass, so it is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<?> fragmentIsBluetoothEnabledObj = null;
    Boolean fragmentIsBluetoothEnabled = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxFragmentIsBluetoothEnabled = false;
    CoeusBluetoothFragment fragment = this.mFragment;

    // Any of the three bits re-reads the LiveData. Registering it even when it is null removes the
    // observer from an earlier fragment's LiveData.
    if ((dirtyFlags & 0x7L) != 0) {
        if (fragment != null) {
          // read fragment.isBluetoothEnabled
          fragmentIsBluetoothEnabledObj = fragment.isBluetoothEnabled;
        }
        updateLiveDataRegistration(0, fragmentIsBluetoothEnabledObj);

        if (fragmentIsBluetoothEnabledObj != null) {
          // read fragment.isBluetoothEnabled.getValue()
          fragmentIsBluetoothEnabled = (Boolean) fragmentIsBluetoothEnabledObj.getValue();
        }

        // read androidx.databinding.ViewDataBinding.safeUnbox(fragment.isBluetoothEnabled.getValue())
        androidxDatabindingViewDataBindingSafeUnboxFragmentIsBluetoothEnabled = ViewDataBinding.safeUnbox(fragmentIsBluetoothEnabled);
    }
    // safeUnbox turns null into false. With no fragment, or with a LiveData that holds no value
    // yet, the switch is left unchecked.
    if ((dirtyFlags & 0x7L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.bluetoothSwitch, androidxDatabindingViewDataBindingSafeUnboxFragmentIsBluetoothEnabled);
    }
    // Only the full-invalidation bit attaches the listeners. On the first pass this comes after
    // setChecked, so the initial checked state does not call onItemChecked.
    if ((dirtyFlags & 0x4L) != 0) {
        CompoundButtonBindingAdapter.setListeners(this.bluetoothSwitch, mCheckedListener, null);
        this.statusText.setOnClickListener(mClickListener2);
        this.titleText.setOnClickListener(mClickListener1);
    }
  }

  // source ids are the ones given to the ClickListeners in the constructor
  @Override
  public final void onViewClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    CoeusBluetoothFragment fragment = this.mFragment;

    // Source 1 is titleText and source 2 is statusText.
    switch(sourceId) {
      case 1: {
        if (fragment != null) {
          // Goes up from the NavController that owns the clicked view. Nothing happens when no
          // fragment is bound.
          Navigation.findNavController(callbackArg_0).navigateUp();
        }
        break;
      }
      case 2: {
        if (fragment != null) {
          // Each status-text click builds a new controller and replaces the old one. A scan starts
          // only if the switch is on. Otherwise a centered toast shows the bluetooth_close string.
          fragment.bluetoothController = fragment.createController();
          if (fragment.binding.bluetoothSwitch.isChecked()) {
            fragment.startScan();
          } else {
            AppUtils.showCenteredToastResId(fragment.getContext(), R.string.bluetooth_close, 1);
          }
        }
        break;
      }
    }
  }

  @Override
  public final void onItemChecked(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
    // localize variables for thread safety
    CoeusBluetoothFragment fragment = this.mFragment;

    // A switch change is ignored while no fragment is bound.
    if (fragment != null) {
      if (callbackArg_1) {
        fragment.isSwitchOn = true;
        fragment.startScan();
      } else {
        fragment.isSwitchOn = false;
        // Uses whatever controller the fragment holds at that moment, for example one set by a
        // status-text click.
        DeviceController bluetoothController = fragment.bluetoothController;
        // Builds a frame from 0x20, 0x01 and the payload {0x00}, converts it to bytes and sends
        // it.
        bluetoothController.sendFrame(HexUtils.hexStringToBytes(HexUtils.buildFrame(0x20, 0x01, new int[] {0x00})));
        // The dialog cannot be cancelled and shows the bluetooth_close_tips text.
        LoadingDialog tipsDialog = LoadingDialog.make(fragment.getActivity());
        tipsDialog.setCancelable(false);
        tipsDialog.setMessage(fragment.getResources().getString(R.string.bluetooth_close_tips));
        tipsDialog.show();
        // Each switch-off creates its own Timer, which runs BluetoothTimerTask with the fragment
        // after 5000 ms.
        new Timer().schedule(new BluetoothTimerTask(fragment), 5000L);
      }
    }
  }
}
