/*
 * Tracks whether an operation finished or was cancelled, using the object's own monitor to guard
 * both flags so only one of the two states can ever be reached. A cancellable attached with
 * replaceCancellable is cancelled along with this one, and onCancelled is the hook a subclass
 * overrides.
 */
package app.async;

public class AbstractCancellable implements Cancellable {
    public boolean done;
    public boolean cancelled;
    public Cancellable cancellable;

    public AbstractCancellable replaceCancellable(Cancellable cancellable) {
        synchronized (this) {
            if (done) {
                return this;
            }
            this.cancellable = cancellable;
        }
        return this;
    }

    /**
     * The inner cancellable is taken and cleared under the lock but cancelled outside it, together
     * with onCancelled, so neither runs while this monitor is held. A repeated cancel returns true
     * without running either again.
     */
    @Override
    public boolean cancel() {
        Cancellable cancellable;
        synchronized (this) {
            if (done) {
                return false;
            }
            if (cancelled) {
                return true;
            }
            cancelled = true;
            cancellable = this.cancellable;
            this.cancellable = null;
        }
        if (cancellable != null)
            cancellable.cancel();
        onCancelled();
        return true;
    }

    public void onCancelled() {
    }

    /**
     * Returns false only when cancel came first. Repeated calls return true. The inner cancellable
     * is dropped because a later cancel stops at the done check anyway.
     */
    public boolean setDone() {
        synchronized (this) {
            if (cancelled)
                return false;
            if (done)
                return true;
            done = true;
            cancellable = null;
            return true;
        }
    }

    /**
     * Also true when the attached inner cancellable was cancelled on its own.
     */
    @Override
    public boolean isCancelled() {
        synchronized (this) {
            if (cancelled)
                return true;
            return cancellable != null && cancellable.isCancelled();
        }
    }

    public boolean isDone() {
        return done;
    }

    static {
        new AbstractCancellable() {
            {
                setDone();
            }
        };
    }
}
