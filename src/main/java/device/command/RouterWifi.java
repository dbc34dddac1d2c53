package device.command;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;

import app.device.CommandHandler;
import app.device.RegisteredService;
import app.toast.HexUtils;
import io.netty.channel.ChannelHandlerContext;

/* Handles the router Wi-Fi reply: when byte 4 == "01" and byte 5 == "00" nothing is reported;
   otherwise the string is decoded and forwarded under "router_wifi". */
@RegisteredService
public class RouterWifi extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        // For "01" followed by "00", nothing is dispatched, so listeners get no update rather than
        // an empty string.
        if ("01".equals(parts[4]) && "00".equals(parts[5])) {
            return;
        }
        Bundle d = new Bundle();
        int len = HexUtils.hexToInt(parts[4]);
        try {
            String routerWifi = HexUtils.decodeHexSegment(0, 5, len, parts);
            d.putString("router_wifi", routerWifi);
            dispatch(20067, d, ctx.channel().id().asLongText());
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only logged and 20067 is not dispatched, so callers get no
            // reply.
            e.printStackTrace();
        }
    }
}
