package device.command;

import app.channel.ChannelContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class ToggleStateHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelContext ctx) {
        int cmdId;
        if (in[5].equalsIgnoreCase("01")) {
            cmdId = 20003;
        } else {
            cmdId = 20002;
        }
        dispatch(cmdId, null, ctx.channel().session().callback());
    }
}
