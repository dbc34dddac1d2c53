package device.command;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;

import app.device.CommandHandler;
import app.device.RegisteredService;
import app.toast.HexUtils;
import io.netty.channel.ChannelHandlerContext;

/* Handles the cloud domain reply: when byte 4 == "01" and byte 5 == "00" nothing is reported;
   otherwise the domain string is decoded and forwarded under "domain". */
@RegisteredService
public class CloudDomain extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        // When byte 4 is "01" and byte 5 is "00", nothing is dispatched, so listeners get no
        // update rather than an empty domain.
        if ("01".equals(parts[4]) && "00".equals(parts[5])) {
            return;
        }
        Bundle d = new Bundle();
        int len = HexUtils.hexToInt(parts[4]);
        try {
            String domain = HexUtils.decodeHexSegment(0, 5, len, parts);
            d.putString("domain", domain);
            dispatch(20066, d, ctx.channel().id().asLongText());
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only logged and 20066 is not dispatched.
            e.printStackTrace();
        }
    }
}
