/*
 * Turns the account reply into credentials for listeners. Byte 4 gives the number of hex parts;
 * those parts are joined, decoded as UTF-8 and parsed as a JSON array. A successful parse carries
 * one account and password, and every other path sends the bare 20033.
 */
package device.command;

import android.os.Bundle;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import app.device.CommandHandler;
import app.device.RegisteredService;
import app.toast.HexUtils;
import io.netty.channel.ChannelHandlerContext;

/* Handles the account reply: the hex payload from index 5 (length in byte 4) is decoded,
   wrapped in [...] and parsed; the last entry's "account" and "pwd" are dispatched as 20032.
   A length of 0 or 1 or a parse failure dispatches 20033 without data. */
@RegisteredService
public class GetAccounts extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        if (Integer.valueOf(parts[4], 16) == 1) {
            dispatch(20033, null, ctx.channel().id().asLongText());
        } else {
            int length = Integer.parseInt(parts[4], 16);
            if (length == 0) {
                dispatch(20033, null, ctx.channel().id().asLongText());
            } else {
                String vesionStr = "";
                // Bounding by parts.length stops at the end of the message, so a length byte
                // larger than the data gives a shorter string, not an exception.
                for (int l = 0; l < length && l + 5 < parts.length; l++) {
                    vesionStr += parts[l + 5];
                }
                try {
                    vesionStr = new String(HexUtils.hexStringToBytes(vesionStr), "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The brackets let comma-separated objects such as {...},{...} parse as one array,
                // and a single object becomes a one-element array.
                vesionStr = "[" + vesionStr + "]";
                try {
                    JSONArray accounts = new JSONArray(vesionStr);
                    String account = "";
                    String pwd = "";
                    // Each pass overwrites the pair, so with two entries only the second is sent.
                    // An entry without "account" or "pwd" throws and leads to 20033.
                    for (int i = 0; i < accounts.length(); i++) {
                        JSONObject jsonObject = accounts.getJSONObject(i);
                        account = jsonObject.getString("account");
                        pwd = jsonObject.getString("pwd");
                    }
                    Bundle d = new Bundle();
                    d.putString("account", account);
                    d.putString("pwd", pwd);
                    dispatch(20032, d, ctx.channel().id().asLongText());

                } catch (Exception e) {
                    dispatch(20033, null, ctx.channel().id().asLongText());
                }
            }
        }
    }
}
