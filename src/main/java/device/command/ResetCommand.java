/*
 * Converts the message into a data-free notification for the channel's long id without inspecting
 * its parts.
 */
package device.command;

import app.device.CommandHandler;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

/* Dispatches message 57 without data. */
@RegisteredService
public class ResetCommand extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        dispatch(57, null, ctx.channel().id().asLongText());
    }
}
