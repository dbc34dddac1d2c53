/*
 * Sends a refresh on the same channel, then reports BLUETOOTH_SWITCH_STATE under id 20054: 1 when
 * index 5 is "01", and 0 for any other value.
 */
package device.command;

import android.os.Bundle;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.DeviceController;
import app.device.RegisteredService;

/**
 * 获取蓝牙开关状态
 */
@RegisteredService
public class BluetoothSwitchHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        new DeviceController(ctx).sendRefresh();
        Bundle bundle = new Bundle();
        boolean result = in[5].equals("01");
        bundle.putInt("BLUETOOTH_SWITCH_STATE" ,result ? 1 : 0);
        int cmdId = 20054;
        dispatch( cmdId, bundle, ctx.channel().id().asLongText());
    }
}
