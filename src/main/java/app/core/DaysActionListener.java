package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

import me.velrator.friendstime.AdminPanelActivity;

/**
 * A period of the admin panel's suspension sheet (AdminPanelAction2): asks for the reason, then
 * bans the user for that many days ("user_ban", the counterpart of "user_unban"); 0 days bans
 * permanently. kind is the variant its caller passes; every kind does the same.
 */
public final class DaysActionListener implements Action {
    public final AdminPanelActivity activity;
    public final UserInfo user;
    public final String label;
    public final int days;
    public final int kind;

    public DaysActionListener(AdminPanelActivity activity, UserInfo user, String label, int days, int kind) {
        this.activity = activity;
        this.user = user;
        this.label = label;
        this.days = days;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        AdminPanelActivity activity = this.activity;
        UserInfo user = this.user;
        int days = this.days;
        String title = activity.getString(me.velrator.friendstime.R.string.admin_suspend_title, "@".concat(user.username)) + " · " + this.label;
        // A ban is destructive, so the reason dialog uses the warning style.
        activity.showConfirmDialog(title, true, reason -> {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("user_id", String.valueOf(user.id));
            params.put("days", String.valueOf(days));
            params.put("reason", String.valueOf(reason));
            activity.postAdminAction("user_ban", params);
            return UnitValue.INSTANCE;
        });
        return UnitValue.INSTANCE;
    }
}
