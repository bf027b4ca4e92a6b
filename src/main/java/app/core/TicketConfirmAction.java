package app.core;

import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.AdminTicketsActivity;

/**
 * Runs a confirmed ticket status change on the admin tickets screen. mode 0 resolves the ticket
 * (close_ticket with target_status "resolved", as the close path of TicketActions does); modes
 * 1 and 2 reopen it (set_status "open"; 1 comes from the ticket menu, 2 from the status picker).
 */
public final class TicketConfirmAction implements Action {
    public final AdminTicketsActivity activity;
    public final int ticketId;
    public final int mode;

    public TicketConfirmAction(AdminTicketsActivity activity, int ticketId, int mode) {
        this.activity = activity;
        this.ticketId = ticketId;
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        if (mode == 0) {
            Map<String, String> map = Collections.singletonMap("target_status", "resolved");
            activity.postTicketAction(ticketId, "close_ticket", map, "Status: " + AdminTicketsActivity.statusLabel("resolved"));
        } else {
            Map<String, String> map = Collections.singletonMap("status", "open");
            activity.postTicketAction(ticketId, "set_status", map, "Status: " + AdminTicketsActivity.statusLabel("open"));
        }
        return UnitValue.INSTANCE;
    }
}
