/*
 * Emits a data-free notification only when byte 5 is exactly "00" and drops every other reply.
 */
package device.command;

import app.device.CommandHandler;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

/* Dispatches message 1798 without data when byte 5 is "00". */
@RegisteredService
public class NotifyCommand extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        // Calling equals on the literal keeps a null part from throwing.
        if ("00".equals(parts[5])) {
            dispatch(1798, null, ctx.channel().id().asLongText());
        }
    }
}
