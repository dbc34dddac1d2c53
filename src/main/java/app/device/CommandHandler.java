package app.device;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

import io.netty.channel.ChannelHandlerContext;

public abstract class CommandHandler extends ReplyNotifier {
    public CommandHandler() {
        RegisteredService shareService = this.getClass().getAnnotation(RegisteredService.class);
        if (shareService == null) {
            throw new IllegalArgumentException("no annotation found " + RegisteredService.class);
        }
    }

    public abstract void handle(String[] args, ChannelHandlerContext session) throws UnsupportedEncodingException, JSONException;

}
