/*
 * Decodes a playlist that fits in one frame. A 01 00 header at indices 4 and 5 dispatches id 20000
 * with no bundle. Otherwise the header gives a byte count, and that many tokens from index 6 are
 * decoded as UTF-8 and sent under id 20001.
 */
package device.command;

import android.os.Bundle;

import java.io.IOException;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;
import app.toast.HexUtils;

@RegisteredService
public class PlayListHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        int cmdId;
        Bundle bundle = null;
        //帧头校验
        if (in[4].equalsIgnoreCase("01") && in[5].equalsIgnoreCase("00")) {
            cmdId = 20000;
        } else {
            // The header tokens are read in base 16 as the high and low byte: "00","03" gives 3,
            // so in[6] through in[8] are joined. A count of 0 sends an empty string with no
            // brackets.
            int i = Integer.parseInt(in[4], 16) * 256 + Integer.parseInt(in[5], 16);
            bundle = new Bundle();
            if (i == 0) {
                bundle.putString("playList", "");
            } else {
                String str = "";
                for (int j = 0; j < i; j++) {
                    str = str + in[6 + j];
                }
                try {
                    // If the UTF-8 decode throws, str keeps the joined hex text, and that text is
                    // bracketed and sent instead.
                    str = new String(HexUtils.hexStringToBytes(str), "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bundle.putString("playList", "[" + str + "]");
            }
            cmdId = 20001;
        }
        dispatch(cmdId, bundle, ctx.channel().id().asLongText());
    }
}
