package app.device;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.EventLoopGroup;

import app.serial.SerialConfig;

public final class ResponseHandler implements ChannelFutureListener {
    public final Object target;
    public final EventLoopGroup callback;
    public final int kind;

    public ResponseHandler(Object obj, EventLoopGroup promise, int i) {
        this.kind = i;
        this.target = obj;
        this.callback = promise;
    }

    @Override
    public final void operationComplete(ChannelFuture future) {
        switch (kind) {
            case 0:
                ClientConnector instance = (ClientConnector) target;
                callback.shutdownGracefully();
                instance.started = false;
                // Flags are cleared before the retry is posted, so the 5 second retry starts from
                // a stopped state; no retry is posted unless paused is true.
                instance.starting = false;
                if(instance.paused)
                {
                    ClientConnector.stateTracker.postDelayed(new ConnectTask(instance, 1), 5000);
                }
                break;
            case 1:
                callback.shutdownGracefully();
                break;
            default:
                final SerialConfig instance2 = (SerialConfig) target;
                callback.shutdownGracefully();
                instance2.connected = false;
                instance2.running = false;
                break;
        }
    }
}
