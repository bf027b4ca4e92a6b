/*
 * Wraps a single SupportTicket as a ContentBase item whose equality, hash and text all come from
 * that ticket.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class TicketRow2 extends ContentBase {
    public final SupportTicket ticket;

    public TicketRow2(SupportTicket ticket) {
        super();
        this.ticket = ticket;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof TicketRow2) && Intrinsics.areEqual(this.ticket, ((TicketRow2) obj).ticket);
    }

    @Override
    public final int hashCode() {
        // The ticket must be non-null here, while equals tolerates null through
        // Intrinsics.areEqual.
        return this.ticket.hashCode();
    }

    @Override
    public final String toString() {
        return "TicketRow(ticket=" + this.ticket + ")";
    }
}
