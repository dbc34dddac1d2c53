/*
 * Selection listener for the device spinner. When a device is picked, it sends one fixed frame to
 * that device's connection and recolors the mode spinner text by the device's online state.
 */
package app.matrix.add;

import android.graphics.Color;

import app.connection.DeviceConnect;
import app.connection.MatrixDeviceRegistry;
import app.databinding.MatrixAddBinding;
import app.device.DeviceController;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.toast.HexUtils;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

/**
 * Arguments arrive in spinner-listener order: old index, old item, new index, new item. Only the
 * new item is used.
 */
public final class DeviceNameColorLambda extends Lambda<Unit> implements Function4<Object, Object, Object, Object, Unit> {
    public final MatrixAddActivity activity;

    public DeviceNameColorLambda(MatrixAddActivity matrixAddActivity) {
        super(4);
        this.activity = matrixAddActivity;
    }

    @Override
    public Unit invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = ((Number) obj).intValue();
        MatrixDeviceModel oldItem = (MatrixDeviceModel) obj2;
        int i2 = ((Number) obj3).intValue();
        MatrixDeviceModel newItem = (MatrixDeviceModel) obj4;
        Intrinsics.checkNotNullParameter(newItem, "newItem");

        // The session is looked up by the new item's device number. When the registry holds none,
        // a null channel is passed to sendPacket.
        DeviceConnect session = MatrixDeviceRegistry.instance.getSession(newItem.getDeviceNo());
        // buildFrame returns the frame as a hex string, which is converted to raw bytes before
        // sending.
        DeviceController.sendPacket(HexUtils.hexStringToBytes(HexUtils.buildFrame(84, 1, new int[]{0})), session != null ? session.channel : null);

        // Online devices get the text color #7ed321 and offline ones get white (#FFFFFF).
        if (newItem.getOnline()) {
            MatrixAddBinding binding = this.activity.mBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
            binding.spinnerMode.setTextColor(Color.parseColor("#7ed321"));
        } else {
            MatrixAddBinding binding = this.activity.mBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
            binding.spinnerMode.setTextColor(Color.parseColor("#FFFFFF"));
        }

        return Unit.INSTANCE;
    }
}
