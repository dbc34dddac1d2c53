/*
 * Runs one connection step for a ConnectionManager on an executor or scheduler thread. Mode 0
 * broadcasts a connecting state and waits. It then opens a Netty NIO client to the device.address
 * system property, with a built-in default, on port 8900, and after a close or failure it hands
 * off to a delayed retry. Any other mode just calls ConnectionManager.connect, which rechecks the
 * flags and submits a fresh mode 0 task.
 */
package device.session;

import app.receiver.StateBroadcaster;
import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;

public final class ConnectTask implements Runnable {

    public final int mode;
    public final ConnectionManager manager;

    public ConnectTask(ConnectionManager connectionManager, int m) {
        this.mode = m;
        this.manager = connectionManager;
    }

    @Override
    public final void run() {

        // ConnectionManager.connect submits mode 0, while ReconnectListener and the failure path
        // below schedule mode 1, so every retry passes through connect's flag checks again.
        switch (this.mode) {
            case 0:
                StateBroadcaster.sendOnlineState("com.prinefen.middle.WLDY_ONLINE_STATE_CHANGE", 2);
                try {
                    // An interrupt here is only printed; the connect attempt still goes ahead.
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ConnectionManager icResponse = manager;
                NioEventLoopGroup group = new NioEventLoopGroup();
                Bootstrap bootstrap = new Bootstrap();

                bootstrap.group(group);
                bootstrap.channel(NioSocketChannel.class);

                bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
                bootstrap.option(ChannelOption.TCP_NODELAY, true);
                bootstrap.handler(new PipelineInitializer(icResponse));
                try {
                    // Connect, then get notified when the channel closes so a reconnect can be scheduled.
                    bootstrap.connect(InetSocketAddress.createUnresolved(System.getProperty("device.address", "192.168.4.1"), 8900)).sync().channel().closeFuture().addListener(new ReconnectListener(icResponse));
                    // This is reached only after sync() returns from a successful connect.
                    // connecting stays true until ReconnectListener clears both flags on close.
                    icResponse.connected = true;
                } catch (Exception e4) {
                    icResponse.connected = false;
                    icResponse.connecting = false;
                    e4.printStackTrace();
                    // Each attempt creates its own NioEventLoopGroup, so a failed one is shut down
                    // here before any retry builds another.
                    group.shutdownGracefully();
                    if (icResponse.autoReconnect) {
                        ConnectionManager.scheduler.schedule(new ConnectTask(icResponse, 1), 5000L);
                    }
                }
                break;

            default:

                manager.connect();
                return;
        }
    }
}
