package device.command;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;

import app.device.CommandHandler;
import app.device.RegisteredService;
import app.toast.HexUtils;
import io.netty.channel.ChannelHandlerContext;

/* Handles the player error report: the text, whose length is given by byte 4, is decoded
   from index 5 and forwarded under "PLAYER_ERROR". */
@RegisteredService
public class PlayerError extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) throws UnsupportedEncodingException {
        // There is no "01 00" check here, so every reply dispatches 59. An encoding failure
        // propagates to the caller.
        String playError = HexUtils.decodeHexRange(5, HexUtils.hexToInt(parts[4]), parts);
        Bundle d = new Bundle();
        d.putString("PLAYER_ERROR", playError);
        dispatch(59, d, ctx.channel().id().asLongText());
    }
}
