/*
 * Responds to a reset command by having DeviceController send a query over the same channel. The
 * message fields are ignored.
 */
package device.command;

import app.device.CommandHandler;
import app.device.DeviceController;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

@RegisteredService
public class ResetHandler extends CommandHandler {

    @Override
    public void handle(String[] strArray, ChannelHandlerContext channelContext) {
        DeviceController.sendQuery(channelContext);
    }
}
