/*
 * Turns the incoming message into a bare notification for the channel's long id, without reading
 * any of its parts.
 */
package device.command;

import app.device.CommandHandler;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

/* Dispatches message 58 without data. */
@RegisteredService
public class ClearFlagCommand extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        dispatch(58, null, ctx.channel().id().asLongText());
    }
}
