/*
 * Value object for a live PK match between a left and a right side, holding a status text, an end
 * time in milliseconds, a duration in seconds and the winner's user id. withEnded derives a
 * finished state from an existing one. equals compares all six fields; hashCode and toString also
 * include a fixed battle id of -1.
 */
package app.core;

public final class LivePkState {

    public final String status;

    public final LivePkSide left;

    public final LivePkSide right;

    public final long endsAtMs;

    public final int durationSeconds;

    public final int winnerUserId;

    public LivePkState(String str, LivePkSide livePkSide, LivePkSide livePkSide2, long j, int i, int i2) {
        this.status = str;
        this.left = livePkSide;
        this.right = livePkSide2;
        this.endsAtMs = j;
        this.durationSeconds = i;
        this.winnerUserId = i2;
    }

    /**
     * Leaves state unchanged and returns a new object: endsAtMs and durationSeconds carry over,
     * the status becomes "ended", and the sides and winner are replaced.
     */
    public static LivePkState withEnded(LivePkState state, LivePkSide newLeft, LivePkSide newRight, int winnerUserId) {
        state.getClass();
        return new LivePkState("ended", newLeft, newRight, state.endsAtMs, state.durationSeconds, winnerUserId);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof LivePkState)) {
                return false;
            }
            LivePkState livePkState = (LivePkState) obj;
            // Two states are unequal as soon as any one of the six fields differs; the sides are
            // compared with LivePkSide.equals.
            if (!this.status.equals(livePkState.status) || !this.left.equals(livePkState.left) || !this.right.equals(livePkState.right) || this.endsAtMs != livePkState.endsAtMs || this.durationSeconds != livePkState.durationSeconds || this.winnerUserId != livePkState.winnerUserId) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // The battle id is always -1
        int iCombineString = HashHelper.combineString(Integer.hashCode(-1) * 31, 31, this.status);
        LivePkSide livePkSide = this.left;
        // The fields are folded in the order status, left, right, endsAtMs, durationSeconds with
        // multiplier 31 through the HashHelper and StringBuilders helpers, and the hash of
        // winnerUserId is added last.
        int iHashCode = (livePkSide.hashCode() + iCombineString) * 31;
        LivePkSide livePkSide2 = this.right;
        return Integer.hashCode(this.winnerUserId) + HashHelper.combineInt(this.durationSeconds, StringBuilders.hashLongTimes(this.endsAtMs, (livePkSide2.hashCode() + iHashCode) * 31, 31), 31);
    }

    public final String toString() {
        // battleId=-1 is fixed text that matches the constant used in hashCode; no battleId field
        // exists.
        StringBuilder sb = new StringBuilder("LivePkState(battleId=-1, status=");
        sb.append(this.status);
        sb.append(", left=");
        sb.append(this.left);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", endsAtMs=");
        sb.append(this.endsAtMs);
        // The labels for duration and winner are appended by HashHelper.appendIntPair before the
        // closing parenthesis.
        HashHelper.appendIntPair(this.durationSeconds, this.winnerUserId, ", durationSeconds=", ", winnerUserId=", sb);
        return sb.append(")").toString();
    }
}
