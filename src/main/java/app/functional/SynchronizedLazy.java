/*
 * Computes a value once, on the first request, and caches it so concurrent callers share one
 * result. getValue runs the initializer under a lock, stores the result in the volatile value
 * field and then drops the initializer. isInitialized and toString only read that field, and
 * toString never triggers the computation.
 */
package app.functional;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;

import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    public volatile Object value;
    public Function0<? extends T> initializer;
    public final Object lock;

    /**
     * The second and third arguments are ignored, and the instance itself serves as the lock.
     */
    public SynchronizedLazy(Function0 function, Object obj, int i) {
        this.initializer = function;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;
    }

    @Override
    public T getValue() {
        Object result;
        Object current = this.value;
        // Once a value is stored, this path returns it without locking, because the volatile field
        // makes the write done under the lock visible here.
        if (current != UNINITIALIZED_VALUE.INSTANCE) {
            return (T) current;
        }
        synchronized (this.lock) {
            // The field is read again under the lock because another thread may have finished
            // initialising between the first check and taking the lock.
            result = this.value;
            if (result == UNINITIALIZED_VALUE.INSTANCE) {
                Function0<? extends T> function = this.initializer;
                Intrinsics.checkNotNull(function);
                result = function.invoke();
                this.value = result;
                // The initializer is never needed again once value no longer holds the marker, so
                // clearing it lets whatever it captured be collected.
                this.initializer = null;
            }
        }
        return (T) result;
    }

    @Override
    public boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public String toString() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
