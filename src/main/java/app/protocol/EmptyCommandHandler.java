/*
 * Handles a device reply by doing nothing, so the command is accepted without effect.
 */
package app.protocol;

import io.netty.channel.ChannelHandlerContext;
import device.session.ResponseHandler;

/**
 * 空命令处理器，不执行任何操作
 */
public class EmptyCommandHandler implements ResponseHandler {
    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
    }
}
