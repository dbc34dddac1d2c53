/*
 * Reports play state: element 5 equal to "01" sends result 20041, and any other value sends 20040,
 * keyed by the channel's long id.
 */
package device.command;

import app.device.CommandHandler;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

@RegisteredService
public class PlayStateHandler extends CommandHandler {

    @Override
    public void handle(String[] strArray, ChannelHandlerContext channelContext) {
        sendResult(strArray[5].equals("01") ? 20041 : 20040, null, channelContext.channel().id().asLongText());
    }
}
