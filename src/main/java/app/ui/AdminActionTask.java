/*
 * Runs one of two ticket actions for the admin activity, chosen by kind when the task is invoked
 * with no arguments. Kind 0 builds the list of report actions allowed for the ticket, turns each
 * into a label through the activity, and shows them as an action sheet titled with the ticket's
 * display title; the choice goes to a TicketActionHandler that receives the same action list. Any
 * other kind opens the "mod_fall" screen for the ticket, passing its source and id as parameters.
 * Both paths return the shared UnitValue instance.
 */
package app.ui;

import java.util.ArrayList;

import me.velrator.friendstime.AdminModSchreibtischActivity;
import app.core.CollectionUtils;
import app.core.ReportAction;
import app.core.CoreUtils;
import app.core.StringUtils;
import app.core.UnitValue;
import app.core.MapUtils;
import app.core.UiUtils;

public final class AdminActionTask implements ZeroArgFunction {
    /**
     * Selects the branch in invoke: 0 shows the action sheet, and every other value opens the
     * ticket screen.
     */
    public final int kind;
    public final AdminModSchreibtischActivity activity;
    public final AdminTicket ticket;

    public AdminActionTask(AdminModSchreibtischActivity activity, AdminTicket ticket, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.ticket = ticket;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        AdminTicket ticket = this.ticket;
        AdminModSchreibtischActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    // Offer the actions that fit the ticket's status
                    boolean canWarn = activity.canWarn;
                    String status = ticket.status;
                    Iterable actions;
                    // Any status other than "offen" or "in_arbeit" offers only WIEDER_OEFFNEN, so
                    // a closed ticket gets a one-item sheet.
                    if (!status.equals("offen") && !status.equals("in_arbeit")) {
                        actions = CoreUtils.listOf(ReportAction.WIEDER_OEFFNEN);
                    } else {
                        ArrayList list = new ArrayList<>();
                        // Entries are added in display order. For example, an unclaimed, hideable
                        // ticket with a blank reporter, while canWarn is false, gives NEHMEN,
                        // AUSBLENDEN, ERLEDIGT, VERWERFEN.
                        if (!ticket.claimed) {
                            list.add(ReportAction.NEHMEN);
                        }
                        if (ticket.hideable) {
                            list.add(ReportAction.AUSBLENDEN);
                        }
                        if (canWarn && ticket.warnable) {
                            list.add(ReportAction.VERWARNEN);
                        }
                        // ERLEDIGT and VERWERFEN are added for every open ticket, so this list
                        // always has at least two entries.
                        list.add(ReportAction.ERLEDIGT);
                        if (!StringUtils.isBlankOrEmpty(ticket.reporter)) {
                            list.add(ReportAction.ERLEDIGT_INFO);
                        }
                        list.add(ReportAction.VERWERFEN);
                        actions = list;
                    }
                    AdminModBinding binding = activity.binding;
                    String title = ticket.displayTitle();
                    // Labels are built in the same order as actions, so label positions line up
                    // with the action list also handed to the handler. sizeOrDefault only
                    // pre-sizes the list, with 10 as its fallback.
                    ArrayList labels = new ArrayList<>(CollectionUtils.sizeOrDefault(actions, 10));
                    for (ReportAction action : (Iterable<ReportAction>) actions) {
                        labels.add(activity.actionLabel(action));
                    }
                    ActionSheets.show(activity, binding, title, labels,
                            new TicketActionHandler(actions, activity, ticket, 4));
                    return unit;
                }
            default:
                {
                    String title = ticket.displayTitle();
                    // The id is sent as text next to the ticket source; the map built from these
                    // pairs becomes the screen's parameters.
                    NamedValue[] params = new NamedValue[2];
                    params[0] = new NamedValue("src", ticket.source);
                    params[1] = new NamedValue("", String.valueOf(ticket.id));
                    UiUtils.openScreen(activity, "mod_fall", title, null, MapUtils.mapOf(params));
                    return unit;
                }
        }
    }
}
