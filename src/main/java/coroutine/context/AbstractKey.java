/*
 * Key for a subtype of a base key's element, carrying a safeCast function that turns an element
 * into that subtype.
 */
package coroutine.context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Key derived from a base key; it remembers the topmost base key of the chain.
 */
public abstract class AbstractKey<B extends CoroutineContext.Element, E extends B>
        implements CoroutineContext.ContextKey<E> {

    public final Function1<CoroutineContext.Element, E> safeCast;
    public final CoroutineContext.ContextKey<?> topmostKey;

    public AbstractKey(CoroutineContext.ContextKey<B> baseKey,
                       final Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        this.safeCast = (Function1<CoroutineContext.Element, E>) (Function1) safeCast;
        // Chains collapse to their root. A key built on another AbstractKey copies that key's
        // topmostKey, so every level shares the one underived key at the bottom.
        this.topmostKey = baseKey instanceof AbstractKey
                ? ((AbstractKey) baseKey).topmostKey : baseKey;
    }
}
