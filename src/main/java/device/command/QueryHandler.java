/*
 * Answers a query by creating a DeviceController on this channel and having it send a version
 * check. The message fields are otherwise unused.
 */
package device.command;

import java.util.Arrays;

import app.device.CommandHandler;
import app.device.DeviceController;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

@RegisteredService
public class QueryHandler extends CommandHandler {

    @Override
    public void handle(String[] strArray, ChannelHandlerContext channelContext) {
        Arrays.toString(strArray);
        new DeviceController(channelContext).sendVersionCheck();
    }
}
