/*
 * Reports SET_LONG_CONNECT_CLOUD under id 20043: 1 when index 5 is exactly "01", and 0 for any
 * other value.
 */
package device.command;

import android.os.Bundle;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class SetLongConnectCloudHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        Bundle bundle = new Bundle();
        bundle.putInt("SET_LONG_CONNECT_CLOUD", in[5].equals("01") ? 1 : 0);
        int cmdId = 20043;
        dispatch( cmdId, bundle, ctx.channel().id().asLongText());
    }
}
