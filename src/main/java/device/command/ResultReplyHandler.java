/*
 * Reports isSuccess under id 83 with the opposite convention from ResultFlagHandler: true only
 * when index 5 is "00", and false for "01" or any other value.
 */
package device.command;

import android.os.Bundle;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class ResultReplyHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        Boolean value = "00".equals(in[5]);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", value);
        int cmdId = 83;
        dispatch( cmdId, bundle, ctx.channel().id().asLongText());
    }
}
