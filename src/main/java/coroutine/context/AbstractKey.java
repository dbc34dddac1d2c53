package coroutine.context;

import t.d_2;
import x8.l_2;

/**
 * Key derived from a base key; it remembers the topmost base key of the chain.
 */
public abstract class AbstractKey<B extends CoroutineContext.Element, E extends B>
        implements CoroutineContext.ContextKey<E> {

    public final l_2<CoroutineContext.Element, E> safeCast;
    public final CoroutineContext.ContextKey<?> topmostKey;

    public AbstractKey(CoroutineContext.ContextKey<B> baseKey,
                       final l_2<? super CoroutineContext.Element, ? extends E> safeCast) {
        d_2.h(baseKey, "baseKey");
        this.safeCast = (l_2<CoroutineContext.Element, E>) (l_2) safeCast;
        // Chains collapse to their root. If C is built on B and B on A, where A is not an
        // AbstractKey, both B and C record A.
        this.topmostKey = baseKey instanceof AbstractKey
                ? ((AbstractKey) baseKey).topmostKey : baseKey;
    }
}
