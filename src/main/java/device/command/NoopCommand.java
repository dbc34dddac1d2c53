/*
 * Swallows its message: the handler body is empty, so nothing is read, sent or dispatched.
 */
package device.command;

import app.device.CommandHandler;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

/* Accepts the message without dispatching anything. */
@RegisteredService
public class NoopCommand extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {}
}
