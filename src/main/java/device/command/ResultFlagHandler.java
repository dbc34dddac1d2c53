/*
 * Reports isSuccess under id 82, true only when index 5 is "01". Because equals is called on the
 * literal, a null token gives false.
 */
package device.command;

import android.os.Bundle;

import java.util.Arrays;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class ResultFlagHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        Arrays.toString(in);
        boolean value = "01".equals(in[5]);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", value);
        int cmdId = 82;
        dispatch( cmdId, bundle, ctx.channel().id().asLongText());
    }
}
