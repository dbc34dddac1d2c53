/*
 * First sends a refresh through a DeviceController on the same channel, then dispatches id 20044
 * with ADJUST_VOL_STATE set to 1 only when index 5 is exactly "01".
 */
package device.command;

import android.os.Bundle;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.DeviceController;
import app.device.RegisteredService;

/**
 * 获取调整音量状态
 */
@RegisteredService
public class AdjustVolumeHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        new DeviceController(ctx).sendRefresh();
        Bundle bundle = new Bundle();
        boolean state = in[5].equals("01");
        bundle.putInt("ADJUST_VOL_STATE",state ? 1 : 0);
        int cmdId = 20044;
        dispatch( cmdId, bundle, ctx.channel().id().asLongText());
    }
}
