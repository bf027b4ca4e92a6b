package app.ui;

/**
 * Base of the rows of the admin ticket list (a Kotlin sealed class in the original); TicketRow
 * is the row of one ticket.
 */
public abstract class RowItem {
    protected RowItem() {
    }
}
