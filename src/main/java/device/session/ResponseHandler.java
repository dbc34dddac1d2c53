/*
 * Called with one frame's two-character hex fields and the channel context the frame arrived on.
 */
package device.session;

import io.netty.channel.ChannelHandlerContext;

public interface ResponseHandler {
    void onResponse(String[] fields, ChannelHandlerContext context);
}
