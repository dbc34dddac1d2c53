package app.device;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import app.receiver.StateBroadcaster;

/**
 * Mode 0 makes one connect attempt on the calling thread; any other mode just calls
 * owner.connect().
 */
public final class ConnectTask implements Runnable {
    public final int mode;
    public final ClientConnector owner;

    public ConnectTask(ClientConnector clientConnector, int i) {
        this.mode = i;
        this.owner = clientConnector;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The state broadcast goes out before the 3 second wait. An interruption is
                // printed and the attempt still proceeds.
                StateBroadcaster.sendOnlineState("com.prinefen.middle.COEUS_ONLINE_STATE_CHANGE", 2);

                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Bootstrap bootstrap = new Bootstrap();
                NioEventLoopGroup initializer = new NioEventLoopGroup();
                bootstrap.group(initializer);
                bootstrap.channel(NioSocketChannel.class);
                bootstrap.option(ChannelOption.SO_KEEPALIVE, Boolean.TRUE);
                bootstrap.option(ChannelOption.TCP_NODELAY, Boolean.TRUE);
                bootstrap.handler(new HandshakeInitializer(owner));
                try {
                    bootstrap.connect(owner.address)
                            .sync()
                            .channel()
                            .closeFuture()
                            .addListener(new ResponseHandler(owner,initializer,0));
                    // started is set only after the bind chain returns without throwing.
                    owner.started = true;
                } catch (Exception e2) {
                    // On failure both flags are reset so a new attempt can begin. A retry through
                    // mode 1 is posted after 5 seconds only while owner.paused is true.
                    owner.started = false;
                    owner.starting = false;
                    if(owner.paused) {
                        ClientConnector.stateTracker.postDelayed(new ConnectTask(owner, 1), 5000);
                    }
                    e2.printStackTrace();
                    initializer.shutdownGracefully();
                }
                return;
            default:
                owner.connect();
                return;
        }
    }
}
