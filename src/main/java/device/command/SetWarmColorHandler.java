/*
 * Sends result 61 with element 6 under SET_COULD_WARM_COLOR. The element is parsed as decimal, so
 * "10" gives 10, while a hex value like "0A" throws NumberFormatException.
 */
package device.command;

import android.os.Bundle;

import app.device.CommandHandler;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

@RegisteredService
public class SetWarmColorHandler extends CommandHandler {
    @Override
    public void handle(String[] strArray, ChannelHandlerContext channelContext) {
        Bundle bundle = new Bundle();
        bundle.putInt("SET_COULD_WARM_COLOR", Integer.parseInt(strArray[6]));
        sendResult(61, bundle, channelContext.channel().id().asLongText());
    }
}
