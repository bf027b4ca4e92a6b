/*
 * Holds one organization together with four permission flags and an optional pending verification.
 * It is compared, hashed and printed as a value. pending is the only field allowed to be null:
 * equals compares it with a null-tolerant check, and hashCode counts a null pending as 0. The
 * other fields are compared directly, so a null org throws in equals and hashCode.
 */
package app.core;

public final class OrgDetail {
    public final OrgDetail2 org;
    public final boolean canAdmin;
    public final boolean canAudit;
    public final boolean canPolicy;
    public final boolean canVerify;
    public final PendingVerification pending;

    public OrgDetail(OrgDetail2 org, boolean canAdmin, boolean canAudit, boolean canPolicy, boolean canVerify, PendingVerification pending) {
        this.org = org;
        this.canAdmin = canAdmin;
        this.canAudit = canAudit;
        this.canPolicy = canPolicy;
        this.canVerify = canVerify;
        this.pending = pending;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof OrgDetail) && this.org.equals(((OrgDetail) obj).org) && this.canAdmin == ((OrgDetail) obj).canAdmin && this.canAudit == ((OrgDetail) obj).canAudit && this.canPolicy == ((OrgDetail) obj).canPolicy && this.canVerify == ((OrgDetail) obj).canVerify && Intrinsics.areEqual(this.pending, ((OrgDetail) obj).pending);
    }

    @Override
    public final int hashCode() {
        // Starts from the org hash times 31 and feeds in each flag in field order through
        // CommonUtils.hashBoolean, so two instances that are equal under equals hash alike.
        int hashBoolean = CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(this.org.hashCode() * 31, 31, this.canAdmin), 31, this.canAudit), 31, this.canPolicy), 31, this.canVerify);
        PendingVerification pendingVerification = this.pending;
        return hashBoolean + (pendingVerification == null ? 0 : pendingVerification.hashCode());
    }

    @Override
    public final String toString() {
        // The printed form starts with "Detail(" rather than the class name.
        StringBuilder sb = new StringBuilder("Detail(org=");
        sb.append(this.org);
        sb.append(", canAdmin=");
        sb.append(this.canAdmin);
        sb.append(", canAudit=");
        CommonUtils.appendBoolPairs(sb, this.canAudit, ", canPolicy=", this.canPolicy, ", canVerify=");
        sb.append(this.canVerify);
        sb.append(", pending=");
        sb.append(this.pending);
        sb.append(")");
        return sb.toString();
    }
}
