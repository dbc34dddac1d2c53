/*
 * Callback pair: start, then completion with a Netty channel handler context.
 */
package app.connection;

import io.netty.channel.ChannelHandlerContext;

public interface ResultCallback {
    void onStart();

    void onComplete(ChannelHandlerContext channel);
}
