/*
 * One callback type serves the admin reports screen in three ways, chosen by kind. Kind 0 wraps a
 * feed entity in an AdminUiTask and posts it to the activity's handler. Kind 1 reports whether a
 * section string equals the section shown now. Any other kind switches to the given section: it
 * clears the list, notifies the adapter and loads the reports again.
 */
package app.core;

import me.velrator.friendstime.AdminSicherheitActivity;

public final class AdminSecurityCallback implements ValueTransform {
    public final int kind;
    public final AdminSicherheitActivity activity;

    public AdminSecurityCallback(AdminSicherheitActivity adminSicherheitActivity, int i) {
        this.kind = i;
        this.activity = adminSicherheitActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        AdminSicherheitActivity adminSicherheitActivity = this.activity;
        switch (i) {
            case 0:
                FeedBaseEntity feedBaseEntity = (FeedBaseEntity) obj;
                int i2 = AdminSicherheitActivity.DEFAULT_MODE;
                feedBaseEntity.getClass();
                // The entity is not handled here directly; it is posted to the activity's handler
                // inside an AdminUiTask built with tag 25.
                adminSicherheitActivity.handler.post(new AdminUiTask(adminSicherheitActivity, feedBaseEntity, 25));
                return unitValue;
            case 1:
                String str = (String) obj;
                int i3 = AdminSicherheitActivity.DEFAULT_MODE;
                str.getClass();
                return Boolean.valueOf(str.equals(adminSicherheitActivity.section));
            default:
                String str2 = (String) obj;
                int i4 = AdminSicherheitActivity.DEFAULT_MODE;
                str2.getClass();
                // The comparison comes first, so picking the section already shown keeps the list
                // and does not start a second load.
                if (!str2.equals(adminSicherheitActivity.section)) {
                    adminSicherheitActivity.section = str2;
                    // The old section's items are removed and the adapter is told before the new
                    // load begins. Without this, the old reports would show until the new ones
                    // arrive.
                    adminSicherheitActivity.items.clear();
                    adminSicherheitActivity.adapter.notifyDataSetChanged();
                    adminSicherheitActivity.loadReports();
                }
                return unitValue;
        }
    }
}
