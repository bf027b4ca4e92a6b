/*
 * Immutable value for one outbox entry: id, attempts, recipient, subject, status, error and an age
 * text. Equality covers all seven fields, the hash matches it, and toString prints the fields
 * labelled as "Row(...)".
 */
package app.core;

public final class OutboxRow {
    public final String ago;
    public final int attempts;
    public final String error;
    public final int id;
    public final String recipient;
    public final String status;
    public final String subject;

    /**
     * attempts is the second parameter but is printed and compared after status, so callers must
     * pass it in second place.
     */
    public OutboxRow(int id, int attempts, String recipient, String subject, String status, String error, String ago) {
        this.id = id;
        this.recipient = recipient;
        this.subject = subject;
        this.status = status;
        this.attempts = attempts;
        this.error = error;
        this.ago = ago;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OutboxRow)) {
            return false;
        }
        OutboxRow outboxRow = (OutboxRow) obj;
        // equals is called on each string field, so none of them may be null.
        return this.id == outboxRow.id && this.recipient.equals(outboxRow.recipient) && this.subject.equals(outboxRow.subject) && this.status.equals(outboxRow.status) && this.attempts == outboxRow.attempts && this.error.equals(outboxRow.error) && this.ago.equals(outboxRow.ago);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.ago.hashCode() + HashUtils.mixString(HashUtils.mixInt(this.attempts, HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(Integer.hashCode(this.id) * 31, 31, this.recipient), 31, this.subject), 31, this.status), 31), 31, this.error);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = BuilderHelpers.startBuilder(this.id, "Row(id=", ", recipient=", this.recipient, ", subject=");
        BuilderHelpers.appendParts(builder, this.subject, ", status=", this.status, ", attempts=");
        DrawableFactory.appendFields(this.attempts, ", error=", this.error, ", ago=", builder);
        return ViewUtils.appendTail(builder, this.ago, ")");
    }
}
