package app.core;

import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.AdminTicketsActivity;

/**
 * Sends the text typed into a ticket input dialog of the admin tickets screen. mode 0 posts it as
 * an answer to the ticket (action "reply", field "message"); mode 1 stores it as the ticket's
 * category (action "set_category", field "category"; blank text removes the category).
 */
public final class TicketInputAction implements ValueTransform {
    public final AdminTicketsActivity activity;
    public final int ticketId;
    public final int mode;

    public TicketInputAction(AdminTicketsActivity activity, int ticketId, int mode) {
        this.activity = activity;
        this.ticketId = ticketId;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object arg0) {
        String text = arg0 == null ? "" : arg0.toString().trim();
        if (mode == 0) {
            // An empty answer is not sent.
            if (text.isEmpty()) {
                return UnitValue.INSTANCE;
            }
            Map<String, String> map = Collections.singletonMap("message", text);
            activity.postTicketAction(ticketId, "reply", map, "Antwort gesendet");
        } else {
            Map<String, String> map = Collections.singletonMap("category", text);
            activity.postTicketAction(ticketId, "set_category", map, text.isEmpty() ? "Kategorie entfernt" : "Kategorie: " + text);
        }
        return UnitValue.INSTANCE;
    }
}
