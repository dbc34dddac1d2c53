package device.command;

import java.util.concurrent.ScheduledExecutorService;

import app.channel.ChannelContext;
import app.connection.ConnectionHelper;
import app.device.CommandHandler;
import app.device.RegisteredService;

@RegisteredService
public class SchedulerInitHandler extends CommandHandler {

    @Override
    public void handle(String[] in, ChannelContext ctx) {

    }

    // Touching the shared scheduler forces ConnectionHelper to initialise.
    static {
        ScheduledExecutorService EXEC = ConnectionHelper.scheduler;
    }
}
