/*
 * Turns a playlist-adjust reply into a 0/1 state: any value at index 5 other than "00" counts as
 * 1, and the state is dispatched under id 20008 with the channel's id text.
 */
package device.command;

import android.os.Bundle;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

/**
 * 调整播放列表
 */
@RegisteredService
public class AdjustPlayListHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        boolean state = !in[5].equals("00");
        Bundle bundle = new Bundle();
        bundle.putInt("ADJUST_PLAYLIST_STATE", state ? 1 : 0);
        int cmdId = 20008;
        dispatch( cmdId, bundle, ctx.channel().id().asLongText());
    }
}
