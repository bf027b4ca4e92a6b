package app.core;

import android.app.Activity;

import okhttp3.FormBody;

import me.velrator.friendstime.R;

/**
 * A tap on one report in a group's report sheet (ClickAction3 kind 1). Kind 0 opens a sheet with
 * the two decisions; kind 1 resolves the report and kind 2 dismisses it. The decision goes to the
 * group admin endpoint, and its answer (JsonResponseHandler3 kind 9) reaches UiActionHandler kind 0,
 * which toasts and reloads the report sheet on success.
 */
public final class ReportDialogAction2 implements Action {
    public final int kind;
    public final Activity activity;
    public final AdminClient adminClient;
    public final int groupId;
    public final String groupName;
    public final ReportInfo report;
    public final ServiceFactory onDone;

    public ReportDialogAction2(Activity activity, AdminClient adminClient, int groupId, String groupName, ReportInfo report, ServiceFactory onDone, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.adminClient = adminClient;
        this.groupId = groupId;
        this.groupName = groupName;
        this.report = report;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                TaggedHolder sheet = DialogFactory.create(activity, activity.getString(R.string.group_report_actions_title), report.excerpt, true);
                TaggedHolder.addItem(sheet, R.drawable.ic_check, activity.getString(R.string.group_report_resolve), false, null, null,
                        new ReportDialogAction2(activity, adminClient, groupId, groupName, report, onDone, 1), 28);
                TaggedHolder.addItem(sheet, R.drawable.ic_close, activity.getString(R.string.group_report_dismiss), false, null, null,
                        new ReportDialogAction2(activity, adminClient, groupId, groupName, report, onDone, 2), 28);
                sheet.show();
                return UnitValue.INSTANCE;
            }
            default: {
                // The same decision words as the site admin's report_resolve: "resolve" or "dismiss".
                String decision = this.kind == 1 ? "resolve" : "dismiss";
                FormBody body = new FormBody.Builder().add("group_id", String.valueOf(groupId))
                        .add("report_id", String.valueOf(report.reportId)).add("decision", decision).build();
                UiActionHandler onResult = new UiActionHandler(activity, onDone, adminClient, groupId, groupName);
                adminClient.sendRequest(AdminClient.buildUrl("report_resolve"), body, new JsonResponseHandler3(onResult, adminClient, 9));
                return UnitValue.INSTANCE;
            }
        }
    }
}
