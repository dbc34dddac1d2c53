/*
 * Base for a context of exactly one element, with every operation passed to ElementDefaults. get
 * returns this element only for an equal key, and minusKey gives EmptyContext for an equal key.
 * fold applies the operation once. plus folds the other context onto this one through
 * ContextCombiner, or returns this if the other is empty.
 */
package coroutine.context;

import kotlin.jvm.functions.Function2;

/**
 * Element whose key is the one given to the constructor.
 */
public abstract class ContextElement implements CoroutineContext.Element {

    public final CoroutineContext.ContextKey<?> key;

    public ContextElement(CoroutineContext.ContextKey<?> key) {
        this.key = key;
    }

    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.ElementDefaults.plus(this, context);
    }

    public <E extends CoroutineContext.Element> E get(CoroutineContext.ContextKey<E> key) {
        return CoroutineContext.Element.ElementDefaults.get(this, key);
    }

    public CoroutineContext.ContextKey<?> getKey() {
        return key;
    }

    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.ElementDefaults.fold(this, initial, operation);
    }

    public CoroutineContext minusKey(CoroutineContext.ContextKey<?> key) {
        return CoroutineContext.Element.ElementDefaults.minusKey(this, key);
    }

}
