/*
 * Value record for one uploaded expert certificate: ids, file name and type, document type,
 * issuer, review status and note, and upload time. Equality, hash and text form cover all nine
 * fields, so two records are equal only when every field matches.
 */
package app.core;

public final class ExpertCertificate {
    public final String docType;
    public final int id;
    public final String issuer;
    public final String mime;
    public final String originalName;
    /**
     * The only field that may be null: equals compares it with a null-aware check and hashCode
     * counts a null as 0.
     */
    public final String reviewNote;
    public final String status;
    public final String uploadedAt;
    public final int userId;

    public ExpertCertificate(int id, int userId, String originalName, String mime, String docType, String issuer, String status, String reviewNote, String uploadedAt) {
        this.id = id;
        this.userId = userId;
        this.originalName = originalName;
        this.mime = mime;
        this.docType = docType;
        this.issuer = issuer;
        this.status = status;
        this.reviewNote = reviewNote;
        this.uploadedAt = uploadedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ExpertCertificate) {
                ExpertCertificate expertCertificate = (ExpertCertificate) obj;
                // The other string fields are compared with equals called on them directly, so
                // they are expected to be non-null.
                if (this.id != expertCertificate.id || this.userId != expertCertificate.userId || !this.originalName.equals(expertCertificate.originalName) || !this.mime.equals(expertCertificate.mime) || !this.docType.equals(expertCertificate.docType) || !this.issuer.equals(expertCertificate.issuer) || !this.status.equals(expertCertificate.status) || !Intrinsics.areEqual(this.reviewNote, expertCertificate.reviewNote) || !this.uploadedAt.equals(expertCertificate.uploadedAt)) {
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
        // Folds the fields in constructor order with the factor 31, keeping equal records at equal
        // hashes as long as equals and this cover the same fields.
        int d = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashInt(this.userId, Integer.hashCode(this.id) * 31, 31), 31, this.originalName), 31, this.mime), 31, this.docType), 31, this.issuer), 31, this.status);
        String str = this.reviewNote;
        return this.uploadedAt.hashCode() + ((d + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        // Produces "ExpertCertificate(id=…, userId=…, …, uploadedAt=…)" in constructor order.
        StringBuilder sb = HashUtils.startBuilder("ExpertCertificate(id=", this.id, ", userId=", this.userId, ", originalName=");
        AppHelpers5.appendAll4(sb, this.originalName, ", mime=", this.mime, ", docType=");
        AppHelpers5.appendAll4(sb, this.docType, ", issuer=", this.issuer, ", status=");
        AppHelpers5.appendAll4(sb, this.status, ", reviewNote=", this.reviewNote, ", uploadedAt=");
        return ViewUtils.finishString(sb, this.uploadedAt, ")");
    }
}
