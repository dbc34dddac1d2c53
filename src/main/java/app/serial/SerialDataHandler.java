/*
 * Receives each decoded frame as a byte array and renders it as hex text. When the text holds both
 * the F1F2F3 and F4F5F6 markers, it splits the text into byte pairs, checks them and passes them
 * to a CommandDispatcher obtained from a Hilt entry point. Frames that fail the check stop here;
 * all others continue down the pipeline. Channel activation and deactivation are reported to the
 * ResultCallback that SerialConfig assigns.
 */
package app.serial;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import com.prinefen.middle.MainApplication;

import app.toast.HexUtils;

import app.connection.ResultCallback;
import app.device.CommandDispatcher;
import dagger.hilt.EntryPoints;

import java.util.Arrays;


public class SerialDataHandler extends ChannelInboundHandlerAdapter {
    public ResultCallback connection;
    /**
     * Looked up when the handler is constructed through MainApplication.appContext, so that
     * context must already exist.
     */
    public CommandDispatcher manager = EntryPoints.get(MainApplication.appContext, DataManagerProvider.class).getManager();

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        ctx.fireExceptionCaught(cause);
        cause.printStackTrace();
    }


    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        String string = HexUtils.bytesToHex((byte[]) msg);
        int indexOf = string.toUpperCase().indexOf("F1F2F3");
        int indexOf2 = string.toUpperCase().indexOf("F4F5F6");
        // Only a lowercase prefix matches here, while the marker searches above ignore case; the
        // match drops the first four hex characters.
        if (string.startsWith("0000f1f2f321")) {
            string = string.substring(4);
        }
        if (indexOf != -1 && indexOf2 != -1) {
            // split the hex text into two-character byte values
            String[] strArr = new String[string.length() / 2];
            for (int i = 0; i < string.length() / 2; i++) {
                strArr[i] = string.substring(i * 2, (i + 1) * 2);
            }
            // A rejected frame returns without firing channelRead, so later handlers never see it.
            if (!HexUtils.isValidFrame(strArr)) {
                return;
            }
            Arrays.toString(strArr);
            this.manager.dispatch(strArr, ctx);
        }
        // Frames lacking either marker skip dispatch but are still forwarded.
        ctx.fireChannelRead(msg);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        ResultCallback connection = this.connection;
        if (connection != null) {
            // A disconnect is reported through onStart; ctx.close then closes this channel.
            connection.onStart();
        }
        ctx.close();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        ResultCallback connection = this.connection;
        if (connection != null) {
            connection.onComplete(ctx);
        }
    }

    /**
     * Hilt entry point used by the manager field; ServiceProvider extends it.
     */
    public interface DataManagerProvider {
        CommandDispatcher getManager();
    }
}
