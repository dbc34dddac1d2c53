package coroutine.context;

import java.io.Serializable;

import t.d_2;
import x8.p;

/**
 * Context without elements. ElementDefaults.plus and ContextCombiner compare against INSTANCE with
 * ==, so use INSTANCE rather than a new object.
 */
public final class EmptyContext implements CoroutineContext, Serializable {

    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public <E extends Element> E get(ContextKey<E> key) {
        d_2.h(key, "key");
        return null;
    }

    @Override
    public <R> R fold(R initial, p<? super R, ? super Element, ? extends R> operation) {
        // The operation is never called, so the initial value comes back unchanged.
        return initial;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        d_2.h(context, "context");
        // The argument is returned as is, so empty plus X is X itself.
        return context;
    }

    @Override
    public CoroutineContext minusKey(ContextKey<?> key) {
        d_2.h(key, "key");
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
