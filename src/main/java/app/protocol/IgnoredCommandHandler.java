/*
 * Accepts a device reply and discards it; no state changes and nothing is reported.
 */
package app.protocol;

import io.netty.channel.ChannelHandlerContext;
import device.session.ResponseHandler;

/**
 * 忽略指令处理器（内容为空）
 */
public class IgnoredCommandHandler implements ResponseHandler{
    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {

    }

}
