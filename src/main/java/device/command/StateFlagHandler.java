/*
 * Chooses the dispatch id from index 5 and sends no bundle: "00" dispatches 20011, and any other
 * value dispatches 20012.
 */
package device.command;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class StateFlagHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        dispatch(in[5].equals("00") ? 20011 : 20012, null,
                ctx.channel().id().asLongText());
    }
}
