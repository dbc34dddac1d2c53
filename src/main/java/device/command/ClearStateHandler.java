package device.command;

import app.channel.ChannelContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class ClearStateHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelContext ctx) {
        int cmdId;
        if (in[5].equals("00")) {
            cmdId = 20009;
            dispatch(cmdId, null, ctx.channel().session().callback());
        }
    }
}
