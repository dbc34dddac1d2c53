package heartbeat;

import java.util.Timer;

/**
 * Paged list polling: the list index last requested with 0x30, and the timer that asks again
 * while no reply comes (DeviceCommander.startHeartbeat restarts it).
 */
public class HeartbeatSender {
    public Timer timer;
    public int value;
    public int retriesLeft;
}
