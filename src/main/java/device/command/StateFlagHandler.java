package device.command;

import app.channel.ChannelContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class StateFlagHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelContext ctx) {
        dispatch(in[5].equals("00") ? 20011 : 20012, null,
                ctx.channel().session().callback());
    }
}
