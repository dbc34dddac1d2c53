package device.command;

import android.os.Bundle;

import app.device.CommandHandler;
import app.device.DeviceController;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

/* Handles the corn adjustment reply: sends a refresh, then reports the state read from byte 5. */
@RegisteredService
public class AdjustCorn extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        // The refresh is sent first, so it still goes out when byte 5 reports failure or parts is
        // too short.
        new DeviceController(ctx).sendRefresh();
        Bundle d = new Bundle();
        d.putInt("ADJUST_CORN_STATE", parts[5].equals("01") ? 1 : 0);
        dispatch(20046, d, ctx.channel().id().asLongText());
    }
}
