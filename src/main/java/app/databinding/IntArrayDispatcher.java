/*
 * Sends a frame to a DeviceController: HexUtils builds it as a hex string from a type, a byte and
 * an int array, and it is converted to bytes first.
 */
package app.databinding;

import app.device.DeviceController;
import app.toast.HexUtils;

public final class IntArrayDispatcher {


    public static void deliverArray(int type, int byte1, int[] values, DeviceController controller) {
        controller.sendFrame(HexUtils.hexStringToBytes(HexUtils.buildFrame(type, byte1, values)));
    }
}
