/*
 * Decodes a warm-colour reply and reports its JSON "color" value as result 62 under
 * GET_COULD_WARM_COLOR. Elements 4 and 5 give the payload length, and that length is passed with
 * start index 6 to HexUtils.decodeHexSegment.
 */
package device.command;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.CommandHandler;
import app.device.RegisteredService;
import app.toast.HexUtils;
import io.netty.channel.ChannelHandlerContext;

@RegisteredService
public class GetWarmColorHandler extends CommandHandler {

    @Override
    public void handle(String[] strArray, ChannelHandlerContext channelContext) throws UnsupportedEncodingException, JSONException {
        String highHex = strArray[4];
        String lowHex = strArray[5];
        // payload length is sent as two hex bytes, high byte first
        int lastLength = Integer.parseInt(highHex, 16) << 8;
        // For example, "01" and "2C" give 256 + 44 = 300.
        lastLength += Integer.parseInt(lowHex, 16);
        String data = HexUtils.decodeHexSegment(0, 6, lastLength, strArray);
        String[] dataArray = data.split(",");
        // Only the text before the first comma is parsed as JSON. A missing "color" key throws
        // JSONException to the caller.
        String string = dataArray[0];
        JSONObject jsonObject = new JSONObject(string);
        Bundle bundle = new Bundle();
        bundle.putInt("GET_COULD_WARM_COLOR", jsonObject.getInt("color"));
        sendResult(62, bundle, channelContext.channel().id().asLongText());
    }
}
