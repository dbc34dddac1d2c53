package device.command;

import android.os.Bundle;

import app.device.CommandHandler;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

/* Handles the current song report: forwards the song position (byte 5) and state (byte 6). */
@RegisteredService
public class CurrentSong extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        // Both values are read as hex, so "0A" gives 10; non-hex input throws before dispatching.
        int post = Integer.valueOf(parts[5], 16);
        int state = Integer.valueOf(parts[6], 16);
        Bundle d = new Bundle();
        d.putInt("CURRENT_SONG_POST", post);
        d.putInt("CURRENT_SONG_STATE", state);
        dispatch(20013, d, ctx.channel().id().asLongText());
    }
}
