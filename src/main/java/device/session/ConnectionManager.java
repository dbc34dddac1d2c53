/*
 * Prevents overlapping device connections: connect starts a mode 0 ConnectTask on the shared
 * executor only while the app reports offline and neither flag is set.
 */
package device.session;

import app.image.PlayerViewModel;
import concurrency.ConnectionHelper;
import concurrency.ExecutorHolder;

public class ConnectionManager {
    public static final ConnectionHelper scheduler = ConnectionHelper.INSTANCE;
    public static final ExecutorHolder executor = ExecutorHolder.INSTANCE;
    public static final PlayerViewModel appContext = PlayerViewModel.Holder.instance;
    public DeviceSessionHandler handler;
    public volatile boolean connected;
    /**
     * Set before the task is submitted, and cleared by ConnectTask or ReconnectListener when an
     * attempt fails or the channel closes.
     */
    public volatile boolean connecting;
    /**
     * False unless set elsewhere; while it is false, a failed or closed connection is not retried.
     */
    public boolean autoReconnect;

    public void connect() {
        if (!appContext.online.getValue()) {
            if (connected || connecting) {
                return;
            }
            // Double-checked so only one connect attempt runs at a time.
            synchronized (ConnectionManager.class) {
                // connecting is set inside the lock, so a second caller either returns at the fast
                // check or fails this recheck.
                if (!connected && !connecting) {
                    connecting = true;
                    ExecutorHolder.EXECUTOR.execute(new ConnectTask(this, 0));
                }
            }
        }
    }

    public ConnectionManager(DeviceSessionHandler deviceSessionHandler) {
        this.handler=deviceSessionHandler;
    }


}
