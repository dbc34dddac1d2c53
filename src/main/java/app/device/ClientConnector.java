/*
 * Starts the device connection on port 8900, one attempt at a time: connect returns early when the
 * app is already online or a start is pending or done, otherwise it queues a ConnectTask on the
 * shared executor.
 */
package app.device;

import java.net.InetSocketAddress;

import concurrency.ConnectionHelper;
import concurrency.ExecutorHolder;
import state.AppContainer;

// 客户端
public class ClientConnector {
    public static final ConnectionHelper stateTracker = ConnectionHelper.INSTANCE;
    public static final ExecutorHolder threadPool = ExecutorHolder.INSTANCE;
    public boolean paused;
    public volatile boolean starting;
    public volatile boolean started;
    public InetSocketAddress address;
    public DeviceSessionHandler handler;
    public ClientConnector(DeviceSessionHandler handler){
        // The host can be overridden through the device.address system property; createUnresolved
        // does no name lookup here.
        address = InetSocketAddress.createUnresolved(System.getProperty("device.address", "192.168.4.1"), 8900);
        this.handler = handler;
    }
    public void connect(){
        if (AppContainer.AppHolder.INSTANCE.onlineState.getValue()) return;
        // Double-checked test: the unlocked check skips the lock in the common case, and the
        // repeat inside the lock stops two callers from both queuing a task.
        if (started || starting) return;
        synchronized (ClientConnector.class) {
            if (started || starting) return;
            // Set before the task is queued, so a caller entering the lock afterwards returns
            // early.
            starting = true;
            ExecutorHolder.EXECUTOR.execute(new ConnectTask(this, 0));
        }
    }
}
