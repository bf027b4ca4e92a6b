/*
 * Immutable value of two IntPair items and a ColorStopSet, with null-tolerant equality and a
 * readable form.
 */
package app.core;

import java.util.Objects;

public final class TripleHolder {
    public final IntPair first;
    public final IntPair second;
    public final ColorStopSet third;

    public TripleHolder(IntPair intPair, IntPair intPair2, ColorStopSet colorStopSet) {
        this.first = intPair;
        this.second = intPair2;
        this.third = colorStopSet;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof TripleHolder)) {
            return false;
        }
        TripleHolder tripleHolder = (TripleHolder) obj;
        return Objects.equals(this.first, tripleHolder.first) && Objects.equals(this.second, tripleHolder.second) && Objects.equals(this.third, tripleHolder.third);
    }

    public final int hashCode() {
        // XOR of the three hashes is order-insensitive, so swapping first and second gives the
        // same hash even though equals then fails.
        return Objects.hashCode(this.third) ^ (Objects.hashCode(this.first) ^ Objects.hashCode(this.second));
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("[ ");
        sb.append(this.first);
        sb.append(" , ");
        sb.append(this.second);
        sb.append(" : ");
        ColorStopSet colorStopSet = this.third;
        // The third part is printed by its id only. For example, a third item with id 7 gives "[
        // first , second : 7 ]", and a null gives "null" in that spot.
        sb.append(colorStopSet == null ? "null" : (Object) Integer.valueOf(colorStopSet.id));
        sb.append(" ]");
        return sb.toString();
    }
}
