package device.command;

import android.os.Bundle;

import app.device.CommandHandler;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

/* Reports the result of the factory reset: byte 5 == "01" means 1, anything else 0. */
@RegisteredService
public class RecoverFactory extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        Bundle d = new Bundle();
        // Compared as a string, so "1" reports 0; fewer than six parts throws before dispatching.
        d.putInt("RECOVER_FACTORY_STATE", parts[5].equals("01") ? 1 : 0);
        dispatch(20027, d, ctx.channel().id().asLongText());
    }
}
