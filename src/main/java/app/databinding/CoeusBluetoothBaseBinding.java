/*
 * Abstract binding that holds final references to a bluetooth switch, a device RecyclerView,
 * status and title text views and an AutoLinearLayout container, all supplied by a subclass
 * through the constructor. The fragment variable lives in mFragment, and setting it is left to the
 * abstract setFragment.
 */
package app.databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.ui.platform.coeus.fragment.bluetooth.CoeusBluetoothFragment;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class CoeusBluetoothBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public CoeusBluetoothFragment mFragment;
    public final Switch bluetoothSwitch;
    public final RecyclerView deviceList;
    public final TextView statusText;
    public final AutoLinearLayout container;
    public final TextView titleText;

    static {
        // DEFAULT_VALUE is assigned 0 once in this static initializer and never changes.
        DEFAULT_VALUE = 0;
    }

    public CoeusBluetoothBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Switch bluetoothSwitch, RecyclerView deviceList, TextView statusText, AutoLinearLayout container, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bluetoothSwitch = bluetoothSwitch;
        this.deviceList = deviceList;
        this.statusText = statusText;
        this.container = container;
        this.titleText = titleText;
    }

    public abstract void setFragment(CoeusBluetoothFragment Fragment);
}
