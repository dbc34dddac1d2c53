package app.serial;

import java.util.concurrent.ScheduledExecutorService;

import concurrency.ConnectionHelper;
import concurrency.ExecutorHolder;

import app.connection.ResultCallback;
import app.device.ResponseHandler;
import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

public class SerialConfig {
    public static final ExecutorHolder logger;
    /**
     * Volatile, so a write on one thread is seen by others without locking.
     */
    public volatile boolean running;
    public volatile boolean connected;
    public String address;
    public ResultCallback connection;
    public SerialDataHandler handler;

    static {
        // reading the scheduler makes sure its holder class is initialized first
        ScheduledExecutorService scheduler = ConnectionHelper.SCHEDULER;
        logger = ExecutorHolder.INSTANCE;
    }

    /**
     * Opens the session to the device at address (command port 8900): its replies go through
     * a new SerialDataHandler to the shared dispatcher and its state to connection. When the
     * channel closes, ResponseHandler clears connected and running.
     */
    public void connect() {
        handler = new SerialDataHandler();
        handler.connection = connection;
        NioEventLoopGroup group = new NioEventLoopGroup();
        Bootstrap bootstrap = new Bootstrap();
        bootstrap.group(group);
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, Boolean.TRUE);
        bootstrap.option(ChannelOption.TCP_NODELAY, Boolean.TRUE);
        bootstrap.handler(new PipelineInitializer(this));
        try {
            bootstrap.connect(address, 8900).sync().channel().closeFuture().addListener(new ResponseHandler(this, group, 2));
            connected = true;
        } catch (Exception e) {
            running = false;
            e.printStackTrace();
            group.shutdownGracefully();
        }
    }
}
