/*
 * Accepts its command and does nothing, so frames routed here produce no dispatch.
 */
package device.command;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class IdleHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
    }
}
