/*
 * Value that pairs a matched string with its index range, compared and hashed by both fields.
 */
package app.core;

public final class MatchGroup {
    public final String value;
    public final IntRangeValue range;

    public MatchGroup(String value, IntRangeValue range) {
        super();
        this.value = value;
        this.range = range;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MatchGroup) {
                MatchGroup otherGroup = (MatchGroup) other;
                // Both fields are dereferenced, so neither may be null for equals or hashCode.
                if (this.value.equals(otherGroup.value) && this.range.equals(otherGroup.range)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The result is the range hash plus 31 times the value hash.
        return this.range.hashCode() + this.value.hashCode() * 31;
    }

    @Override
    public String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
    }
}
