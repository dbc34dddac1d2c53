/*
 * Builds the handler chain for each channel that SerialConfig opens. Incoming bytes are cut into
 * frames at the F4F5F6 delimiter, turned into byte arrays and handed to the config's
 * SerialDataHandler. Outgoing byte arrays are encoded straight into buffers.
 */
package app.serial;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;

import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;

import app.toast.HexUtils;



public class PipelineInitializer extends ChannelInitializer<Channel> {

    public final SerialConfig config;
    @Override
    public void initChannel(Channel channel) {
        // Any channel that is not a SocketChannel throws ClassCastException here.
        Channel socketChannel = (SocketChannel) channel;
        ByteBuf delimiter = Unpooled.wrappedBuffer(HexUtils.hexStringToBytes("F4F5F6"));
        ChannelPipeline pipeline = socketChannel.pipeline();
        // stripDelimiter is false, so each frame keeps its trailing F4F5F6, which
        // SerialDataHandler searches for. Integer.MAX_VALUE puts no limit on frame length.
        ChannelHandler[] handlers = {new DelimiterBasedFrameDecoder(Integer.MAX_VALUE, false, delimiter)};
        pipeline.addLast(handlers);
        ChannelHandler[] handlers2 = {new ByteArrayDecoder()};
        pipeline.addLast(handlers2);
        ChannelHandler[] handlers3 = {new ByteArrayEncoder()};
        pipeline.addLast(handlers3);
        // config.handler must be set before the channel registers; SerialConfig.connect assigns it
        // before calling connect.
        ChannelHandler[] handlers4 = {config.handler};
        pipeline.addLast(handlers4);
    }

    public PipelineInitializer(SerialConfig config){
        this.config = config;
    }
}
