package app.core;

import me.velrator.friendstime.GroupChatSettingsActivity;

/**
 * Outcome of a member's role change in the group chat settings (api_chat_groups.php set_role, via
 * CallbackDispatcher7), run on the main thread: on success the member list loads again with the
 * new role, else the server's message (or the generic one) is shown. Nothing runs once the
 * screen is gone.
 */
public final class GroupSettingsResultRunnable implements Runnable {
    public final GroupChatSettingsActivity activity;
    public final boolean ok;
    public final String role;
    public final String error;

    public GroupSettingsResultRunnable(GroupChatSettingsActivity activity, boolean ok, String role, String error) {
        this.activity = activity;
        this.ok = ok;
        this.role = role;
        this.error = error;
    }

    @Override
    public void run() {
        GroupChatSettingsActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (this.ok) {
            activity.loadMembers();
        } else {
            String message = this.error;
            MessageBanner.showError(activity, message == null || message.trim().isEmpty() ? activity.getString(2131953128) : message);
        }
    }
}
