/*
 * Abstract data-binding base for a Bluetooth status row. It holds a CoeusBluetoothFragment and a
 * BluetoothDevice view model, plus a layout and two text views that a subclass constructor
 * supplies. BluetoothStatusBinding implements the setters, storing each value and scheduling a
 * rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.upload.BluetoothDevice;

import com.prinefen.middle.ui.platform.coeus.fragment.bluetooth.CoeusBluetoothFragment;
import com.zhy.autolayout.AutoRelativeLayout;

public abstract class AbstractBluetoothBinding extends ViewDataBinding {
  public CoeusBluetoothFragment fragment;
  
  public BluetoothDevice viewModel;
  
  public final TextView actionText;
  
  public final AutoRelativeLayout wifiLayout;
  
  public final TextView statusText;
  
  /**
   * Argument order matters: the first TextView becomes statusText and the second becomes
   * actionText.
   */
  public AbstractBluetoothBinding(Object paramObject, View paramView, int paramInt, AutoRelativeLayout paramAutoRelativeLayout, TextView paramTextView1, TextView paramTextView2) {
    super(paramObject, paramView, paramInt);
    this.wifiLayout = paramAutoRelativeLayout;
    this.statusText = paramTextView1;
    this.actionText = paramTextView2;
  }
  
  public abstract void setFragment(CoeusBluetoothFragment paramCoeusBluetoothFragment);
  
  public abstract void setViewModel(BluetoothDevice paramBluetoothDevice);
}
