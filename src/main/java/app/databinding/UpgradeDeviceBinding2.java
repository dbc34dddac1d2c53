/*
 * Abstract data-binding base for a device upgrade screen. It holds a CoeusUpgradeDeviceViewModel
 * and a CoeusUpgradeDevicdeFragment as binding variables, plus a device RecyclerView and two text
 * views from a subclass constructor. The setters are left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.ui.platform.coeus.fragment.upgrade.CoeusUpgradeDevicdeFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.upgrade.CoeusUpgradeDeviceViewModel;

public abstract class UpgradeDeviceBinding2 extends ViewDataBinding {
  public static final int NO_DEVICE = 0;
  
  public CoeusUpgradeDeviceViewModel viewModel;
  
  public CoeusUpgradeDevicdeFragment fragment;
  
  public final RecyclerView deviceList;
  
  public final TextView statusText;
  
  public final TextView titleText;
  
  /**
   * The first TextView argument becomes titleText and the second statusText, the reverse of the
   * field order.
   */
  public UpgradeDeviceBinding2(Object paramObject, View paramView, int paramInt, RecyclerView paramRecyclerView, TextView paramTextView1, TextView paramTextView2) {
    super(paramObject, paramView, paramInt);
    this.deviceList = paramRecyclerView;
    this.titleText = paramTextView1;
    this.statusText = paramTextView2;
  }
  
  public abstract void setFragment(CoeusUpgradeDevicdeFragment paramCoeusUpgradeDevicdeFragment);
  
  public abstract void setViewModel(CoeusUpgradeDeviceViewModel paramCoeusUpgradeDeviceViewModel);
}
