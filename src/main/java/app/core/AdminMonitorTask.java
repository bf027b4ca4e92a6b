/*
 * Runs one of two actions on the server-monitor activity, chosen by kind. Kind 1 opens the page
 * scaffold's web page, and kind 0 or any other value calls refresh(true).
 */
package app.core;

import java.util.TimeZone;

import me.velrator.friendstime.AdminServerMonitorActivity;

public final class AdminMonitorTask implements Action {
    public final int kind;
    public final AdminServerMonitorActivity activity;

    public AdminMonitorTask(AdminServerMonitorActivity adminServerMonitorActivity, int i) {
        this.kind = i;
        this.activity = adminServerMonitorActivity;
    }

    @Override // app.core.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AdminServerMonitorActivity adminServerMonitorActivity = this.activity;
                TimeZone timeZone = AdminServerMonitorActivity.berlinTimeZone;
                adminServerMonitorActivity.refresh(true);
                break;
            case 1:
                // ui is late-initialized; while it is still null the call throws instead of
                // silently skipping the page.
                PageScaffold pageScaffold = this.activity.ui;
                if (pageScaffold != null) {
                    pageScaffold.openWebPage();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
            default:
                AdminServerMonitorActivity adminServerMonitorActivity2 = this.activity;
                TimeZone timeZone2 = AdminServerMonitorActivity.berlinTimeZone;
                adminServerMonitorActivity2.refresh(true);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
