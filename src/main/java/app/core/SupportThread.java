/*
 * Value holder that pairs a support ticket with its list of replies. Its equality, hash and text
 * form are all built from both fields.
 */
package app.core;

import java.util.ArrayList;

public final class SupportThread {

    public final SupportTicket ticket;
    public final ArrayList replies;

    public SupportThread(SupportTicket supportTicket, ArrayList arrayList) {
        this.ticket = supportTicket;
        this.replies = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SupportThread) {
            SupportThread supportThread = (SupportThread) obj;
            // Lists are equal only when they hold equal elements in the same order. A null ticket
            // or replies list in this object throws here instead of comparing.
            if (this.ticket.equals(supportThread.ticket) && this.replies.equals(supportThread.replies)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as 31 times the ticket hash plus the replies hash, matching the two
        // fields that equals compares.
        return this.replies.hashCode() + (this.ticket.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SupportThread(ticket=" + this.ticket + ", replies=" + this.replies + ")";
    }
}
