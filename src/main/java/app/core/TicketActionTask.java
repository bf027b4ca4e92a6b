/*
 * A deferred action whose invoke behaves differently by mode, and the target and owner fields
 * change type with it. Mode 0 applies a ticket status change, mode 1 posts a priority change, and
 * any other mode splits a chosen composer option into two parts. The dismissed flag skips the
 * ticket request in modes 0 and 1. In the composer mode it clears both parts instead. A mismatch
 * between mode and field types ends in a ClassCastException.
 */
package app.core;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminTicketsActivity;
import me.velrator.friendstime.ComposerActivity;
import app.ui.FtUtils;
import app.ui.VoidResult;
import kotlin.collections.CollectionsKt;

public final class TicketActionTask implements Action {
    public final int mode;
    public final boolean dismissed;
    public final Object target;
    public final Object owner;
    public final int index;

    /**
     * Always builds mode 1, the priority change, with the priority text as target and the tickets
     * screen as owner.
     */
    public TicketActionTask(boolean dismissed, AdminTicketsActivity activity, int index, String value) {
        this.mode = 1;
        this.dismissed = dismissed;
        this.owner = activity;
        this.index = index;
        this.target = value;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        app.ui.VoidValue result = VoidResult.INSTANCE;
        int index = this.index;
        Object owner = this.owner;
        Object target = this.target;
        boolean dismissed = this.dismissed;
        switch (mode) {
            case 0:
                String status = (String) target;
                AdminTicketsActivity activity = (AdminTicketsActivity) owner;
                // Dismissed does nothing in this mode and just returns the result.
                if (!dismissed) {
                    if (status.equals("open")) {
                        // Reopening asks for confirmation first, because it also removes the
                        // resolution date. The confirmed step runs through TicketConfirmAction.
                        FtUtils.showOptionsDialog(activity, "Status: Offen?", "Ticket #" + index + " wird wieder geöffnet, das Lösungsdatum wird entfernt.", "Wieder öffnen", null, "🔓", false, false, null, new TicketConfirmAction(activity, index, 2), 464);
                    } else if (status.equals("in_progress")) {
                        Map map = Collections.singletonMap("status", "in_progress");
                        // "in_progress" is the one status posted right away, without a dialog.
                        activity.postTicketAction(index, "set_status", map, "Status: In Bearbeitung");
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Status: ");
                        sb.append(AdminTicketsActivity.statusLabel(status));
                        sb.append('?');
                        // Every other status asks for confirmation, labelled through statusLabel,
                        // and passes the raw status on to TicketActions.
                        FtUtils.showOptionsDialog(activity, sb.toString(), "Ticket #" + index + " wird auf „" + AdminTicketsActivity.statusLabel(status) + "“ gesetzt und aus der Arbeitsliste genommen.", AdminTicketsActivity.statusLabel(status), null, "✅", false, false, null, new TicketActions(activity, index, status, 4), 464);
                    }
                }
                return result;
            case 1:
                AdminTicketsActivity priorityActivity = (AdminTicketsActivity) owner;
                String priority = (String) target;
                if (!dismissed) {
                    Map map = Collections.singletonMap("priority", priority);
                    priorityActivity.postTicketAction(index, "change_priority", map, "Priorität: " + AdminTicketsActivity.priorityLabel(priority));
                }
                return result;
            default:
                ComposerActivity composerActivity = (ComposerActivity) target;
                String[] options = (String[]) owner;
                if (dismissed) {
                    composerActivity.firstPart = null;
                    composerActivity.secondPart = null;
                } else {
                    // The option is split on single spaces and only the first two pieces are kept.
                    // For example, "a b c" gives "a" and "b", and "a" alone leaves secondPart
                    // null. The index must be inside the options array.
                    List parts = StringsKt.split(options[index], new String[]{" "}, false, 0);
                    composerActivity.firstPart = (String) CollectionsKt.getOrNull(parts, 0);
                    composerActivity.secondPart = (String) CollectionsKt.getOrNull(parts, 1);
                }
                // The composer is refreshed in both cases, so clearing and choosing both show up
                // at once.
                composerActivity.refreshView();
                return result;
        }
    }

    /**
     * General form. The caller must pair the mode with matching types: a String and an
     * AdminTicketsActivity for modes 0 and 1, a ComposerActivity and a String[] otherwise.
     */
    public TicketActionTask(Object target, int index, Object owner, boolean dismissed, int mode) {
        this.mode = mode;
        this.dismissed = dismissed;
        this.target = target;
        this.owner = owner;
        this.index = index;
    }
}
