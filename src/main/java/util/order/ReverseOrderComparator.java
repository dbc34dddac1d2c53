/*
 * Raw Comparator giving the opposite of natural order, and its reversed() returns
 * NaturalOrderComparator.INSTANCE. Null or non-Comparable arguments fail the same way as in the
 * natural-order comparator.
 */
package util.order;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class ReverseOrderComparator implements Comparator {
    public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        Intrinsics.checkNotNullParameter(comparable, "a");
        Intrinsics.checkNotNullParameter(comparable2, "b");
        // Swapping the receiver rather than negating the result avoids overflow when compareTo
        // returns Integer.MIN_VALUE. For 3 versus 5, 5.compareTo(3) is positive, so 3 sorts after
        // 5.
        return comparable2.compareTo(comparable);
    }

    @Override // java.util.Comparator
    public final Comparator<Comparable<Object>> reversed() {
        return NaturalOrderComparator.INSTANCE;
    }
}
