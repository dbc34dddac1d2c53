/*
 * A listener that gracefully shuts down the given event loop group once the watched channel
 * operation finishes, whether it succeeded, failed or was cancelled.
 */
package app.device;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.EventLoopGroup;


// 操作完成后的回调
public final class TimedTask implements ChannelFutureListener {

    public final EventLoopGroup target;
    public final ThirdEndpoint handler;

    public TimedTask(ThirdEndpoint handler, EventLoopGroup target) {
        this.handler = handler;
        this.target = target;
    }

    @Override
    public final void operationComplete(ChannelFuture future) {
        target.shutdownGracefully();
    }
}
