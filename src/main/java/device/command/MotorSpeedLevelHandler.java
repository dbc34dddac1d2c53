/*
 * Reports ELECTRIC_MOTOR_SPEED_LEVEL under id 35 by parsing index 5 in base 10, so "03" becomes 3.
 * A token containing non-digits throws NumberFormatException.
 */
package device.command;

import android.os.Bundle;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class MotorSpeedLevelHandler extends CommandHandler {
    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        Bundle bundle = new Bundle();
        int value = Integer.parseInt(in[5]);
        bundle.putInt("ELECTRIC_MOTOR_SPEED_LEVEL", value);
        int cmdId = 35;
        dispatch( cmdId, bundle, ctx.channel().id().asLongText());
    }
}
