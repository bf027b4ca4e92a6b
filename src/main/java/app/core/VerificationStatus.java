/*
 * Immutable snapshot of one verification record. It holds the id, text fields for the status,
 * method, legal name, timestamps, decision note and consent version, the referenced files, the
 * list of missing items, and four flags. equals, hashCode and toString each cover all fourteen
 * fields. Since the constructor keeps the caller's lists, a snapshot compares equal to another
 * only while both lists still match element by element.
 */
package app.core;

import java.util.ArrayList;

public final class VerificationStatus {
    public final boolean canEdit;
    public final boolean canSubmit;
    public final boolean canWithdraw;
    public final String consentVersion;
    public final String decisionNote;
    public final ArrayList<ImprintFileRef> files;
    public final boolean filesDeleted;
    public final int id;
    public final String legalName;
    public final ArrayList<String> missing;
    public final String method;
    public final String reviewedAt;
    public final String status;
    public final String submittedAt;

    /**
     * Both lists are stored by reference, so a caller that changes either list afterwards also
     * changes this object's equality, hash and printed form.
     */
    public VerificationStatus(int id, String status, String method, String legalName, String submittedAt, String reviewedAt, String decisionNote, String consentVersion, ArrayList<ImprintFileRef> files, ArrayList<String> missing, boolean canEdit, boolean canSubmit, boolean canWithdraw, boolean filesDeleted) {
        this.id = id;
        this.status = status;
        this.method = method;
        this.legalName = legalName;
        this.submittedAt = submittedAt;
        this.reviewedAt = reviewedAt;
        this.decisionNote = decisionNote;
        this.consentVersion = consentVersion;
        this.files = files;
        this.missing = missing;
        this.canEdit = canEdit;
        this.canSubmit = canSubmit;
        this.canWithdraw = canWithdraw;
        this.filesDeleted = filesDeleted;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VerificationStatus) {
                VerificationStatus vs = (VerificationStatus) other;
                // The comparison stops at the first field that differs. The lists are compared
                // with ArrayList.equals, so the same elements in a different order count as
                // unequal. A null string or list in this object throws here, while a null in the
                // other object just yields false.
                if (this.id != vs.id || !this.status.equals(vs.status) || !this.method.equals(vs.method) || !this.legalName.equals(vs.legalName) || !this.submittedAt.equals(vs.submittedAt) || !this.reviewedAt.equals(vs.reviewedAt) || !this.decisionNote.equals(vs.decisionNote) || !this.consentVersion.equals(vs.consentVersion) || !this.files.equals(vs.files) || !this.missing.equals(vs.missing) || this.canEdit != vs.canEdit || this.canSubmit != vs.canSubmit || this.canWithdraw != vs.canWithdraw || this.filesDeleted != vs.filesDeleted) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The id seeds the hash, and the seven strings, both lists and three flags are folded in
        // one after another through helpers that take the 31 factor. filesDeleted is added last.
        // Every field compared in equals feeds this hash, which keeps equal objects hashing alike
        // as long as the lists are not changed in between.
        return Boolean.hashCode(this.filesDeleted) + CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(StringBuilders.hashListTimes(this.missing, StringBuilders.hashListTimes(this.files, HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(Integer.hashCode(this.id) * 31, 31, this.status), 31, this.method), 31, this.legalName), 31, this.submittedAt), 31, this.reviewedAt), 31, this.decisionNote), 31, this.consentVersion), 31), 31), 31, this.canEdit), 31, this.canSubmit), 31, this.canWithdraw);
    }

    @Override
    public final String toString() {
        int i = this.id;
        String str = this.status;
        String str2 = this.method;
        String str3 = this.legalName;
        String str4 = this.submittedAt;
        // The first helper starts the text with the id and status. Each later appendFour adds a
        // value, a label, a second value and the next label, so the fields come out in constructor
        // order.
        StringBuilder sbNewBuilderFive = StringBuilders.newBuilderFive(i, "Verification(id=", ", status=", str, ", method=");
        StringBuilders.appendFour(sbNewBuilderFive, str2, ", legalName=", str3, ", submittedAt=");
        StringBuilders.appendFour(sbNewBuilderFive, str4, ", reviewedAt=", this.reviewedAt, ", decisionNote=");
        StringBuilders.appendFour(sbNewBuilderFive, this.decisionNote, ", consentVersion=", this.consentVersion, ", files=");
        sbNewBuilderFive.append(this.files);
        sbNewBuilderFive.append(", missing=");
        sbNewBuilderFive.append(this.missing);
        sbNewBuilderFive.append(", canEdit=");
        CommonUtils.appendBoolPairs(sbNewBuilderFive, this.canEdit, ", canSubmit=", this.canSubmit, ", canWithdraw=");
        sbNewBuilderFive.append(this.canWithdraw);
        sbNewBuilderFive.append(", filesDeleted=");
        sbNewBuilderFive.append(this.filesDeleted);
        sbNewBuilderFive.append(")");
        return sbNewBuilderFive.toString();
    }
}
