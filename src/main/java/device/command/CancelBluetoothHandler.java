/*
 * Reports CANCEL_BLUETOOTH_STATE under id 20049 by parsing index 5 in base 10, so "01" gives 1. A
 * token that is not made of decimal digits throws NumberFormatException out of handle.
 */
package device.command;

import android.os.Bundle;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class CancelBluetoothHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        Bundle bundle = new Bundle();
        int result = Integer.parseInt(in[5]);
        bundle.putInt("CANCEL_BLUETOOTH_STATE",result);
        int cmdId = 20049;
        dispatch(cmdId, bundle, ctx.channel().id().asLongText());
    }
}
