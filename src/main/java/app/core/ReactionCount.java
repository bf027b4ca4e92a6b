/*
 * Immutable pair of a count and a boolean flag with value equality. Two instances are equal only
 * when both fields match, and the hash mixes both fields.
 */
package app.core;

public final class ReactionCount {
    public final int count;
    public final boolean myReaction;

    public ReactionCount(int count, boolean myReaction) {
        this.count = count;
        this.myReaction = myReaction;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReactionCount)) {
            return false;
        }
        ReactionCount reactionCount = (ReactionCount) obj;
        if (this.count != reactionCount.count) {
            return false;
        }
        return this.myReaction == reactionCount.myReaction;
    }

    public int hashCode() {
        // Example: count 3 with true hashes to 3*31 + 1231 = 1324. The same count with false gives
        // 93 + 1237 = 1330.
        return (Integer.hashCode(this.count) * 31) + Boolean.hashCode(this.myReaction);
    }

    public String toString() {
        return "ReactionCount(count=" + this.count + ", myReaction=" + this.myReaction + ')';
    }
}
