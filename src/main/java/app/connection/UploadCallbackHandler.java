package app.connection;

/**
 * Told by an upload task each time its status or progress changes.
 */
public interface UploadCallbackHandler {
    void onStatusChanged();
}
