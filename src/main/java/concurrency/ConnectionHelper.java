package concurrency;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** The app's shared scheduler: delayed and repeated work on one pool, and delayed work on the main thread. */
public final class ConnectionHelper {
    public static final ConnectionHelper INSTANCE = new ConnectionHelper();
    public static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(4);

    private ConnectionHelper() {
    }

    public ScheduledFuture<?> schedule(Runnable task, long delayMs) {
        return SCHEDULER.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    public ScheduledFuture<?> schedule(Runnable task, long delayMs, long periodMs) {
        return scheduleAtFixedRate(task, delayMs, periodMs);
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long delayMs, long periodMs) {
        return SCHEDULER.scheduleAtFixedRate(task, delayMs, periodMs, TimeUnit.MILLISECONDS);
    }

    public void postDelayed(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
