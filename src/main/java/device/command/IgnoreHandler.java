package device.command;

import app.channel.ChannelContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class IgnoreHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelContext ctx) {
    }
}
