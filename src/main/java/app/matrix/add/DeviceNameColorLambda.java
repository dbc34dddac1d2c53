package app.matrix.add;

import android.graphics.Color;

import app.connection.DeviceConnect;
import app.connection.MatrixDeviceRegistry;
import app.databinding.MatrixAddBinding;
import app.device.DeviceController;
import app.functional.UnitValue;
import app.toast.HexUtils;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

/**
 * On device selection, sends a packet to the chosen device and colours its name by online state.
 */
public final class DeviceNameColorLambda extends y8.g_2 implements x8.r_2 {
    public final MatrixAddActivity activity;

    public DeviceNameColorLambda(MatrixAddActivity matrixAddActivity) {
        super(4);
        this.activity = matrixAddActivity;
    }

    @Override
    public Object m(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = ((Number) obj).intValue();
        MatrixDeviceModel oldItem = (MatrixDeviceModel) obj2;
        int i2 = ((Number) obj3).intValue();
        MatrixDeviceModel newItem = (MatrixDeviceModel) obj4;
        t.d_2.h(newItem, "newItem");

        // When no session is registered for the deviceNo, a null channel is passed to sendPacket.
        DeviceConnect session = MatrixDeviceRegistry.instance.find(newItem.deviceNo);
        DeviceController.sendPacket(HexUtils.hexStringToBytes(HexUtils.buildFrame(84, 1, new int[]{0})), session != null ? session.channel : null);

        // Online devices are shown in green and offline ones in white. The colour is set each
        // time, so a reused text view never keeps the old one.
        if (newItem.online) {
            MatrixAddBinding binding = this.activity.binding;
            if (binding == null) {
                t.d_2.n("mBinding");
                throw null;
            }
            binding.deviceText.setTextColor(Color.parseColor("#7ed321"));
        } else {
            MatrixAddBinding binding = this.activity.binding;
            if (binding == null) {
                t.d_2.n("mBinding");
                throw null;
            }
            binding.deviceText.setTextColor(Color.parseColor("#FFFFFF"));
        }

        return UnitValue.UNIT;
    }
}
