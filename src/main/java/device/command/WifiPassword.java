package device.command;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;

import app.device.CommandHandler;
import app.device.RegisteredService;
import app.toast.HexUtils;
import io.netty.channel.ChannelHandlerContext;

/* Handles the Wi-Fi password message: the password, whose length is given by byte 4, is
   decoded from index 5 and forwarded under "WIFI_PWD". */
@RegisteredService
public class WifiPassword extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) throws UnsupportedEncodingException {
        String pwd =
                HexUtils.decodeHexSegment(0, 5, HexUtils.hexToInt(parts[4]), parts);
        Bundle d = new Bundle();
        d.putString("WIFI_PWD", pwd);
        dispatch(47, d, ctx.channel().id().asLongText());
    }
}
