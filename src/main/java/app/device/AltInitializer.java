/*
 * Sets up each new socket channel so that traffic in both directions passes as byte arrays, with
 * the shared FrameClient instance receiving the decoded arrays.
 */
package app.device;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;


/**
 * 客户端连接初始化
 *
 */
public class AltInitializer extends ChannelInitializer<Channel> {
    public AltInitializer(ThirdEndpoint endpoint) {
    }

    @Override
    public void initChannel(Channel c) {
        Channel ch = (SocketChannel) c;
        // The decoder and encoder sit ahead of FrameClient so that it reads and writes byte[]
        // rather than ByteBuf.
        ch.pipeline().addLast(new ByteArrayDecoder());
        ch.pipeline().addLast(new ByteArrayEncoder());
        ch.pipeline().addLast(FrameClient.getInstance());
    }
}
