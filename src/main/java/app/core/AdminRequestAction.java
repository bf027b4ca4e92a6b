/*
 * Builds the actions behind the request buttons of the admin age-verification screen. The action
 * field picks the branch: 0 asks for a new upload, 1 opens a rejection dialog, and any other value
 * sends the rejection at once. Each branch uses the same requestId and reason string and always
 * returns the Unit instance. The two dialog branches pass the entered text on to a follow-up
 * callback, while the default branch submits straight through the activity.
 */
package app.core;
import app.ui.SwitchCallback;

import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.AdminAgeVerificationActivity;

public final class AdminRequestAction implements Action {

    public final int action;

    public final AdminAgeVerificationActivity activity;

    public final int requestId;

    public final String reason;

    /**
     * Fixes action to 2, so invoke always takes the default branch and submits "reject_request"
     * without showing a dialog.
     */
    public AdminRequestAction(AdminAgeVerificationActivity activity, int requestId, String reason) {
        this.action = 2;
        this.activity = activity;
        this.requestId = requestId;
        this.reason = reason;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        UnitValue unit = UnitValue.INSTANCE;
        String reason = this.reason;
        int requestId = this.requestId;
        switch(action) {
            // The reason string is shown after "@" in the message, and confirming the dialog runs
            // a SwitchCallback for this request id.
            case 0: {
                String message = ("@" + reason + " wird benachrichtigt und kann einen neuen Nachweis hochladen. Der Antrag bleibt in der Historie.");
                AdminAgeVerificationActivity activity = this.activity;
                FileTransferUtils.showInputDialog(activity, "Neu einreichen lassen", message, "Was soll neu eingereicht werden? (mind. 3 Zeichen)", null, "Anfordern", null, "\ud83d\udd01", false, true, false, 500, false, null, new SwitchCallback(activity, requestId, 0), 30032);
                return unit;
            }
            // The CallbackTask for the follow-up step receives both the request id and the reason
            // string.
            case 1: {
                String message = ("@" + reason + " bleibt unverifiziert und erh\u00e4lt den Grund als Benachrichtigung. Der Schritt wird im Pr\u00fcfprotokoll festgehalten.");
                AdminAgeVerificationActivity activity = this.activity;
                FileTransferUtils.showInputDialog(activity, "Antrag ablehnen", message, "Ablehnungsgrund (mind. 3 Zeichen)", null, "Weiter", null, "\u26d4", true, true, false, 500, false, null, new CallbackTask(activity, requestId, reason, 0), 29776);
                return unit;
            }
            // Any action other than 0 or 1 lands here, and the reason is sent as the only entry of
            // an immutable map.
            default: {
                Map params = Collections.singletonMap("reason", reason);
                this.activity.submitAction(requestId, "reject_request", params, "Antrag abgelehnt");
                return unit;
            }
        }
    }

    /**
     * Keeps the caller's action, so any of the three branches can be selected.
     */
    public AdminRequestAction(AdminAgeVerificationActivity activity, String reason, int requestId, int action) {
        this.action = action;
        this.activity = activity;
        this.reason = reason;
        this.requestId = requestId;
    }
}
