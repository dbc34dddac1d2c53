package heartbeat;

import java.util.TimerTask;

import device.session.DeviceCommander;

/** Asks again for the list entry the sender waits for, at most retriesLeft times, then stops. */
public class HeartbeatTask extends TimerTask {
    public final HeartbeatSender sender;

    public HeartbeatTask(HeartbeatSender heartbeatSender) {
        this.sender = heartbeatSender;
    }

    @Override
    public void run() {
        if (sender.retriesLeft <= 0) {
            sender.timer.cancel();
            return;
        }
        sender.retriesLeft--;
        DeviceCommander commander = DeviceCommander.InstanceHolder.instance;
        commander.sendFrame(commander.buildFrame(new byte[]{48}, new byte[]{(byte) sender.value}));
    }
}
