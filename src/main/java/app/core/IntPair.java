/*
 * Immutable pair of ints with equality on both fields and text of the form (first, second).
 */
package app.core;

public class IntPair {

    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntPair)) {
            return false;
        }
        IntPair pair = (IntPair) other;
        return first == pair.first && second == pair.second;
    }

    @Override
    public final int hashCode() {
        // XOR is symmetric, so (1, 2) and (2, 1) share a hash, as do (3, 3) and (0, 0); equal
        // pairs still hash alike.
        return first ^ second;
    }

    @Override
    public final String toString() {
        return CommonUtils.appendIntChar(new StringBuilder().append("(").append(first).append(", "), second, ')');
    }
}
