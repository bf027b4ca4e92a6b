package app.core;

import me.velrator.friendstime.GroupChatSettingsActivity;

/**
 * The answer to changing the chat background (variant 0: back to the default, 1: a new colour),
 * on the UI thread: success reloads the group, a failure shows the server's message or a generic
 * one, as the pin policy change does.
 */
public final class GroupChatSettingsResultTask implements Runnable {
    public final GroupChatSettingsActivity target;
    public final boolean success;
    public final String message;
    public final GroupChatSettingsActivity host;
    public final int variant;

    public GroupChatSettingsResultTask(GroupChatSettingsActivity target, boolean success, String message,
            GroupChatSettingsActivity host, int variant) {
        this.target = target;
        this.success = success;
        this.message = message;
        this.host = host;
        this.variant = variant;
    }

    @Override
    public void run() {
        if (host.isFinishing() || host.isDestroyed()) {
            return;
        }
        if (success) {
            target.loadMembers();
            return;
        }
        MessageBanner.showError(host, message != null && !StringUtils.isBlank(message) ? message : host.getString(2131953128));
    }
}
