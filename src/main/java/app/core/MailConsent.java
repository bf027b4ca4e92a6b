/*
 * Value object for the state of an email consent: status, masked address, and the requested and
 * confirmed timestamps as strings. It has field-by-field equality, a matching hash and a readable
 * toString.
 */
package app.core;

public final class MailConsent {
    public final String confirmedAt;
    public final String emailMasked;
    public final String requestedAt;
    public final String status;

    public MailConsent(String status, String emailMasked, String requestedAt, String confirmedAt) {
        this.status = status;
        this.emailMasked = emailMasked;
        this.requestedAt = requestedAt;
        this.confirmedAt = confirmedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MailConsent)) {
            return false;
        }
        MailConsent consent = (MailConsent) other;
        // Each field is dereferenced with equals, so every field is expected to be non-null
        // whenever instances are compared.
        return this.status.equals(consent.status) && this.emailMasked.equals(consent.emailMasked) && this.requestedAt.equals(consent.requestedAt) && this.confirmedAt.equals(consent.confirmedAt);
    }

    @Override
    public final int hashCode() {
        // hashCode likewise calls methods on all four fields, starting from status and adding the
        // confirmedAt hash last.
        return this.confirmedAt.hashCode() + HashHelper.mixHash(HashHelper.mixHash(this.status.hashCode() * 31, 31, this.emailMasked), 31, this.requestedAt);
    }

    @Override
    public final String toString() {
        StringBuilder builder = HashHelper.startBuilder("MailConsent(status=", this.status, ", emailMasked=", this.emailMasked, ", requestedAt=");
        builder.append(this.requestedAt);
        builder.append(", confirmedAt=");
        builder.append(this.confirmedAt);
        builder.append(")");
        return builder.toString();
    }
}
