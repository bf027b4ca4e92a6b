/*
 * Immutable set of six member and file counters, compared field by field. Its hash and text form
 * are built through shared helper functions.
 */
package app.core;

public final class MemberCounts {

    public final int members;

    public final int without2fa;

    public final int withoutPasskey;

    public final int invitesOpen;

    public final int offboardingOpen;

    public final int files;

    public MemberCounts(int members, int without2fa, int withoutPasskey, int invitesOpen, int offboardingOpen, int files) {
        this.members = members;
        this.without2fa = without2fa;
        this.withoutPasskey = withoutPasskey;
        this.invitesOpen = invitesOpen;
        this.offboardingOpen = offboardingOpen;
        this.files = files;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberCounts)) {
            return false;
        }
        MemberCounts other = (MemberCounts) obj;
        if (this.members != other.members || this.without2fa != other.without2fa || this.withoutPasskey != other.withoutPasskey || this.invitesOpen != other.invitesOpen || this.offboardingOpen != other.offboardingOpen || this.files != other.files) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from members and folds in without2fa, withoutPasskey, invitesOpen and
        // offboardingOpen one at a time with factor 31 through HashUtils.hashInt, then adds files.
        // It covers the same six fields as equals.
        return Integer.hashCode(this.files) + HashUtils.hashInt(this.offboardingOpen, HashUtils.hashInt(this.invitesOpen, HashUtils.hashInt(this.withoutPasskey, HashUtils.hashInt(this.without2fa, Integer.hashCode(this.members) * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The text form is built on one builder across three helpers and reads Counts(members=…,
        // without2fa=…, withoutPasskey=…, invitesOpen=…, offboardingOpen=…, files=…).
        StringBuilder p = AppHelpers2.buildSequence("Counts(members=", this.members, ", without2fa=", this.without2fa, ", withoutPasskey=");
        ViewUtils.appendInts(this.withoutPasskey, this.invitesOpen, ", invitesOpen=", ", offboardingOpen=", p);
        return HashUtils.finish(this.offboardingOpen, this.files, ", files=", ")", p);
    }
}
