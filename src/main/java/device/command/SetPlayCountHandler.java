/*
 * Reports the outcome of setting the play count: element 5 equal to "01" stores 1 under
 * SET_PLAY_COUNT_STATE, otherwise 0, sent as result 20058.
 */
package device.command;

import android.os.Bundle;

import app.device.CommandHandler;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

@RegisteredService
public class SetPlayCountHandler extends CommandHandler {

    @Override
    public void handle(String[] strArray, ChannelHandlerContext channelContext) {
        Bundle bundle = new Bundle();
        bundle.putInt("SET_PLAY_COUNT_STATE", strArray[5].equals("01") ? 1 : 0);
        sendResult(20058, bundle, channelContext.channel().id().asLongText());
    }
}
