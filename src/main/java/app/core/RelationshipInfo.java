/*
 * Immutable value for a person's relationship: status, label and display text, an optional
 * partner, a pending flag with an optional pending partner, and optional since and visibility
 * strings. equals and hashCode cover all eight fields in the same order, and toString prints them
 * all.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class RelationshipInfo {
    public final String status;
    public final String label;
    public final String display;
    public final RelatedPerson partner;
    public final boolean partnerPending;
    public final RelatedPerson pendingPartner;
    public final String since;
    public final String visibility;

    public RelationshipInfo(String str, String str2, String str3, RelatedPerson relatedPerson, boolean z, RelatedPerson relatedPerson2, String str4, String str5) {
        this.status = str;
        this.label = str2;
        this.display = str3;
        this.partner = relatedPerson;
        this.partnerPending = z;
        this.pendingPartner = relatedPerson2;
        this.since = str4;
        this.visibility = str5;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RelationshipInfo)) {
            return false;
        }
        RelationshipInfo relationshipInfo = (RelationshipInfo) other;
        // status, label and display are compared with equals on this object's values, so they must
        // be non-null; the partners, since and visibility may be null.
        return this.status.equals(relationshipInfo.status) && this.label.equals(relationshipInfo.label) && this.display.equals(relationshipInfo.display) && Intrinsics.areEqual(this.partner, relationshipInfo.partner) && this.partnerPending == relationshipInfo.partnerPending && Intrinsics.areEqual(this.pendingPartner, relationshipInfo.pendingPartner) && Intrinsics.areEqual(this.since, relationshipInfo.since) && Intrinsics.areEqual(this.visibility, relationshipInfo.visibility);
    }

    @Override
    public final int hashCode() {
        // status, label and display are folded in first through combineObject, then the partner,
        // the pending flag, the pending partner, since and visibility. A null field adds 0, so a
        // target with no partner and one with a null since still produce a defined hash.
        int iHashString31 = DataClassSupport.combineObject(this.display, DataClassSupport.combineObject(this.label, this.status.hashCode() * 31, 31), 31);
        RelatedPerson relatedPerson = this.partner;
        int iHashBoolean = HashHelpers.hashBoolean((iHashString31 + (relatedPerson == null ? 0 : relatedPerson.hashCode())) * 31, 31, this.partnerPending);
        RelatedPerson relatedPerson2 = this.pendingPartner;
        int iHashCode = (iHashBoolean + (relatedPerson2 == null ? 0 : relatedPerson2.hashCode())) * 31;
        String str = this.since;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.visibility;
        return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RelationshipInfo(status=");
        sb.append(this.status);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", display=");
        sb.append(this.display);
        sb.append(", partner=");
        sb.append(this.partner);
        sb.append(", partnerPending=");
        sb.append(this.partnerPending);
        sb.append(", pendingPartner=");
        sb.append(this.pendingPartner);
        sb.append(", since=");
        // since, the visibility label, its value and the closing parenthesis are appended in one
        // call to appendFour.
        return AppHelpers5.appendFour(sb, this.since, ", visibility=", this.visibility, ")");
    }
}
