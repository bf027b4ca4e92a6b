/*
 * Holds one expert profile verification snapshot in final fields, with data-class style equality,
 * hashing and text form. All nine fields take part in equals and hashCode. Only verifiedAt is
 * handled null-safely in both, so a null in any other field makes equals or hashCode throw.
 */
package app.core;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ExpertMyStatus {
    public final String bio;
    public final ArrayList certificates;
    public final String field;
    public final ArrayList fields;
    public final String institution;
    public final String reviewNote;
    public final String status;
    public final String title;
    public final String verifiedAt;

    /**
     * The two lists are stored as given, so later changes to them change equality and hash.
     */
    public ExpertMyStatus(String status, String field, String title, String institution, String bio, String reviewNote, String verifiedAt, ArrayList certificates, ArrayList fields) {
        this.status = status;
        this.field = field;
        this.title = title;
        this.institution = institution;
        this.bio = bio;
        this.reviewNote = reviewNote;
        this.verifiedAt = verifiedAt;
        this.certificates = certificates;
        this.fields = fields;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpertMyStatus)) {
            return false;
        }
        ExpertMyStatus expertMyStatus = (ExpertMyStatus)obj;
        // Fields are compared in constructor order, and the first mismatch stops the check.
        return this.status.equals(expertMyStatus.status)
                && this.field.equals(expertMyStatus.field)
                && this.title.equals(expertMyStatus.title)
                && this.institution.equals(expertMyStatus.institution)
                && this.bio.equals(expertMyStatus.bio)
                && this.reviewNote.equals(expertMyStatus.reviewNote)
                && Intrinsics.areEqual(this.verifiedAt, expertMyStatus.verifiedAt)
                && this.certificates.equals(expertMyStatus.certificates)
                && this.fields.equals(expertMyStatus.fields);
    }

    public final int hashCode() {
        int iHashCode = HashUtils.combineHash(HashUtils.combineHash(HashUtils.combineHash(HashUtils.combineHash(HashUtils.combineHash(this.status.hashCode() * 31, 31, this.field), 31, this.title), 31, this.institution), 31, this.bio), 31, this.reviewNote);
        String str = this.verifiedAt;
        // A null verifiedAt contributes 0, matching its null-safe comparison in equals; the
        // certificates and fields lists are hashed by content.
        return this.fields.hashCode() + DataClassHelpers.hashListTimes(this.certificates, (31 * (iHashCode + (str == null ? 0 : str.hashCode()))), 31);
    }

    public final String toString() {
        // Produces text of the form ExpertMyStatus(status=..., field=..., ..., fields=...) with
        // fields in constructor order, printing null for a missing verifiedAt.
        StringBuilder sbBeginStringBuilder = HashUtils.beginStringBuilder("ExpertMyStatus(status=", this.status, ", field=", this.field, ", title=");
        DataClassHelpers.appendAll4(sbBeginStringBuilder, this.title, ", institution=", this.institution, ", bio=");
        DataClassHelpers.appendAll4(sbBeginStringBuilder, this.bio, ", reviewNote=", this.reviewNote, ", verifiedAt=");
        sbBeginStringBuilder.append(this.verifiedAt);
        sbBeginStringBuilder.append(", certificates=");
        sbBeginStringBuilder.append(this.certificates);
        sbBeginStringBuilder.append(", fields=");
        sbBeginStringBuilder.append(this.fields);
        sbBeginStringBuilder.append(")");
        return sbBeginStringBuilder.toString();
    }
}
