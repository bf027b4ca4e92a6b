package app.core;

import android.content.Intent;

import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one admin action on a single user from the admin dashboard, chosen by the mode fixed at
 * construction. Mode 0 opens the user's profile and mode 1 opens a chat with them, both through
 * intents carrying the user id. Mode 2 shows a ban confirmation dialog and mode 3 an unban dialog.
 * Each dialog is handed a new instance of this class for the same user, in mode 4 for ban or mode
 * 5 for unban. Mode 4 POSTs a ban request, and every other mode POSTs an unban request. Each
 * request goes out with a dashboard callback for the reply.
 */
public final class AdminUserAction2 implements Action {
    public final AdminDashboardActivity activity;
    /**
     * Values 0 to 4 select fixed branches; every other value, not only 5, takes the unban branch.
     */
    public final int mode;
    public final AdminUser user;

    public AdminUserAction2(AdminDashboardActivity adminDashboardActivity, AdminUser user, int mode) {
        this.mode = mode;
        this.activity = adminDashboardActivity;
        this.user = user;
    }

    @Override
    public final Object invoke() {
        AdminDashboardActivity adminDashboardActivity = this.activity;
        UnitValue unit = UnitValue.INSTANCE;
        AdminUser user = this.user;
        switch (this.mode) {
            case 0:
                Intent intent = new Intent(adminDashboardActivity, (Class<?>) ProfileActivity.class);
                intent.putExtra("user_id", user.userId);
                adminDashboardActivity.startActivity(intent);
                return unit;
            case 1:
                Intent chatIntent = new Intent(adminDashboardActivity, (Class<?>) ChatActivity.class);
                chatIntent.putExtra("user_id", user.userId);
                chatIntent.putExtra("display_name", user.displayName);
                chatIntent.putExtra("username", user.username);
                String profilePic = user.profilePic;
                // A null picture is sent as an empty string, so the profile_pic extra is always a
                // non-null String.
                chatIntent.putExtra("profile_pic", profilePic == null ? "" : profilePic);
                chatIntent.putExtra("is_online", user.isOnline);
                adminDashboardActivity.startActivity(chatIntent);
                return unit;
            case 2:
                // The action handed to the dialog is a mode-4 instance for this user, the branch
                // that sends the ban request; the title is the display name joined to the German
                // question text.
                FtUtils.showOptionsDialog(adminDashboardActivity, user.displayName.concat(" sperren?"), "Der User wird sofort abgemeldet und kann sich nicht mehr einloggen.", "Sperren", "Abbrechen", "🚫", true, false, null, new AdminUserAction2(adminDashboardActivity, user, 4), 384);
                return unit;
            case 3:
                // The unban dialog is skipped while the activity is finishing or destroyed, so no
                // dialog is shown on a closing screen.
                if (adminDashboardActivity.isFinishing() || adminDashboardActivity.isDestroyed()) {
                    return unit;
                }
                String title = adminDashboardActivity.getString(R.string.adm_confirm_unban_user, user.displayName);
                title.getClass();
                String message = adminDashboardActivity.getString(2131965300);
                message.getClass();
                String confirmText = adminDashboardActivity.getString(2131965299);
                confirmText.getClass();
                // The dialog gets a mode-5 instance, which falls to the default branch and sends
                // the unban request.
                FtUtils.showOptionsDialog(adminDashboardActivity, title, message, confirmText, adminDashboardActivity.getString(2131951925), "✅", false, false, null, new AdminUserAction2(adminDashboardActivity, user, 5), 448);
                return unit;
            case 4:
                AuthedHttpClient authedHttpClient = adminDashboardActivity.client;
                // client is late-initialized; sending before it is set throws
                // UninitializedPropertyAccessException naming client.
                if (authedHttpClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // The form carries the user id under the field user_id, built by buildIntForm from
                // a fresh builder.
                FormBody banBody = DrawableFactory.buildIntForm(user.userId, new FormBody.Builder(), "user_id");
                AdminDashboardCallback banCallback = new AdminDashboardCallback(adminDashboardActivity, 7);
                authedHttpClient.sendRequest("https://api.example/ajax/api_admin.php?action=ban_user", "POST", banBody, new ApiResponseHandler(7, banCallback));
                return unit;
            default:
                AuthedHttpClient unbanClient = adminDashboardActivity.client;
                if (unbanClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                FormBody unbanBody = DrawableFactory.buildIntForm(user.userId, new FormBody.Builder(), "user_id");
                // Unban sends the same form as ban; only the URL action and the callback mode
                // differ.
                AdminDashboardCallback unbanCallback = new AdminDashboardCallback(adminDashboardActivity, 6);
                unbanClient.sendRequest("https://api.example/ajax/api_admin.php?action=unban_user", "POST", unbanBody, new ApiResponseHandler(6, unbanCallback));
                return unit;
        }
    }
}
