package device.command;

import android.os.Bundle;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.CommandHandler;
import app.device.RegisteredService;
import app.connection.MatrixDeviceRegistry;
import app.connection.SettingArmModel;
import app.toast.HexUtils;
import io.netty.channel.ChannelHandlerContext;
import app.session.DeviceBinding;
import state.AppContainer;

/* Handles the version report: unless bytes 4 and 5 are "01 00", the hex payload is decoded,
   the JSON FPGA/ARM/MCU versions are stored as a DeviceBinding in AppHolder.INSTANCE and in
   MatrixDeviceRegistry, and GET_ARM_VERSION_STATE is reported as 1 (otherwise 0). */
@RegisteredService
public class GetArmVersion extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        boolean success = false;
        // Any pair other than "01 00" sets success before parsing, so a payload that fails to
        // parse still reports 1.
        if ((!("01".equals(parts[4]) && "00".equals(parts[5])))) {
            success = true;
            // Byte 4 is a one-byte length. "0A" joins parts[5] to parts[14], and the loop stops
            // early if parts is shorter.
            int versionLen = Integer.parseInt(parts[4], 16);
            String vesionStr = "";
            for (int l = 0; l < versionLen && l + 5 < parts.length; l++) {
                vesionStr += parts[l + 5];
            }
            try {
                vesionStr = new String(HexUtils.hexStringToBytes(vesionStr), "UTF-8");
                JSONObject jsonObject = new JSONObject(vesionStr);
                String fpga = jsonObject.getString("FPGA");
                String arm = jsonObject.getString("ARM");
                String mcu = jsonObject.getString("MCU");
                // The module is the ARM version up to its last underscore, so "V1_2_3" gives
                // "V1_2". Without an underscore the whole ARM version is the module.
                int cut = arm.lastIndexOf("_");
                String module = cut >= 0 ? arm.substring(0, cut) : arm;
                DeviceBinding armModel = new DeviceBinding(arm, mcu, fpga, module);
                // The session and the registry are updated only after all three keys parse.
                AppContainer.AppHolder.INSTANCE.deviceBinding = armModel;
                saveArmVersion(ctx, armModel);
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
        Bundle d = new Bundle();
        d.putInt("GET_ARM_VERSION_STATE", success ? 1 : 0);
        dispatch(20060, d, ctx.channel().id().asLongText());
    }

    /**
     * Any settingModel already stored is kept and only armModel is replaced; the entry is created
     * if absent.
     */
    public final void saveArmVersion(ChannelHandlerContext ctx, DeviceBinding armModel) {
        SettingArmModel mmodel = MatrixDeviceRegistry.instance.getChannel(ctx.channel().id().asLongText());
        if (mmodel != null) {
            mmodel.armModel = armModel;
        } else {
            mmodel = new SettingArmModel(null, null);
            mmodel.armModel = armModel;
            MatrixDeviceRegistry.instance.putChannel(ctx.channel().id().asLongText(), mmodel);
        }
    }
}
