/*
 * Runnable that either reloads the member list of a group chat settings screen or shows an error
 * banner on it, depending on the useDirectAction flag. Mode 0 and every other mode run the same
 * steps, so mode does not change the result.
 */
package app.core;

import me.velrator.friendstime.GroupChatSettingsActivity;

public final class ChatSettingsTask implements Runnable {

    public final int mode;

    public final boolean useDirectAction;
    public final GroupChatSettingsActivity activity;
    public final String message;

    /**
     * The constructor only stores its arguments. message may be null, in which case run
     * substitutes a string resource when it needs error text.
     */
    public ChatSettingsTask(boolean useDirectAction, GroupChatSettingsActivity groupChatSettingsActivity, String str, int mode) {
        this.mode = mode;
        this.useDirectAction = useDirectAction;
        this.activity = groupChatSettingsActivity;
        this.message = str;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                GroupChatSettingsActivity groupChatSettingsActivity = this.activity;
                String str = this.message;
                int defaultGroupId = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                boolean direct = this.useDirectAction;
                // When the flag is true, message is ignored and no banner is shown.
                if (direct) {
                    groupChatSettingsActivity.loadMembers();
                } else {
                    // fall back to the generic error text
                    if (str == null) {
                        str = groupChatSettingsActivity.getString(2131962245);
                    }
                    // Reached only when the flag is false; str is non-null here because a null
                    // message was replaced just above.
                    MessageBanner.showError(groupChatSettingsActivity, str);
                }
                return;
            }
            default: {
                GroupChatSettingsActivity groupChatSettingsActivity = this.activity;
                String str = this.message;
                int defaultGroupId = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                boolean direct = this.useDirectAction;
                if (direct) {
                    groupChatSettingsActivity.loadMembers();
                } else {
                    if (str == null) {
                        str = groupChatSettingsActivity.getString(2131962245);
                    }
                    MessageBanner.showError(groupChatSettingsActivity, str);
                }
                return;
            }
        }
    }
}
