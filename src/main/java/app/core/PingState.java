/*
 * Immutable value holding a level and a failure count, compared and hashed on both fields;
 * toString uses German field labels.
 */
package app.core;

public final class PingState {

    public final int level;
    public final int failures;

    public PingState() {
        // Default state: level 3 with no failures.
        this(3, 0);
    }

    public PingState(int level, int failures) {
        this.level = level;
        this.failures = failures;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PingState)) return false;
        PingState that = (PingState) other;
        if (this.level != that.level) return false;
        return this.failures == that.failures;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-based combination; for example, level 3 with 0 failures hashes to 31 ×
        // 3 + 0 = 93.
        int result = Integer.hashCode(this.level);
        result = 31 * result + Integer.hashCode(this.failures);
        return result;
    }

    @Override
    public String toString() {
        return HashUtils.concat("PingZustand(stufe=", this.level,
            ", ausfaelle=", this.failures, ")");
    }
}
