/*
 * Forwards byte 5 as a numeric state rather than a 1/0 flag, tagged with the channel's long id.
 */
package device.command;

import android.os.Bundle;

import app.device.CommandHandler;
import app.device.RegisteredService;
import app.toast.HexUtils;
import io.netty.channel.ChannelHandlerContext;

/* Reports the all-control state given by byte 5. */
@RegisteredService
public class SetAllControl extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        Bundle d = new Bundle();
        // Unlike the handlers that test for "01", the parsed value is passed on as is, so states
        // above 1 reach listeners.
        d.putInt("SET_ALL_CONTROL_STATE", HexUtils.hexToInt(parts[5]));
        dispatch(51, d, ctx.channel().id().asLongText());
    }
}
