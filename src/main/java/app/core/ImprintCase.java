/*
 * Immutable record of one case: its id, status and method, optional timestamps, a checklist map,
 * consent details, an optional user, a stored snapshot beside the current name and address, file,
 * audit and checklist-item lists, and mail-consent fields. equals compares all twenty-two fields
 * in declaration order. hashCode folds the same fields in the same order, so equal cases hash
 * alike. toString prints every field in that order, and isPendingReview derives a flag from the
 * status string alone.
 */
package app.core;


import java.util.ArrayList;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class ImprintCase {
    public final int id;
    /**
     * Must be non-null: equals and isPendingReview call status.equals directly, so a null status
     * throws NullPointerException.
     */
    public final String status;
    public final String method;
    /**
     * submittedAt, reviewedAt, docValidUntil, consentAt and user are the only fields that equals
     * compares with the null-tolerant Intrinsics.areEqual and that hashCode counts as 0 when null.
     * equals dereferences every other reference field directly, so those must not be null.
     */
    public final String submittedAt;
    public final String reviewedAt;
    public final String decisionNote;
    /**
     * Compared with HashMap.equals, so two checklists with the same entries are equal whatever
     * order they were inserted in.
     */
    public final HashMap checklist;
    public final String docValidUntil;
    public final boolean filesDeleted;
    public final String consentVersion;
    public final String consentAt;
    public final ImprintUser user;
    public final String snapshotName;
    public final String snapshotAddress;
    public final String currentName;
    public final String currentAddress;
    public final boolean currentEnabled;
    /**
     * files, audit and checklistItems are ArrayLists, whose equals depends on element order. The
     * same items in a different order therefore make two cases unequal.
     */
    public final ArrayList files;
    public final String mailConsent;
    public final String mailEmailMasked;
    public final ArrayList audit;
    public final ArrayList checklistItems;

    public ImprintCase(int id, String status, String method, String submittedAt, String reviewedAt, String decisionNote, HashMap checklist, String docValidUntil, boolean filesDeleted,
                       String consentVersion, String consentAt, ImprintUser user, String snapshotName, String snapshotAddress, String currentName, String currentAddress, boolean currentEnabled,
                       ArrayList files, String mailConsent, String mailEmailMasked, ArrayList audit, ArrayList checklistItems) {
        this.id = id;
        this.status = status;
        this.method = method;
        this.submittedAt = submittedAt;
        this.reviewedAt = reviewedAt;
        this.decisionNote = decisionNote;
        this.checklist = checklist;
        this.docValidUntil = docValidUntil;
        this.filesDeleted = filesDeleted;
        this.consentVersion = consentVersion;
        this.consentAt = consentAt;
        this.user = user;
        this.snapshotName = snapshotName;
        this.snapshotAddress = snapshotAddress;
        this.currentName = currentName;
        this.currentAddress = currentAddress;
        this.currentEnabled = currentEnabled;
        this.files = files;
        this.mailConsent = mailConsent;
        this.mailEmailMasked = mailEmailMasked;
        this.audit = audit;
        this.checklistItems = checklistItems;
    }

    /**
     * Exact, case-sensitive match on two values. "submitted" and "in_review" give true, while
     * "Submitted", "approved" or an empty status give false.
     */
    public final boolean isPendingReview() {
        return this.status.equals("submitted") || this.status.equals("in_review");
    }

    @Override
    public final boolean equals(Object other) {
        // Returns true at once for the same instance; otherwise it checks the type and walks the
        // fields in declaration order, returning false at the first mismatch. Primitive fields use
        // !=, the nullable ones Intrinsics.areEqual and the rest equals.
        if (this != other) {
            if (!(other instanceof ImprintCase)) {
                return false;
            } else {
                ImprintCase that = (ImprintCase) other;
                if (this.id != that.id) {
                    return false;
                } else if (!this.status.equals(that.status)) {
                    return false;
                } else if (!this.method.equals(that.method)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.submittedAt, that.submittedAt)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.reviewedAt, that.reviewedAt)) {
                    return false;
                } else if (!this.decisionNote.equals(that.decisionNote)) {
                    return false;
                } else if (!this.checklist.equals(that.checklist)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.docValidUntil, that.docValidUntil)) {
                    return false;
                } else if (this.filesDeleted != that.filesDeleted) {
                    return false;
                } else if (!this.consentVersion.equals(that.consentVersion)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.consentAt, that.consentAt)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.user, that.user)) {
                    return false;
                } else if (!this.snapshotName.equals(that.snapshotName)) {
                    return false;
                } else if (!this.snapshotAddress.equals(that.snapshotAddress)) {
                    return false;
                } else if (!this.currentName.equals(that.currentName)) {
                    return false;
                } else if (!this.currentAddress.equals(that.currentAddress)) {
                    return false;
                } else if (this.currentEnabled != that.currentEnabled) {
                    return false;
                } else if (!this.files.equals(that.files)) {
                    return false;
                } else if (!this.mailConsent.equals(that.mailConsent)) {
                    return false;
                } else if (!this.mailEmailMasked.equals(that.mailEmailMasked)) {
                    return false;
                } else if (!this.audit.equals(that.audit)) {
                    return false;
                } else {
                    return this.checklistItems.equals(that.checklistItems);
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Starts from id times 31 and folds in status and method. Each later step adds one field's
        // hash to the running value and multiplies by 31, in the same order equals uses, so cases
        // that are equal get equal hashes.
        int hash = TypeFaceUtil.combineString(TypeFaceUtil.combineString(
                Integer.hashCode(this.id) * 31, 31, this.status), 31, this.method);
        String submittedAt = this.submittedAt;
        // A null timestamp contributes 0, which matches equals treating two nulls as equal.
        int hash1 = (hash + (submittedAt == null ? 0 : submittedAt.hashCode())) * 31;
        String reviewedAt = this.reviewedAt;
        int hash2 = TypeFaceUtil.combineString((hash1 + (reviewedAt == null ? 0 : reviewedAt.hashCode())) * 31, 31, this.decisionNote);
        int hash3 = (this.checklist.hashCode() + hash2) * 31;
        String docValidUntil = this.docValidUntil;
        int hash4 = TypeFaceUtil.combineString(HashUtils.hashBoolean(
                (hash3 + (docValidUntil == null ? 0 : docValidUntil.hashCode())) * 31, 31, this.filesDeleted), 31, this.consentVersion);
        String consentAt = this.consentAt;
        int hash5 = (hash4 + (consentAt == null ? 0 : consentAt.hashCode())) * 31;
        ImprintUser user = this.user;
        int hash6 = HashUtils.hashBoolean(TypeFaceUtil.combineString(TypeFaceUtil.combineString(
                TypeFaceUtil.combineString(TypeFaceUtil.combineString((hash5 + (user != null ? user.hashCode() : 0)) * 31, 31, this.snapshotName),
                        31, this.snapshotAddress), 31, this.currentName), 31, this.currentAddress), 31, this.currentEnabled);
        int hash7 = TypeFaceUtil.combineString(TypeFaceUtil.combineString(
                DataClassHelpers.hashListTimes(this.files, hash6, 31), 31, this.mailConsent), 31, this.mailEmailMasked);
        int hash8 = DataClassHelpers.hashListTimes(this.audit, hash7, 31);
        // The last field is added without a trailing multiply by 31, which closes the fold.
        return this.checklistItems.hashCode() + hash8;
    }

    @Override
    public final String toString() {
        // Builds "ImprintCase(id=..., status=..., ...)" with fields in declaration order. Each
        // helper call ends with the label of the next field, so the following call or append must
        // supply that field's value.
        StringBuilder builder = AppHelpers5.newBuilderFive(this.id, "ImprintCase(id=", ", status=", this.status, ", method=");
        AppHelpers5.appendAll4(builder, this.method, ", submittedAt=", this.submittedAt, ", reviewedAt=");
        AppHelpers5.appendAll4(builder, this.reviewedAt, ", decisionNote=", this.decisionNote, ", checklist=");
        builder.append(this.checklist);
        builder.append(", docValidUntil=");
        // StringBuilder.append(Object) prints a null reference as "null", so optional fields such
        // as docValidUntil, consentAt and user still render.
        builder.append(this.docValidUntil);
        builder.append(", filesDeleted=");
        DrawableFactory.appendBooleanPart(builder, this.filesDeleted, ", consentVersion=", this.consentVersion, ", consentAt=");
        builder.append(this.consentAt);
        builder.append(", user=");
        builder.append(this.user);
        builder.append(", snapshotName=");
        AppHelpers5.appendAll4(builder, this.snapshotName, ", snapshotAddress=", this.snapshotAddress, ", currentName=");
        AppHelpers5.appendAll4(builder, this.currentName, ", currentAddress=", this.currentAddress, ", currentEnabled=");
        builder.append(this.currentEnabled);
        builder.append(", files=");
        builder.append(this.files);
        builder.append(", mailConsent=");
        AppHelpers5.appendAll4(builder, this.mailConsent, ", mailEmailMasked=", this.mailEmailMasked, ", audit=");
        // Appends the last two fields and the closing parenthesis.
        return builder.append(this.audit).append(", checklistItems=").append(this.checklistItems).append(")").toString();
    }
}
