/*
 * Gives a Bluetooth device row a pressed colour on touch-down and restores it on move or release.
 * On release, if the bound device's state is not 1, it opens a tips dialog that prompts a
 * connection to that device. The host binding supplies both the device and the fragment that owns
 * the dialog.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.bluetooth.CoeusBluetoothFragment;

import app.ui.device.TipsDialogFragment;

import app.databinding.AbstractBluetoothBinding;
import app.databinding.BluetoothStatusBinding;

import app.upload.BluetoothDevice;

public final class TouchHighlightListener implements View.OnTouchListener {
    public final TouchHost host;


    public interface TouchHost {}

    public TouchHighlightListener(TouchHost host, int ui) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The host must be a BluetoothStatusBinding, or the cast throws. The device is read before
        // the fragment check but is only used on ACTION_UP.
        AbstractBluetoothBinding binding = (BluetoothStatusBinding) host;
        BluetoothDevice device = binding.viewModel;
        CoeusBluetoothFragment fragment = binding.fragment;
        // Without a fragment the touch is not consumed, so there is no highlight, and returning
        // false on ACTION_DOWN also stops the rest of the gesture reaching this listener.
        if (fragment == null) {
            return false;
        }

        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                view.setBackgroundColor(Color.parseColor("#081c22"));
                // 未连接时弹出连接提示
                if (device.state != 1) {
                    // The prompt is the connect string, a colon, then the device name.
                    String message = view.getContext().getResources().getString(R.string.device_setwifi_connect) + ":"
                            + device.name;
                    TipsDialogFragment dialog = new TipsDialogFragment(0, "CoeusBluetoothFragment", 2, fragment,
                            CoeusBluetoothFragment.fragmentManager);
                    // The device MAC becomes the dialog title.
                    dialog.title = device.mac;
                    dialog.showTips(dialog, view.getContext(), message);
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                view.setBackgroundColor(Color.parseColor("#081c22"));
            }
        } else {
            view.setBackgroundColor(Color.parseColor("#003333"));
        }
        // Returning true on ACTION_DOWN is what makes Android deliver the following MOVE and UP
        // events to this listener.
        return true;
    }
}
