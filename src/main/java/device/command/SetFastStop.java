package device.command;

import android.os.Bundle;

import app.device.CommandHandler;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

/* Reports the result of the fast-stop setting: byte 5 == "01" means 1, anything else 0. */
@RegisteredService
public class SetFastStop extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        Bundle d = new Bundle();
        // Unlike the adjust handlers, no refresh is sent; only the exact "01" match is reported.
        d.putInt("SET_FAST_STOP_STATE", parts[5].equals("01") ? 1 : 0);
        dispatch(20068, d, ctx.channel().id().asLongText());
    }
}
