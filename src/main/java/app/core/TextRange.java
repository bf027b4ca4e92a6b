/*
 * Immutable pair of long positions with value equality; the constructor accepts any pair, even one
 * whose start lies after its end.
 */
package app.core;

/**
 * A hit with its begin and end position.
 */
public final class TextRange {

    public final long start;

    public final long end;

    public TextRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextRange)) {
            return false;
        }
        TextRange that = (TextRange) other;
        return this.start == that.start && this.end == that.end;
    }

    @Override
    public final int hashCode() {
        // For small non-negative values Long.hashCode returns the value, so start 1 and end 2 give
        // 1 * 31 + 2 = 33.
        return Long.hashCode(end) + (Long.hashCode(start) * 31);
    }

    @Override
    public final String toString() {
        return CommonUtils.appendLongString(
                new StringBuilder("Treffer(beginn=").append(this.start).append(", ende="), this.end, ")");
    }
}
