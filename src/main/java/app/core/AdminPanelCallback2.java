/*
 * Forwards an admin user to the activity's main-thread handler, wrapped in an AdminPanelTask
 * together with the stored panel id, section and title. The task is posted, not run, so its work
 * happens on a later loop pass.
 */
package app.core;

import me.velrator.friendstime.AdminPanelActivity;

public final class AdminPanelCallback2 implements ValueTransform {
    public final int kind;
    public final AdminPanelActivity activity;
    public final int panelId;
    public final ApiSection target;
    public final String title;

    public AdminPanelCallback2(AdminPanelActivity adminPanelActivity, int i, ApiSection pollsApprovalRequest, String str, int kind) {
        this.kind = kind;
        this.activity = adminPanelActivity;
        this.panelId = i;
        this.target = pollsApprovalRequest;
        this.title = str;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        FeedBaseEntity adminUser = (FeedBaseEntity) obj;
        int var = kind;
        switch (var) {
            case 0:
                adminUser.getClass();
                AdminPanelActivity adminPanelActivity = activity;
                adminPanelActivity.mainHandler.post(new AdminPanelTask(panelId, activity, target, adminUser, title));
                break;
            default:
                adminUser.getClass();
                AdminPanelActivity adminPanelActivity2 = activity;
                adminPanelActivity2.mainHandler.post(new AdminPanelTask(panelId, activity, target, title, adminUser));
                break;
        }
        return unitValue;
    }
}
