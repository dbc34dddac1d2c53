package app.serial;

import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;

import app.toast.HexUtils;



public class PipelineInitializer extends o_2 {

    public final SerialConfig config;
    @Override
    public void b(e_2 channel) {
        // Any channel that is not a y7.c_2 throws ClassCastException here.
        e_2 socketChannel = (y7.c_2) channel;
        // These are the same F4F5F6 marker bytes that SerialDataHandler looks for in each message.
        h_2 delimiter = a0_2.a(HexUtils.hexStringToBytes("F4F5F6"));
        t_2 pipeline = socketChannel.d();
        i_2[] handlers = {new DelimiterBasedFrameDecoder(Integer.MAX_VALUE, false, delimiter)};
        ((b0_2) pipeline).v(handlers);
        t_2 pipeline2 = socketChannel.d();
        i_2[] handlers2 = {new ByteArrayDecoder()};
        ((b0_2) pipeline2).v(handlers2);
        t_2 pipeline3 = socketChannel.d();
        i_2[] handlers3 = {new ByteArrayEncoder()};
        ((b0_2) pipeline3).v(handlers3);
        t_2 pipeline4 = socketChannel.d();
        // config.handler is added last, after the three built-in handlers, so config.handler must
        // be set before any channel is initialized.
        i_2[] handlers4 = {config.handler};
        ((b0_2) pipeline4).v(handlers4);
    }

    public PipelineInitializer(SerialConfig config){
        this.config = config;
    }
}
