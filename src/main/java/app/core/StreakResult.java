/*
 * Immutable value holding the current and longest streak counts and a flag for whether the streak
 * was reset. equals, hashCode and toString compare, hash and print all three fields.
 */
package app.core;

public final class StreakResult {
    public final int currentStreak;
    public final int longestStreak;
    public final boolean wasReset;

    public StreakResult(int currentStreak, int longestStreak, boolean wasReset) {
        this.currentStreak = currentStreak;
        this.longestStreak = longestStreak;
        this.wasReset = wasReset;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity returns true at once; otherwise the other object must be a StreakResult whose
        // three fields all match.
        if (this != other) {
            if (!(other instanceof StreakResult)) {
                return false;
            }
            StreakResult result = (StreakResult) other;
            if (currentStreak != result.currentStreak) {
                return false;
            }
            if (longestStreak != result.longestStreak) {
                return false;
            }
            if (wasReset != result.wasReset) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // currentStreak is multiplied by 31 and longestStreak is folded in by HashUtils.mixInt.
        // Boolean.hashCode(wasReset) is added last with no further multiply.
        int result = Integer.hashCode(currentStreak) * 31;
        int cond = HashUtils.mixInt(longestStreak, result, 31);
        return Boolean.hashCode(wasReset) + cond;
    }

    @Override
    public final String toString() {
        StringBuilder sb = AppHelpers2.buildSequence("StreakResult(currentStreak=", currentStreak, ", longestStreak=", longestStreak, ", wasReset=");
        return ViewUtils.appendBooleanClose(sb, wasReset, ")");
    }
}
