package app.async;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.koushikdutta.async.AsyncSemaphore;

/**
 * A future that get blocks on while running requests from the calling thread's ThreadQueue, so
 * work queued for that thread still runs during the wait.
 */
public class BlockingFuture<T> extends AbstractCancellable implements CancellableFuture {
    public BlockingFuture() {
    }

    public Cancellable setCancellable(Cancellable cancellable) {
        replaceCancellable(cancellable);
        return this;
    }

    public AsyncSemaphore sync;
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

        // A thread inside get may be parked on its queue gate rather than the waiter semaphore, so
        // release also gives every queue waiting on this holder a permit.
        sync.release();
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
        AsyncSemaphore waiter;
        // if we are done, nothing to do.
        synchronized (this) {
            if (isCancelled() || done)
                return reportResult();

            // Created lazily; complete or cancel releases it and clears the field.
            if (sync == null)
                sync = new AsyncSemaphore();
            waiter = sync;
        }
        Objects.requireNonNull(waiter);
        // acquire runs requests queued for this thread until the waiter can be acquired. The
        // previous waiter is restored afterwards, so a get nested inside a queued request hands the
        // queue back to the outer wait.
        waiter.acquire();
        return reportResult();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        AsyncSemaphore waiter;
        // if we are done, nothing to do.
        synchronized (this) {
            if (isCancelled() || this.done)
                return reportResult();

            if (sync == null)
                sync = new AsyncSemaphore();
            waiter = sync;
        }
        Objects.requireNonNull(waiter);
        // Runs requests queued for this thread until the waiter can be acquired or the time is up.
        boolean set = waiter.tryAcquire(timeout, unit);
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
