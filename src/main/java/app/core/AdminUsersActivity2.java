package app.core;

import android.content.Intent;

import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.ChatActivity;

/**
 * The first entry of the admin user sheet (ActionClickListener4 kind 9): opens the chat with user
 * userId under displayName. kind is the variant its caller passes.
 */
public final class AdminUsersActivity2 implements Action {
    public final AdminUsersActivity activity;
    public final int userId;
    public final String displayName;
    public final int kind;

    public AdminUsersActivity2(AdminUsersActivity activity, int userId, String displayName, int kind) {
        this.activity = activity;
        this.userId = userId;
        this.displayName = displayName;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        AdminUsersActivity activity = this.activity;
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("user_id", this.userId);
        intent.putExtra("display_name", this.displayName);
        activity.startActivity(intent);
        return UnitValue.INSTANCE;
    }
}
