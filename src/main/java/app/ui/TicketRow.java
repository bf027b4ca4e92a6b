/*
 * Row item wrapping one Ticket, whose equality, hash and text all come from that ticket.
 */
package app.ui;
import app.core.CoreUtils;
import app.core.Ticket;

public final class TicketRow extends RowItem {
    public final Ticket ticket;

    public TicketRow(Ticket ticket) {
        super();
        this.ticket = ticket;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TicketRow)) {
            return false;
        } else {
            TicketRow row = (TicketRow) other;
            // Rows are equal when CoreUtils.areEqual holds for their tickets.
            return CoreUtils.areEqual(this.ticket, row.ticket);
        }
    }

    @Override
    public final int hashCode() {
        // This calls hashCode on the ticket directly, so hashing needs a non-null ticket.
        return this.ticket.hashCode();
    }

    @Override
    public final String toString() {
        return "TicketRow(ticket=" + this.ticket + ")";
    }
}
