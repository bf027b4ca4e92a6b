/*
 * Immutable value record for one uploaded certificate document, with value-based equality, hashing
 * and a readable string form. Equality and the hash both use all seven fields, so two records with
 * equal fields match in hash-based collections.
 */
package app.core;

public final class ExpertCertificate2 {
    public final int id;
    public final String originalName;
    public final String docType;
    public final String issuer;
    public final String status;
    public final String reviewNote;
    public final String uploadedAt;

    /**
     * The string fields are not checked here, yet equals and hashCode call methods on them, so a
     * null in any of them makes those methods throw NullPointerException.
     */
    public ExpertCertificate2(int id, String originalName, String docType, String issuer, String status, String reviewNote, String uploadedAt) {
        this.id = id;
        this.originalName = originalName;
        this.docType = docType;
        this.issuer = issuer;
        this.status = status;
        this.reviewNote = reviewNote;
        this.uploadedAt = uploadedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpertCertificate2)) {
            return false;
        }
        ExpertCertificate2 expertCertificate2 = (ExpertCertificate2) obj;
        // id is compared first as an int; the strings are then compared in declaration order, and
        // the check stops at the first difference.
        return this.id == expertCertificate2.id && this.originalName.equals(expertCertificate2.originalName) && this.docType.equals(expertCertificate2.docType) && this.issuer.equals(expertCertificate2.issuer) && this.status.equals(expertCertificate2.status) && this.reviewNote.equals(expertCertificate2.reviewNote) && this.uploadedAt.equals(expertCertificate2.uploadedAt);
    }

    @Override
    public final int hashCode() {
        return this.uploadedAt.hashCode() + HashUtils.mixHash(HashUtils.mixHash(HashUtils.mixHash(HashUtils.mixHash(HashUtils.mixHash(Integer.hashCode(this.id) * 31, 31, this.originalName), 31, this.docType), 31, this.issuer), 31, this.status), 31, this.reviewNote);
    }

    @Override
    public final String toString() {
        // The output is labelled MyExpertCertificate rather than with the class name, for example
        // MyExpertCertificate(id=3, originalName=a.pdf, ...), ending with uploadedAt and a closing
        // parenthesis.
        StringBuilder sb = AppHelpers5.newBuilderFive(this.id, "MyExpertCertificate(id=", ", originalName=", this.originalName, ", docType=");
        AppHelpers5.appendAll4(sb, this.docType, ", issuer=", this.issuer, ", status=");
        AppHelpers5.appendAll4(sb, this.status, ", reviewNote=", this.reviewNote, ", uploadedAt=");
        return ViewUtils.finishBuilder(sb, this.uploadedAt, ")");
    }
}
