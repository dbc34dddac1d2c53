/*
 * Reports the mode reply as the int key mode under id 85, converting the single token at index 5
 * with HexUtils.hexToInt rather than parsing it in base 10.
 */
package device.command;

import android.os.Bundle;

import java.util.Arrays;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;
import app.toast.HexUtils;

@RegisteredService
public class SetModeHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        Arrays.toString(in);
        int value = HexUtils.hexToInt(in[5]);
        Bundle bundle = new Bundle();
        bundle.putInt("mode", value);
        int cmdId = 85;
        dispatch( cmdId, bundle, ctx.channel().id().asLongText());
    }
}
