/*
 * Chooses between two data-free notifications using byte 5 of the reply.
 */
package device.command;

import app.device.CommandHandler;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

/* Dispatches 20037 without data when byte 5 is "01", otherwise 20036. */
@RegisteredService
public class QueryFlag extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        // Only the exact string "01" selects 20037, while "1", "00" or anything else selects
        // 20036.
        dispatch(parts[5].equals("01") ? 20037 : 20036, null, ctx.channel().id().asLongText());
    }
}
