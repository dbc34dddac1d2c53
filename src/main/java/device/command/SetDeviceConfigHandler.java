/*
 * Unpacks a device configuration reply into a bundle dispatched under id 81. The single tokens at
 * indices 5, 6 and 9 to 13 each become an int through hexToInt, and hexPairToInt combines indices
 * 7 and 8 into master. decodeHexRange, called with 14 and 13, builds the deviceNo string, and an
 * UnsupportedEncodingException is not caught here, so it passes to the caller of handle.
 */
package device.command;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;
import app.toast.HexUtils;

@RegisteredService
public class SetDeviceConfigHandler extends CommandHandler {

    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) throws UnsupportedEncodingException {
        int wired = HexUtils.hexToInt(in[5]);
        int syncId = HexUtils.hexToInt(in[6]);
        int master = HexUtils.hexPairToInt(in[7], in[8]);
        int mode = HexUtils.hexToInt(in[9]);
        int w = HexUtils.hexToInt(in[10]);
        int h = HexUtils.hexToInt(in[11]);
        int gw = HexUtils.hexToInt(in[12]);
        int gh = HexUtils.hexToInt(in[13]);
        String deviceNo = HexUtils.decodeHexRange(14, 13, in);
        Bundle bundle = new Bundle();
        bundle.putInt("wired", wired);
        bundle.putInt("syncId", syncId);
        bundle.putInt("master", master);
        bundle.putInt("mode", mode);
        bundle.putInt("w", w);
        bundle.putInt("h", h);
        bundle.putInt("gw", gw);
        bundle.putInt("gh", gh);
        bundle.putString("deviceNo", deviceNo);
        int cmdId = 81;
        dispatch( cmdId, bundle, ctx.channel().id().asLongText());
    }
}
