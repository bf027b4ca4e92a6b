/*
 * Immutable, serializable two-value pair with equality and hash over both values, nulls allowed;
 * toString prints (first, second).
 */
package app.core;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public class Pair2<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair2(A obj, B obj2) {
        this.first = obj;
        this.second = obj2;
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    /** Destructuring in Kotlin: val (a, b) = pair. */
    public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Pair2)) return false;
        Pair2 other = (Pair2) obj;
        // areEqual is null-safe, so (null, x) equals another (null, x).
        if (!Intrinsics.areEqual(this.first, other.first)) return false;
        if (!Intrinsics.areEqual(this.second, other.second)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        int i = 0;
        // The hash is first's hash times 31 plus second's, with null counting as 0: hashes 3 and 5
        // give 3*31+5 = 98.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
