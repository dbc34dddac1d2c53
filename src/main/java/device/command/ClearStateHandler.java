/*
 * Dispatches id 20009 with no bundle only when index 5 is "00"; any other value is dropped without
 * a dispatch.
 */
package device.command;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class ClearStateHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        int cmdId;
        if (in[5].equals("00")) {
            cmdId = 20009;
            dispatch(cmdId, null, ctx.channel().id().asLongText());
        }
    }
}
