/*
 * Immutable row model for a ticket list: a numeric id plus subject, subtitle, meta and status
 * strings. Equality, hashing and toString all cover the five fields.
 */
package app.core;

public final class TicketRow {
    public final int id;
    public final String subject;
    public final String subtitle;
    public final String meta;
    public final String status;

    public TicketRow(int id, String subject, String subtitle, String meta, String status) {
        this.id = id;
        this.subject = subject;
        this.subtitle = subtitle;
        this.meta = meta;
        this.status = status;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TicketRow)) {
            return false;
        }
        TicketRow row = (TicketRow) other;
        // The strings are dereferenced directly, so subject, subtitle, meta and status must all be
        // non-null whenever rows are compared.
        return this.id == row.id && this.subject.equals(row.subject) && this.subtitle.equals(row.subtitle) && this.meta.equals(row.meta) && this.status.equals(row.status);
    }

    @Override
    public final int hashCode() {
        // Starts from 31 times the id hash, mixes in subject, subtitle and meta in that order,
        // then adds the status hash, covering the same fields that equals uses.
        return this.status.hashCode() + HashHelper.mixHash(HashHelper.mixHash(HashHelper.mixHash(Integer.hashCode(this.id) * 31, 31, this.subject), 31, this.subtitle), 31, this.meta);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("TicketRow(id=");
        builder.append(this.id);
        builder.append(", subject=");
        builder.append(this.subject);
        builder.append(", subtitle=");
        builder.append(this.subtitle);
        builder.append(", meta=");
        builder.append(this.meta);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(")");
        return builder.toString();
    }
}
