package device.command;

import android.os.Bundle;

import app.device.CommandHandler;
import app.device.DeviceController;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

/* Handles the auto-open reply: sends a refresh, then reports the state read from byte 5. */
@RegisteredService
public class AutoOpen extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        new DeviceController(ctx).sendRefresh();
        Bundle d = new Bundle();
        // Receivers read this exact key string, and a change to it is not caught at compile time.
        d.putInt("ATUO_OPEN_STATE", parts[5].equals("01") ? 1 : 0);
        dispatch(20062, d, ctx.channel().id().asLongText());
    }
}
