/*
 * Context with no elements, shared as one instance that other code recognises by identity;
 * ElementDefaults.plus and ContextCombiner compare against INSTANCE with ==. It is the neutral
 * value: plus returns the other context, minusKey returns itself, get finds nothing, and fold
 * returns the initial value unchanged.
 */
package coroutine.context;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class EmptyContext implements CoroutineContext, Serializable {

    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public <E extends Element> E get(ContextKey<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return initial;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public CoroutineContext minusKey(ContextKey<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
