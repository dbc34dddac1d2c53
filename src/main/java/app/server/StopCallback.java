/*
 * StopListener tied to a FileUploadServer, whose stop only reads that server's port into a local
 * variable.
 */
package app.server;

import control.StopListener;

public class StopCallback implements StopListener {
    public final FileUploadServer it;

    public StopCallback(FileUploadServer fileUploadServer) {
        this.it = fileUploadServer;
    }

    @Override
    public void stop() {
        int port = this.it.port;
    }
}
