package device.command;

import java.util.concurrent.ScheduledExecutorService;

import io.netty.channel.ChannelHandlerContext;
import concurrency.ConnectionHelper;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class SchedulerInitHandler extends CommandHandler {

    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {

    }

    // Touching the shared scheduler forces ConnectionHelper to initialise.
    static {
        ScheduledExecutorService EXEC = ConnectionHelper.SCHEDULER;
    }
}
