/*
 * Reports the result of a group chat operation on the settings activity's UI. The two constructors
 * differ only in argument order and set kind 0, for a member role update, or kind 1, for a group
 * creation. For kind 0 a non-null sentReason counts as success: a success banner chooses its text
 * from the silent flag and the member list is reloaded, while a failure shows an error banner with
 * the reason or "?". For kind 1 the silent flag marks success: a message formatted with sentReason
 * is shown and members reload, while a failure shows the given reason or a default failure text.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class GroupChatUpdateTask implements Runnable {
    // 0: result of a member role update, 1: result of a group creation
    public final int kind;
    public final GroupChatSettingsActivity activity;
    public final String sentReason;
    public final boolean silent;
    public final String reason;

    public GroupChatUpdateTask(GroupChatSettingsActivity groupChatSettingsActivity, String str, boolean z, String str2) {
        this.kind = 0;
        this.activity = groupChatSettingsActivity;
        this.sentReason = str;
        this.silent = z;
        this.reason = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String string;
        int i = this.kind;
        String str = this.sentReason;
        String str2 = this.reason;
        boolean z = this.silent;
        switch (i) {
            case 0:
                GroupChatSettingsActivity groupChatSettingsActivity = this.activity;
                // The loader view must have been initialised by the activity; otherwise this
                // throws before any banner is shown.
                View view = groupChatSettingsActivity.loader;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view.setVisibility(View.GONE);
                if (str != null) {
                    // On success the flag picks the wording: true gives the "role updated" text
                    // and false gives the "role revoked" text.
                    int i2 = z ? R.string.group_members_role_updated : R.string.group_members_role_revoked;
                    String string2 = groupChatSettingsActivity.getString(i2);
                    string2.getClass();
                    MessageBanner.showSuccess(groupChatSettingsActivity, string2);
                    groupChatSettingsActivity.loadMembers();
                    return;
                }
                if (str2 == null) {
                    str2 = "?";
                }
                // The reason is placed in the failure text, with "?" standing in when none was
                // given.
                String string3 = groupChatSettingsActivity.getString(R.string.group_members_role_failed_detail, str2);
                string3.getClass();
                MessageBanner.showError(groupChatSettingsActivity, string3);
                return;
            default:
                int i3 = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                GroupChatSettingsActivity groupChatSettingsActivity2 = this.activity;
                if (z) {
                    // sentReason is passed as the format argument of the "created" text.
                    string = groupChatSettingsActivity2.getString(R.string.media_group_created, str);
                } else {
                    if (str2 == null) {
                        str2 = groupChatSettingsActivity2.getString(R.string.media_group_create_failed);
                        str2.getClass();
                    }
                    string = str2;
                }
                string.getClass();
                // Both outcomes use the same banner call with its default settings; only a
                // successful creation goes on to reload the members.
                MessageBanner.showWithDefaults(groupChatSettingsActivity2, string, null, 0L, 12);
                if (z) {
                    groupChatSettingsActivity2.loadMembers();
                    return;
                }
                return;
        }
    }

    /**
     * The boolean comes first here, which separates this kind 1 constructor from the kind 0 one
     * with the same field types.
     */
    public GroupChatUpdateTask(GroupChatSettingsActivity groupChatSettingsActivity, boolean z, String str, String str2) {
        this.kind = 1;
        this.activity = groupChatSettingsActivity;
        this.silent = z;
        this.sentReason = str;
        this.reason = str2;
    }
}
