/*
 * Immutable value record for one payout: id, formatted amount, status and label, method, and
 * creation and processing times. It has value-based equals, hashCode and toString. processedAt is
 * handled as nullable, while the other strings are dereferenced directly and must be non-null.
 */
package app.core;

public final class PayoutEntry {
    public final int id;
    public final String amountFormatted;
    public final String status;
    public final String statusLabel;
    public final String method;
    public final String createdAt;
    public final String processedAt;

    public PayoutEntry(int id, String amountFormatted, String status, String statusLabel, String method, String createdAt, String processedAt) {
        this.id = id;
        this.amountFormatted = amountFormatted;
        this.status = status;
        this.statusLabel = statusLabel;
        this.method = method;
        this.createdAt = createdAt;
        this.processedAt = processedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PayoutEntry)) {
            return false;
        }
        PayoutEntry payoutEntry = (PayoutEntry) other;
        // The id is compared first, then each string in field order. processedAt goes through
        // Intrinsics.areEqual, which accepts null on either side.
        return this.id == payoutEntry.id && this.amountFormatted.equals(payoutEntry.amountFormatted) && this.status.equals(payoutEntry.status) && this.statusLabel.equals(payoutEntry.statusLabel) && this.method.equals(payoutEntry.method) && this.createdAt.equals(payoutEntry.createdAt) && Intrinsics.areEqual(this.processedAt, payoutEntry.processedAt);
    }

    @Override
    public final int hashCode() {
        // Each HashUtils.mix step takes the running value, 31 and the next string, starting from
        // the id's hash times 31 and going in field order. processedAt's hash is added last and
        // counts as 0 when it is null.
        int result = HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(Integer.hashCode(this.id) * 31, 31, this.amountFormatted), 31, this.status), 31, this.statusLabel), 31, this.method), 31, this.createdAt);
        String processed = this.processedAt;
        return result + (processed == null ? 0 : processed.hashCode());
    }

    @Override
    public final String toString() {
        // The text is assembled piece by piece as PayoutEntry(id=…, amountFormatted=…, status=…,
        // statusLabel=…, method=…, createdAt=…, processedAt=…).
        StringBuilder newBuilderFive = AppHelpers5.newBuilderFive(this.id, "PayoutEntry(id=", ", amountFormatted=", this.amountFormatted, ", status=");
        AppHelpers5.appendAll4(newBuilderFive, this.status, ", statusLabel=", this.statusLabel, ", method=");
        AppHelpers5.appendAll4(newBuilderFive, this.method, ", createdAt=", this.createdAt, ", processedAt=");
        return ViewUtils.appendAndBuild(newBuilderFive, this.processedAt, ")");
    }
}
