package app.serial;

import java.util.concurrent.ScheduledExecutorService;

import executor.ConnectionHelper;
import executor.ExecutorHolder;

import app.connection.ResultCallback;

public class SerialConfig {
    public static final ExecutorHolder logger;
    /**
     * Volatile, so a write on one thread is seen by others without locking.
     */
    public volatile boolean running;
    public volatile boolean connected;
    public String address;
    public ResultCallback connection;
    public SerialDataHandler handler;

    static {
        // reading the scheduler makes sure its holder class is initialized first
        ScheduledExecutorService scheduler = ConnectionHelper.scheduler;
        logger = ExecutorHolder.instance;
    }
}
