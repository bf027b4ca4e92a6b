/*
 * Holds one report record as eight strings, compared and hashed over every field, with toString
 * labelling it "Meldung(...)". Every field must be non-null, because equals and hashCode call
 * methods on each one directly.
 */
package app.core;

public final class Report extends BaseTarget {
    public final String created;
    public final String reason;
    public final String reportId;
    public final String reporter;
    public final String source;
    public final String status;
    public final String target;
    public final String type;

    public Report(String reportId, String source, String type, String target, String reason, String reporter, String created, String status) {
        this.reportId = reportId;
        this.source = source;
        this.type = type;
        this.target = target;
        this.reason = reason;
        this.reporter = reporter;
        this.created = created;
        this.status = status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Report)) {
            return false;
        }
        Report report = (Report) obj;
        // Two reports are equal only if all eight fields match by String.equals; none of them is
        // compared null-safely.
        if (!this.reportId.equals(report.reportId) || !this.source.equals(report.source) || !this.type.equals(report.type) || !this.target.equals(report.target) || !this.reason.equals(report.reason) || !this.reporter.equals(report.reporter) || !this.created.equals(report.created) || !this.status.equals(report.status)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // reportId times 31 is folded with source through reporter and created in declaration
        // order using combineHash with multiplier 31, and status's hash is added last.
        return this.status.hashCode() + HashUtils.combineHash(HashUtils.combineHash(HashUtils.combineHash(HashUtils.combineHash(HashUtils.combineHash(HashUtils.combineHash(this.reportId.hashCode() * 31, 31, this.source), 31, this.type), 31, this.target), 31, this.reason), 31, this.reporter), 31, this.created);
    }

    @Override
    public final String toString() {
        // toString chains helper calls that append each label and value pair in field order and
        // close with ")".
        StringBuilder t = HashUtils.newBuilder("Meldung(id=", this.reportId, ", source=", this.source, ", type=");
        AppHelpers5.appendAll4(t, this.type, ", target=", this.target, ", reason=");
        AppHelpers5.appendAll4(t, this.reason, ", reporter=", this.reporter, ", created=");
        return AppHelpers5.appendFour(t, this.created, ", status=", this.status, ")");
    }
}
