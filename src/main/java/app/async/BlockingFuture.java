package app.async;

import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.sync.SemaphoreHolder;

import v4.ThreadQueue;

/**
 * A future that get blocks on while running requests from the calling thread's ThreadQueue, so
 * work queued for that thread still runs during the wait.
 */
public class BlockingFuture<T> extends AbstractCancellable implements CancellableFuture {
    public BlockingFuture() {
    }

    public CancelHandle setCancellable(Cancellable cancellable) {
        replaceCancellable(cancellable);
        return this;
    }

    public SemaphoreHolder sync;
    public T value;
    public Exception exception;
    public ResultCallback<T> callback;
    public boolean callbackInvoked;

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return cancel();
    }

    @Override
    public boolean cancel() {
        // callbackInvoked is read before the state change and written back under the lock. The
        // callback then runs with a CancellationException.
        boolean invoked = callbackInvoked;
        if (!super.cancel())
            return false;

        ResultCallback<T> copy;
        synchronized (this) {
            exception = new CancellationException();
            releaseWaiters();
            copy = takeCallback();
            callbackInvoked = invoked;
        }
        invokeCallback(copy);
        return true;
    }

    // releases the waiter and wakes every thread queue that is blocked on it
    public void releaseWaiters() {
        // Called with this object's lock held, always after done or cancelled is set, so a later
        // get returns early and never needs the cleared holder.
        if (sync == null) {
            return;
        }

        ((Semaphore) sync.semaphore).release();

        // A thread inside get may be parked on its queue gate rather than the waiter semaphore, so
        // every queue waiting on this holder also gets a permit.
        WeakHashMap<Thread, ThreadQueue> queues = ThreadQueue.threadQueues;
        synchronized (queues) {
            for (ThreadQueue q : queues.values()) {
                if (q.waiter == sync)
                    q.queueSemaphore.release();
            }
        }
        sync = null;
    }

    /**
     * Clearing the field hands the callback out at most once; callers take it under the lock and
     * invoke it outside.
     */
    public final ResultCallback<T> takeCallback() {
        ResultCallback<T> ret = callback;
        callback = null;
        return ret;
    }

    /**
     * Callers run this without the lock held, so the callback may call back into this future.
     */
    public final void invokeCallback(ResultCallback<T> callback) {
        if (callback == null || callbackInvoked)
            return;
        callback.onComplete(exception, value);
    }

    /**
     * Replaces any earlier callback; if the outcome is already known, the new one runs at once on
     * this thread.
     */
    public BlockingFuture<T> setCallback(final ResultCallback<T> callback) {
        ResultCallback<T> copy;
        synchronized (this) {
            this.callback = callback;
            // if a callback is being set, and we're done, then null out the field
            // in this synchronized block, and invoke outside the synchronized block
            if (done || isCancelled())
                copy = takeCallback();
            else
                copy = null;
        }
        invokeCallback(copy);

        return this;
    }

    /**
     * A stored exception, including the CancellationException from cancel, is wrapped in
     * ExecutionException; otherwise value is returned.
     */
    public final T reportResult() throws ExecutionException {
        if (this.exception != null) {
            throw new ExecutionException(this.exception);
        }

        return this.value;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        SemaphoreHolder waiter;
        // if we are done, nothing to do.
        synchronized (this) {
            if (isCancelled() || done)
                return reportResult();

            // Created lazily; complete or cancel releases it and clears the field.
            if (sync == null)
                sync = new SemaphoreHolder();
            waiter = sync;
        }
        Objects.requireNonNull(waiter);
        ThreadQueue q = ThreadQueue.getOrCreate(Thread.currentThread());
        // The previous waiter is restored in finally, so a get nested inside a queued request
        // hands the queue back to the outer wait.
        SemaphoreHolder oldSync = q.waiter;
        q.waiter = waiter;
        Semaphore gate = q.queueSemaphore;
        try {
            if (!((Semaphore) waiter.semaphore).tryAcquire()) {
                while (true) {
                    // run queued requests until the waiter can be acquired.
                    Runnable request = q.remove();
                    // Taking all gate permits at once, at least one, turns a burst of releases
                    // into one wake-up; e.g. 3 available permits are taken together.
                    if (request == null) {
                        // if a request has put in another request, just drain it.
                        gate.acquire(Math.max(1, gate.availablePermits()));
                        if (((Semaphore) waiter.semaphore).tryAcquire())
                            break;
                    } else {
                        request.run();
                    }
                }
            }
        } finally {
            q.waiter = oldSync;
        }
        return reportResult();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        SemaphoreHolder waiter;
        // if we are done, nothing to do.
        synchronized (this) {
            if (isCancelled() || this.done)
                return reportResult();

            if (sync == null)
                sync = new SemaphoreHolder();
            waiter = sync;
        }
        Objects.requireNonNull(waiter);
        // Converted once; 2 SECONDS becomes 2000, while anything under a millisecond truncates to
        // 0.
        long timeoutMillis = TimeUnit.MILLISECONDS.convert(timeout, unit);
        ThreadQueue q = ThreadQueue.getOrCreate(Thread.currentThread());
        SemaphoreHolder oldSync = q.waiter;
        q.waiter = waiter;
        Semaphore gate = q.queueSemaphore;
        boolean set = false;
        try {
            if (((Semaphore) waiter.semaphore).tryAcquire()) {
                set = true;
            } else {
                long now = System.currentTimeMillis();
                while (true) {
                    // run queued requests until the waiter can be acquired or the time is up.
                    Runnable request = q.remove();
                    // Each gate wait may use the full timeout; the elapsed check afterwards ends
                    // the loop once the total time is used up.
                    if (request == null) {
                        // if a request has put in another request, just drain it.
                        if (!gate.tryAcquire(Math.max(1, gate.availablePermits()), timeoutMillis, TimeUnit.MILLISECONDS))
                            break;
                        if (((Semaphore) waiter.semaphore).tryAcquire()) {
                            set = true;
                            break;
                        }
                        if (System.currentTimeMillis() - now >= timeoutMillis)
                            break;
                    } else {
                        request.run();
                    }
                }
            }
        } finally {
            q.waiter = oldSync;
        }
        // set stays false only when the waiter permit was never obtained.
        if (!set)
            throw new TimeoutException();
        return reportResult();
    }

    public boolean setValue(T value) {
        return complete(null, value);
    }

    /**
     * Only the first of complete or cancel takes effect. Value and exception are stored before
     * waiters are released, so woken threads read them.
     */
    public boolean complete(Exception exception, T result) {
        ResultCallback<T> copy;
        synchronized (this) {
            if (!setDone()) {
                // already done....not interested in this result
                return false;
            }
            value = result;
            this.exception = exception;

            releaseWaiters();

            copy = takeCallback();
        }

        invokeCallback(copy);

        return true;
    }
}
