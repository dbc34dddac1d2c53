package concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared thread pool for network and file work off the main thread. */
public final class ExecutorHolder {
    public static final ExecutorHolder INSTANCE = new ExecutorHolder();
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ExecutorHolder() {
    }

    public void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
