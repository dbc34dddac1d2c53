package app.functional;

import java.io.Serializable;

import functions.NoArgFunction;

import markers.UninitializedValue;

import util.ObjectChecks;

public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    public volatile Object value;
    public NoArgFunction<? extends T> initializer;
    public final Object lock;

    public SynchronizedLazy(NoArgFunction function, Object obj, int i) {
        this.initializer = function;
        this.value = UninitializedValue.VALUE;
        // Locks on itself; the obj and i arguments are not used.
        this.lock = this;
    }

    @Override
    public T getValue() {
        Object result;
        Object current = this.value;
        // Fast path: any value but the marker, null included, returns without locking.
        if (current != UninitializedValue.VALUE) {
            return (T) current;
        }
        synchronized (this.lock) {
            result = this.value;
            // Checked again under the lock so that the initializer runs at most once.
            if (result == UninitializedValue.VALUE) {
                NoArgFunction<? extends T> function = this.initializer;
                ObjectChecks.checkNotNull(function);
                result = function.invoke();
                this.value = result;
                // Dropped after use so that whatever it captures can be collected.
                this.initializer = null;
            }
        }
        return (T) result;
    }

    @Override
    public String toString() {
        // Never forces initialization.
        return this.value != UninitializedValue.VALUE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
