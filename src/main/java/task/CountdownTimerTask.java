package task;

import java.util.TimerTask;

import device.session.DeviceCommander;
import heartbeat.HeartbeatSender;

/**
 * One tick of a CountdownTask: sends the delete of the entry it waits for; when nothing is left to
 * delete or the tries are spent, stops the timer and asks for the list again.
 */
public class CountdownTimerTask extends TimerTask {
    public final CountdownTask task;

    public CountdownTimerTask(CountdownTask countdownTask) {
        this.task = countdownTask;
    }

    @Override
    public void run() {
        synchronized (task) {
            if (task.successCount >= task.totalCount || task.retriesLeft <= 0) {
                task.timer.cancel();
                DeviceCommander.InstanceHolder.instance.startHeartbeat(0, new HeartbeatSender());
                return;
            }
            task.retriesLeft--;
            task.send(task.successCount);
        }
    }
}
