package device.command;

import android.os.Bundle;

import app.device.CommandHandler;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

/* Handles the single-chip test response: forwards the raw parts array under
   "SINGLE_CHIP_TEST". */
@RegisteredService
public class SingleChipTest extends CommandHandler {
    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        Bundle d = new Bundle();
        // Every entry from index 0 is forwarded, not just the payload, so receivers must index
        // from the start.
        d.putStringArray("SINGLE_CHIP_TEST", parts);
        dispatch(20065, d, ctx.channel().id().asLongText());
    }
}
