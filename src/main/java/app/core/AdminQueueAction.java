/*
 * Routes one queue action of AdminExpertQueueActivity by the integer kind fixed at construction,
 * so a single class can serve as several callbacks. Kinds 0–3 approve or reject an expert
 * application or a certificate, kind 4 opens a certificate page in a web view, and any other kind
 * posts a loaded list to the main thread. Every branch returns UnitValue.INSTANCE.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.AdminExpertQueueActivity;
import me.velrator.friendstime.AppWebActivity;

/** Лямбды действий очереди AdminExpertQueueActivity и загрузки. */
public final class AdminQueueAction implements ValueTransform {
    public final int kind;

    public final AdminExpertQueueActivity activity;

    public AdminQueueAction(AdminExpertQueueActivity a, int k) {
        this.kind = k;
        this.activity = a;
    }

    @Override public Object invoke(Object p1) {
        AdminExpertQueueActivity activity;
        UnitValue unit = UnitValue.INSTANCE;
        activity = this.activity;
        // The cast of p1 in each branch must match the kind, or a ClassCastException is thrown.
        switch (this.kind) {
        case 0:
            activity.reviewApplication((ExpertApplication) p1, true);
            return unit;

        case 1:
            activity.reviewApplication((ExpertApplication) p1, false);
            return unit;

        case 2:
            activity.confirmAdVerification((ExpertCertificate) p1, true);
            return unit;

        case 3:
            activity.confirmAdVerification((ExpertCertificate) p1, false);
            return unit;

        case 4:
            ExpertCertificate adCert = (ExpertCertificate) p1;
            // Builds the page address from the certificate id and the admin API path.
            AppUtils3.openWebPage(activity,
                ViewUtils.concat(adCert.id, "/ajax/api_expert_admin.php?action=view_certificate&id="),
                activity.getString(2131953474));
            return unit;

        // Any kind other than 0–4 lands here, so p1 must be a List. The UI update is posted to
        // mainHandler instead of running on the calling thread.
        default:
            List items = (List) p1;
            activity.mainHandler.post(new AdminUiTask(activity, items, 15));
            return unit;
        }
    }
}
