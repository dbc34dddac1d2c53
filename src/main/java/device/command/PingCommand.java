/*
 * Answers each incoming message with a data-free notification tagged by the channel's long id,
 * whatever its content.
 */
package device.command;

import java.util.Arrays;

import app.device.CommandHandler;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

/* Dispatches message 46 without data. */
@RegisteredService
public class PingCommand extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        Arrays.toString(parts);
        dispatch(46, null, ctx.channel().id().asLongText());
    }
}
