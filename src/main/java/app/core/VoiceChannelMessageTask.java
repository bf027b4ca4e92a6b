/*
 * Shows the outcome of a voice channel member action, then reloads the member list. When isCreator
 * is true a message is shown through MessageBanner.showWithDefaults; otherwise a shared error
 * string is shown through MessageBanner.showError. The two modes differ only in which string the
 * first case uses.
 */
package app.core;

import me.velrator.friendstime.GroupVoiceChannelActivity;

public final class VoiceChannelMessageTask implements Runnable {

    public final int mode;
    public final boolean isCreator;
    public final GroupVoiceChannelActivity activity;

    public VoiceChannelMessageTask(boolean z, GroupVoiceChannelActivity groupVoiceChannelActivity, int i) {
        this.mode = i;
        this.isCreator = z;
        this.activity = groupVoiceChannelActivity;
    }

    @Override
    public final void run() {
        // Any mode other than 0 takes the default branch.
        int i = this.mode;
        boolean z2 = this.isCreator;
        switch (i) {
            case 0: {
                int marker = GroupVoiceChannelActivity.INIT_MARKER;
                GroupVoiceChannelActivity groupVoiceChannelActivity = this.activity;
                if (z2) {
                    String string = groupVoiceChannelActivity.getString(2131956686);
                    // null, 0L and 12 are passed to showWithDefaults exactly as in the other
                    // branch.
                    MessageBanner.showWithDefaults(groupVoiceChannelActivity, string, null, 0L, 12);
                } else {
                    String string2 = groupVoiceChannelActivity.getString(2131962245);
                    MessageBanner.showError(groupVoiceChannelActivity, string2);
                }
                // Members are reloaded after either message, so the list refreshes whether or not
                // isCreator is set.
                groupVoiceChannelActivity.loadMembers();
                return;
            }
            default: {
                int marker = GroupVoiceChannelActivity.INIT_MARKER;
                GroupVoiceChannelActivity groupVoiceChannelActivity = this.activity;
                if (z2) {
                    String string3 = groupVoiceChannelActivity.getString(2131956678);
                    MessageBanner.showWithDefaults(groupVoiceChannelActivity, string3, null, 0L, 12);
                } else {
                    String string4 = groupVoiceChannelActivity.getString(2131962245);
                    MessageBanner.showError(groupVoiceChannelActivity, string4);
                }
                groupVoiceChannelActivity.loadMembers();
                return;
            }
        }
    }
}
