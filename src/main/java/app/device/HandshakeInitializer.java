/*
 * Builds each device channel's pipeline: incoming bytes are cut into frames ending at F4F5F6,
 * turned into byte arrays and passed to the connector's DeviceSessionHandler, which is marked
 * Sharable so one instance can serve every channel.
 */
package app.device;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;

import app.toast.HexUtils;

/**
 * 设备连接初始化
 *
 */
public class HandshakeInitializer extends ChannelInitializer<Channel> {
    public final ClientConnector connector;
    public HandshakeInitializer(ClientConnector connector){
        super();
        this.connector = connector;
    }
    @Override
    public void initChannel(Channel c) {
        Channel ch = (SocketChannel) c;
        // 以F4F5F6作为分隔符拆分数据包
        ch.pipeline().addLast(new DelimiterBasedFrameDecoder(Integer.MAX_VALUE, false, Unpooled.wrappedBuffer(HexUtils.hexStringToBytes("F4F5F6"))));
        ch.pipeline().addLast(new ByteArrayDecoder());
        ch.pipeline().addLast(new ByteArrayEncoder());
        ch.pipeline().addLast(connector.handler);
    }
}
