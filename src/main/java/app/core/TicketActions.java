/*
 * Runs one of six admin ticket operations chosen by mode. Mode 0 is a priority picker, 1 a
 * category input, 2 and 3 reopen and resolve confirmations, 4 a direct close post, 5 a reply input
 * and any other value a status picker. value changes meaning per mode: current priority, current
 * category, the person named in the message, target status or current status. Dialog choices go on
 * to TicketActionTask, TicketInputAction or TicketConfirmAction, or to the activity's
 * postTicketAction.
 */
package app.core;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.velrator.friendstime.AdminTicketsActivity;
import app.ui.FtUtils;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class TicketActions implements Action {
    public final int mode;
    public final AdminTicketsActivity activity;
    public final int ticketId;
    /**
     * Mode-dependent text; see how each branch uses it.
     */
    public final String value;

    /**
     * Always mode 1 (category input), taking value before ticketId; value becomes the dialog's
     * prefilled text.
     */
    public TicketActions(AdminTicketsActivity adminTicketsActivity, String str, int i) {
        this.mode = 1;
        this.activity = adminTicketsActivity;
        this.value = str;
        this.ticketId = i;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int mode = this.mode;
        AdminTicketsActivity activity = this.activity;
        int ticketId = this.ticketId;
        String value = this.value;
        UnitValue unit = UnitValue.INSTANCE;
        switch (mode) {
            case 0: {
                // Priority picker
                int i = AdminTicketsActivity.NONE;
                TaggedHolder dialog = DialogFactory.create(activity, "Priorität", "Aktuell: ".concat(AdminTicketsActivity.priorityLabel(value)), true);
                // The four priorities appear in fixed order. The current one gets another icon, an
                // extra Integer argument and the "aktuell" tag. Only a non-current "urgent" row
                // passes true for its flag.
                for (String priority : (List<String>) ArraysKt.asList(new String[]{"urgent", "high", "medium", "low"})) {
                    boolean isCurrent = Intrinsics.areEqual(priority, value);
                    // TicketActionTask receives isCurrent, so picking the already set priority can
                    // be told apart.
                    TaggedHolder.addCustomView(dialog, isCurrent ? 2131231257 : 2131231332, AdminTicketsActivity.priorityLabel(priority), priority.equals("urgent") && !isCurrent,
                            isCurrent ? Integer.valueOf(-14494738) : null, isCurrent ? "aktuell" : null, new TicketActionTask(isCurrent, activity, ticketId, priority), 0);
                }
                dialog.showDialog();
                return unit;
            }
            case 1: {
                int i = AdminTicketsActivity.NONE;
                AdminTicketsActivity activity1 = this.activity;
                TicketInputAction inputAction = new TicketInputAction(activity1, ticketId, 1);
                // Prefilled with the current category, and the entry goes to TicketInputAction in
                // mode 1.
                FileTransferUtils.showInputDialog(activity1, "Kategorie", "Freies Kürzel zur Einordnung, z. B. payment, account oder bug. Leer lassen entfernt die Kategorie.", "z. B. payment", this.value, "Speichern", null, "🗂", false, false, true, 50, false, null, inputAction, 29504);
                return unit;
            }
            case 2: {
                int i = AdminTicketsActivity.NONE;
                // value fills in the name; for example ticket 12 with value "Nutzer" ends with
                // "Nutzer kann wieder antworten."
                String message = "Ticket #" + ticketId + " wird auf „Offen“ gesetzt, das Lösungsdatum wird entfernt. " + value + " kann wieder antworten.";
                AdminTicketsActivity activity1 = this.activity;
                // Confirming runs TicketConfirmAction in mode 1; the resolve branch below uses
                // mode 0.
                FtUtils.showOptionsDialog(activity1, "Ticket wieder öffnen?", message, "Wieder öffnen", null, "🔓", false, false, null, new TicketConfirmAction(activity1, ticketId, 1), 464);
                return unit;
            }
            case 3: {
                int i = AdminTicketsActivity.NONE;
                String message = "Ticket #" + ticketId + " wird auf „Gelöst“ gesetzt und aus der Arbeitsliste genommen. " + value + " wird darüber nicht zusätzlich benachrichtigt.";
                AdminTicketsActivity activity1 = this.activity;
                FtUtils.showOptionsDialog(activity1, "Ticket lösen?", message, "Als gelöst markieren", null, "✅", false, false, null, new TicketConfirmAction(activity1, ticketId, 0), 464);
                return unit;
            }
            case 4: {
                int i = AdminTicketsActivity.NONE;
                // Sends close_ticket without a dialog, with value as target_status, and passes its
                // readable label as the last argument.
                Map map = Collections.singletonMap("target_status", value);
                activity.postTicketAction(ticketId, "close_ticket", map, "Status: ".concat(AdminTicketsActivity.statusLabel(value)));
                return unit;
            }
            case 5: {
                int i = AdminTicketsActivity.NONE;
                // The reply dialog starts empty (null prefill), and the text goes to
                // TicketInputAction in mode 0.
                String title = "Antwort an ".concat(value);
                String message = StringHelpers.concat3("Die Antwort wird ins Ticket geschrieben, ", value,
                        " erhält eine Benachrichtigung und (falls erlaubt) eine E-Mail. Der Status wechselt auf „In Bearbeitung“.");
                AdminTicketsActivity activity1 = this.activity;
                FileTransferUtils.showInputDialog(activity1, title, message, "Antwort schreiben…", null, "Antwort senden", null, "✉", false, true, false, 0, false, null, new TicketInputAction(activity1, ticketId, 0), 32080);
                return unit;
            }
            default: {
                // Status picker
                int i = AdminTicketsActivity.NONE;
                String subtitle = "Aktuell: ".concat(AdminTicketsActivity.statusLabel(value));
                AdminTicketsActivity activity1 = this.activity;
                TaggedHolder dialog = DialogFactory.create(activity1, "Status", subtitle, true);
                // Same layout as the priority picker but with the four statuses. Each entry builds
                // a mode-0 TicketActionTask carrying isCurrent.
                for (String status : (List<String>) ArraysKt.asList(new String[]{"open", "in_progress", "resolved", "closed"})) {
                    boolean isCurrent = Intrinsics.areEqual(status, value);
                    int icon = isCurrent ? 2131231257 : 2131231337;
                    String strStatusLabel = AdminTicketsActivity.statusLabel(status);
                    Integer numValueOf = isCurrent ? Integer.valueOf(-14494738) : null;
                    String str = isCurrent ? "aktuell" : null;
                    int id = this.ticketId;
                    TaggedHolder.addCustomView$default(dialog, icon, strStatusLabel, false, numValueOf, str, new TicketActionTask(status, id, activity1, isCurrent, 0), 4);
                }
                dialog.showDialog();
                return unit;
            }
        }
    }

    /**
     * General constructor taking (activity, ticketId, value, mode).
     */
    public TicketActions(AdminTicketsActivity adminTicketsActivity, int i, String str, int i2) {
        this.mode = i2;
        this.activity = adminTicketsActivity;
        this.ticketId = i;
        this.value = str;
    }
}
