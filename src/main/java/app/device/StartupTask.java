package app.device;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 * Mode 0 binds the ThirdEndpoint address; every other mode binds the ServerEndpoint address. Both
 * use the shared holder instances.
 */
public final class StartupTask implements Runnable {
    public static final StartupTask PRIMARY = new StartupTask(0);
    public static final StartupTask SECONDARY = new StartupTask(1);

    public final int mode;

    public StartupTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                final ThirdEndpoint thirdEndpoint = ThirdEndpoint.Holder.instance;

                NioEventLoopGroup initializer = new NioEventLoopGroup();
                try {
                    Bootstrap bootstrap = new Bootstrap();
                    bootstrap.group(initializer);
                    bootstrap.channel(NioSocketChannel.class);
                    bootstrap.option(ChannelOption.SO_KEEPALIVE, Boolean.TRUE);
                    bootstrap.option(ChannelOption.TCP_NODELAY, Boolean.TRUE);
                    bootstrap.handler(new AltInitializer(thirdEndpoint));
                    // The listener on the bound future receives this initializer. Exceptions
                    // thrown while building or binding are only printed, and the task then ends.
                    bootstrap.connect(thirdEndpoint.address).sync().channel().closeFuture().addListener(new TimedTask(thirdEndpoint, initializer));
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                break;
            default:
                final ServerEndpoint serverEndpoint = ServerEndpoint.Holder.instance;

                NioEventLoopGroup initializer2 = new NioEventLoopGroup();
                try {
                    Bootstrap bootstrap = new Bootstrap();
                    bootstrap.group(initializer2);
                    bootstrap.channel(NioSocketChannel.class);
                    bootstrap.option(ChannelOption.SO_KEEPALIVE, Boolean.TRUE);
                    bootstrap.option(ChannelOption.TCP_NODELAY, Boolean.TRUE);
                    bootstrap.handler(new ServiceInitializer(serverEndpoint));
                    // ResponseHandler kind 1 only calls w() on initializer2 when the future
                    // reports back.
                    bootstrap.connect(serverEndpoint.address).sync().channel().closeFuture().addListener(new ResponseHandler(serverEndpoint, initializer2, 1));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
        }
    }
}
