package device.command;

import app.device.CommandHandler;
import app.device.RegisteredService;
import app.channel.ChannelContext;

/* Dispatches message 58 without data. */
@RegisteredService
public class ClearFlagCommand extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelContext ctx) {
        dispatch(58, null, ctx.channel().id().key());
    }
}
