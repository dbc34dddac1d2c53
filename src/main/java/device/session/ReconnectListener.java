/*
 * Runs when a connected channel closes. It clears both connection flags so
 * ConnectionManager.connect will try again, and if autoReconnect is set it schedules a mode 1
 * ConnectTask after a delay of 5000.
 */
package device.session;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

public final class ReconnectListener implements ChannelFutureListener {

    public final ConnectionManager manager;

    @Override
    public final void operationComplete(ChannelFuture future) {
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
