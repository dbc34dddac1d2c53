package device.session;

import e8.s_2;

/**
 * Runs when the channel closes. It clears both flags and, if autoReconnect is set, calls connect()
 * again after 5 s.
 */
public final class ReconnectListener implements w7.h_2 {

    public final ConnectionManager manager;

    @Override
    public final void a(s_2 future) {
        manager.connected = false;
        manager.connecting = false;
        if (manager.autoReconnect) {
            ConnectionManager.scheduler.schedule(new ConnectTask(manager, 1), 5000L);
        }
    }

    public ReconnectListener(ConnectionManager connectionManager) {
        this.manager = connectionManager;
    }
}
