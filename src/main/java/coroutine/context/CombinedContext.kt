/*
 * Holds a context as a left-leaning chain in which each node pairs an older context with one newer
 * element. Lookups walk from the newest element leftward. Equality ignores order by comparing
 * sizes and membership. minusKey rebuilds only the nodes that change.
 */
package coroutine.context

import java.io.Serializable

internal class CombinedContext(
    @JvmField val leftContext: CoroutineContext,
    @JvmField val element: CoroutineContext.Element
) : CoroutineContext, Serializable {
    /**
     * Each element is asked in turn, newest first, and the first non-null answer wins; the
     * innermost left answers last.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.ContextKey<E>): E? {
        var cur = this
        while (true) {
            cur.element.get(key)?.let {
                return it
            }

            val next = cur.leftContext
            if (next is CombinedContext) {
                cur = next
            } else {
                return next.get(key)
            }
        }
    }

    private fun contains(element: CoroutineContext.Element) =
        get(element.key) == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.leftContext
            if (next is CombinedContext) {
                cur = next
            } else {
                // The innermost left context is treated as a single Element.
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    /**
     * Equal size plus every element of this being found in other gives equality regardless of
     * order.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(
            this
        )

    // Counts the elements of the chain; the innermost pair already holds two.
    fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            cur = cur.leftContext as? CombinedContext ?: return size
            size++
        }
    }

    /**
     * Recursion makes this the sum of all element hashes, which is order-independent like equals.
     */
    override fun hashCode(): Int = leftContext.hashCode() + element.hashCode()

    /**
     * The left side is folded first, so elements are visited oldest to newest.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(leftContext.fold(initial, operation), element)

    /**
     * For left A and element B, this gives "[A, B]".
     */
    override fun toString() = fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    }.let { "[$it]" }

    override fun plus(context: CoroutineContext): CoroutineContext =
        CoroutineContext.Element.ElementDefaults.plus(this, context)

    override fun minusKey(key: CoroutineContext.ContextKey<*>): CoroutineContext {
        // A match drops this element by returning the left side unchanged.
        element.get(key)?.let { return leftContext }
        val newLeft = leftContext.minusKey(key)
        return when {
            // An unchanged left keeps this exact instance; an emptied left collapses the node to
            // its lone element.
            newLeft === leftContext -> this
            newLeft === EmptyContext.INSTANCE -> element
            else -> CombinedContext(newLeft, element)
        }
    }
}
