/*
 * Forwards the whole raw token array, header included, under the key bluetoothList with id 20035;
 * no fields are parsed here.
 */
package device.command;

import android.os.Bundle;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

/**
 * 获取蓝牙列表
 */
@RegisteredService
public class BluetoothListHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        int cmdId = 20035;
        Bundle bundle = new Bundle();
        bundle.putStringArray("bluetoothList", in);
        dispatch(cmdId, bundle, ctx.channel().id().asLongText());
    }
}
