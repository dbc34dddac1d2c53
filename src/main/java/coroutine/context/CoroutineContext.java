package coroutine.context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

/**
 * Set of elements, each identified by its key.
 */
public interface CoroutineContext {

    /**
     * Returns the element with the given key, or null.
     */
    <E extends Element> E get(ContextKey<E> key);

    /**
     * Returns a context holding the elements of this context and of the given one.
     */
    CoroutineContext plus(final CoroutineContext context);

    /**
     * Returns this context without the element with the given key.
     */
    CoroutineContext minusKey(ContextKey<?> key);

    /**
     * Accumulates the elements of this context, starting with the initial value.
     */
    <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

    /**
     * An element is itself a context whose only member is that element.
     */
    interface Element extends CoroutineContext {
        @Override
        <E extends Element> E get(ContextKey<E> key);

        /**
         * Key of this element.
         */
        ContextKey<?> getKey();

        /**
         * Shared implementations for a context made of a single element.
         */
        final class ElementDefaults {

            public static CoroutineContext minusKey(CoroutineContext.Element element,
                                                    CoroutineContext.ContextKey<?> key) {

                Intrinsics.checkNotNullParameter(key, "key");

                // Removing the element's own key leaves EmptyContext.INSTANCE. Any other key
                // returns the element unchanged.
                return Intrinsics.areEqual(element.getKey(), key)
                        ? EmptyContext.INSTANCE
                        : element;
            }

            public static <R> R fold(final CoroutineContext.Element element,
                                     R initial,
                                     final Function2<? super R, ? super CoroutineContext.Element, ? extends R>
                                             operation) {

                Intrinsics.checkNotNullParameter(operation, "operation");

                // The operation runs exactly once, on initial and this element.
                return operation.invoke(initial, element);
            }

            public static <E extends CoroutineContext.Element>
            E get(final CoroutineContext.Element element,
                  final ContextKey<E> key) {

                Intrinsics.checkNotNullParameter(key, "key");

                // The unchecked cast relies on an element stored under a key being of that key's
                // type.
                return !Intrinsics.areEqual(element.getKey(), key)
                        ? null
                        : (E) element;
            }

            public static CoroutineContext plus(final CoroutineContext element,
                                                final CoroutineContext context) {

                Intrinsics.checkNotNullParameter(context, "context");

                // Adding an empty context returns this element itself. Otherwise the given context
                // is folded onto this element, so its elements replace ones with equal keys.
                // Element A under key K plus a context holding A2 under K gives A2.
                return context != EmptyContext.INSTANCE
                        ? (CoroutineContext) context.fold(element, ContextCombiner.INSTANCE)
                        : element;
            }
        }
    }

    /**
     * Key identifying a type of element.
     */
    interface ContextKey<E extends Element> {
    }
}
