/*
 * Builds each new channel's pipeline for ConnectTask's Bootstrap: incoming buffers become byte
 * arrays, outgoing byte arrays become buffers, and the manager's DeviceSessionHandler receives the
 * arrays.
 */
package device.session;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;

public class PipelineInitializer extends ChannelInitializer<Channel> {
    public final ConnectionManager manager;

    @Override
    public void initChannel(Channel channel) {
        channel.pipeline().addLast(new ByteArrayDecoder());
        channel.pipeline().addLast(new ByteArrayEncoder());
        // The same handler instance goes into every pipeline, which Netty allows because
        // DeviceSessionHandler is marked Sharable.
        channel.pipeline().addLast(manager.handler);
    }

    public PipelineInitializer(ConnectionManager connectionManager) {
        this.manager = connectionManager;
    }
}
