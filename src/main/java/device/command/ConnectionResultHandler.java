/*
 * Reports the boolean isSuccess under id 84, true only when index 5 is "01". Calling equals on the
 * literal means a null token gives false instead of throwing.
 */
package device.command;

import android.os.Bundle;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class ConnectionResultHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        Boolean value = "01".equals(in[5]);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", value);
        int cmdId = 84;
        dispatch( cmdId, bundle, ctx.channel().id().asLongText());
    }
}
