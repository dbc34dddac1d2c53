package device.command;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;

import app.device.CommandHandler;
import app.device.RegisteredService;
import app.toast.HexUtils;
import io.netty.channel.ChannelHandlerContext;

/* Handles the communication debug message: when bytes 4 and 5 are not "01 00" they give the
   payload length and the message is decoded from index 6; otherwise the state is 0 and the
   message is empty. Both values are forwarded. */
@RegisteredService
public class CommunicationDebug extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        boolean success;
        String msg = "";
        // Bytes 4 and 5 form a 16-bit length here, so a length of exactly 256 ("01 00") takes this
        // branch and reports 0 with an empty message.
        if ("01".equals(parts[4]) && "00".equals(parts[5])) {
            success = false;
        } else {
            success = true;
            String high = parts[4];
            String low = parts[5];
            // The length is big-endian: "01","2C" gives 256 + 44 = 300.
            int h = Integer.parseInt(high, 16);
            int highInt = h << 8;
            int lowInt = Integer.parseInt(low, 16);
            int length = highInt + lowInt;
            try {
                msg = HexUtils.decodeHexRange(6, length, parts);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // On an encoding failure the exception text replaces the message, but the state
                // stays 1.
                msg = e.getMessage();
            }
        }
        Bundle d = new Bundle();
        d.putInt("COMMUNICATION_DEBUG_STATE", success ? 1 : 0);
        d.putString("communication_msg", msg);
        dispatch(45, d, ctx.channel().id().asLongText());
    }
}
