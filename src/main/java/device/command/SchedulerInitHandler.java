package device.command;

import java.util.concurrent.ScheduledExecutorService;

import io.netty.channel.ChannelHandlerContext;
import concurrency.ConnectionHelper;
import app.device.CommandHandler;
import app.device.DeviceController;
import app.device.RegisteredService;

@RegisteredService
public class SchedulerInitHandler extends CommandHandler {

    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        // the device's running state changed: read it back (0x0C), as the other settings replies do
        new DeviceController(ctx).sendRefresh();
    }

    // Touching the shared scheduler forces ConnectionHelper to initialise.
    static {
        ScheduledExecutorService EXEC = ConnectionHelper.SCHEDULER;
    }
}
