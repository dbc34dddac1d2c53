/*
 * Dispatches with no bundle, choosing 20003 when index 5 is "01" in any letter case, and 20002 for
 * every other value, including "00".
 */
package device.command;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class ToggleStateHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        int cmdId;
        if (in[5].equalsIgnoreCase("01")) {
            cmdId = 20003;
        } else {
            cmdId = 20002;
        }
        dispatch(cmdId, null, ctx.channel().id().asLongText());
    }
}
