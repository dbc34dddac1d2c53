/*
 * Receives raw bytes on the developer-log connection, turns each chunk into a hex string and posts
 * it to the single-chip log of the developer screen's view model. One shared instance, created
 * lazily by getInstance, tracks the active context and a connected flag, which are set in
 * channelActive and cleared in channelUnregistered.
 */
package app.device;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import app.toast.HexUtils;
import com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperActivity;
import concurrency.ExecutorHolder;

/**
 * 开发者日志连接处理
 *
 */
@ChannelHandler.Sharable
public class DeveloperLogHandler extends ChannelInboundHandlerAdapter {
    public volatile ChannelHandlerContext session;
    public volatile boolean connected;

    /**
     * volatile is required by the double-checked creation in getInstance, so a thread cannot see a
     * partly built instance.
     */
    public volatile static DeveloperLogHandler instance;
    public interface LogListener {
    }

    /**
     * When set, it must be a DeveloperActivity, because channelRead casts it to reach the view
     * model; while it is null, incoming log data is dropped.
     */
    public LogListener listener;

    public static final ExecutorHolder executor = ExecutorHolder.INSTANCE;

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        ctx.fireExceptionCaught(cause);
        cause.printStackTrace();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        // The cast relies on ByteArrayDecoder earlier in the pipeline delivering byte[].
        String text = HexUtils.bytesToHex((byte[]) msg);
        if (listener != null) {
            ((DeveloperActivity) listener).viewModel.singleChipLog.postValue(text);
        }
    }

    @Override
    public void channelUnregistered(ChannelHandlerContext ctx) {
        ChannelHandlerContext channel = ctx;
        channel.fireChannelUnregistered();
        // Both fields are cleared before the close, so other code stops treating the link as
        // usable.
        session = null;
        connected = false;
        channel.close();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        session = ctx;
        connected = true;
    }

    public static DeveloperLogHandler getInstance() {
        if (instance == null) {
            synchronized (DeveloperLogHandler.class) {
                if (instance == null) {
                    instance = new DeveloperLogHandler();
                }
            }
        }
        return instance;
    }
}
