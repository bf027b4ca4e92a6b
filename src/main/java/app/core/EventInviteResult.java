/*
 * Immutable value of four int counts. equals, hashCode and toString each use all four fields.
 */
package app.core;

public final class EventInviteResult {
    public final int exists;
    public final int invited;
    public final int remaining;
    public final int skipped;

    /**
     * The constructor order is invited, exists, skipped, remaining, which differs from the field
     * declaration order. Callers must pass the counts in exactly this order.
     */
    public EventInviteResult(int invited, int exists, int skipped, int remaining) {
        this.invited = invited;
        this.exists = exists;
        this.skipped = skipped;
        this.remaining = remaining;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventInviteResult)) {
            return false;
        }
        EventInviteResult eventInviteResult = (EventInviteResult) obj;
        if (this.invited != eventInviteResult.invited || this.exists != eventInviteResult.exists || this.skipped != eventInviteResult.skipped || this.remaining != eventInviteResult.remaining) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds invited, exists and skipped through HashUtils.combineInt with multiplier 31, then
        // adds the hash of remaining. Equal objects therefore get equal hashes.
        return Integer.hashCode(this.remaining) + HashUtils.combineInt(this.skipped, HashUtils.combineInt(this.exists, Integer.hashCode(this.invited) * 31, 31), 31);
    }

    public final String toString() {
        // Fields are written in the order invited, exists, skipped, remaining, matching the labels
        // given to the two helpers.
        StringBuilder sb = AppHelpers2.buildSequence("EventInviteResult(invited=", this.invited, ", exists=", this.exists, ", skipped=");
        return HashUtils.appendField(this.skipped, this.remaining, ", remaining=", ")", sb);
    }
}
