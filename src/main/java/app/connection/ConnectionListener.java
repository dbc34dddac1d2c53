package app.connection;

/**
 * Told when the link to one matrix device comes up and when it goes down.
 */
public interface ConnectionListener {
    void onConnected();

    void onDisconnected();
}
