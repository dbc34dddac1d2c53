package device.command;

import android.os.Bundle;

import app.device.CommandHandler;
import app.device.DeviceController;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

/* Handles the play mode reply: sends a refresh, then reports the state read from byte 5. */
@RegisteredService
public class SetPlayMode extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        // The refresh goes out before byte 5 is checked, so it is sent even when the reply reports
        // failure.
        new DeviceController(ctx).sendRefresh();
        Bundle d = new Bundle();
        d.putInt("PLAY_MODE_STATE", parts[5].equals("01") ? 1 : 0);
        dispatch(20061, d, ctx.channel().id().asLongText());
    }
}
