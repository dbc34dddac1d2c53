/*
 * Reports RENAME_PLAYLIST_STATE under id 20059 from index 4 rather than index 5: the state is 0
 * when the token is "01" in any letter case, and 1 otherwise.
 */
package device.command;

import android.os.Bundle;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

/**
 * 重名名播放列表
 */
@RegisteredService
public class RenamePlayListHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        boolean state = !in[4].equalsIgnoreCase("01");
        Bundle bundle = new Bundle();
        bundle.putInt("RENAME_PLAYLIST_STATE", state ? 1 : 0);
        int cmdId = 20059;
        dispatch( cmdId, bundle, ctx.channel().id().asLongText());
    }
}
