package device.command;

import android.os.Bundle;

import app.device.CommandHandler;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

/* Reports the result of setting the cloud account info: byte 5 == "01" means 1, anything else 0. */
@RegisteredService
public class SetCloudAccount extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        Bundle d = new Bundle();
        // Compared as a string, so "1" reports 0; fewer than six parts throws before anything is
        // dispatched.
        d.putInt("SET_CLOUD_ACCOUNTINFO_STATE", parts[5].equals("01") ? 1 : 0);
        dispatch(20048, d, ctx.channel().id().asLongText());
    }
}
