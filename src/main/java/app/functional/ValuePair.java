/*
 * An immutable pair of two values of possibly different types, with equality, hashing and printing
 * based on both components.
 */
package app.functional;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ValuePair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValuePair)) {
            return false;
        }
        ValuePair pair = (ValuePair) obj;
        // Components are compared null-safely, so pairs holding null in the same slot can still be
        // equal.
        if (!Intrinsics.areEqual(this.first, pair.first)) {
            return false;
        }
        return Intrinsics.areEqual(this.second, pair.second);
    }

    @Override
    public int hashCode() {
        A a = this.first;
        int i = 0;
        // The result is 31 * hash(first) + hash(second), with null counting as 0. For example, a
        // first value with hash 2 and a null second value give 62.
        int hashCode = (a == null ? 0 : a.hashCode()) * 31;
        B b = this.second;
        if (b != null) {
            i = b.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // Prints as (first, second), for example (1, a).
        return "(" + this.first + ", " + this.second + ")";
    }
}
