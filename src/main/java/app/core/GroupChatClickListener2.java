/*
 * Handles a click for GroupChatSettingsActivity by passing the ChatSettings given at construction
 * to one of two member actions, chosen by caseId.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.GroupChatSettingsActivity;

public final class GroupChatClickListener2 implements View.OnClickListener {
    public final int caseId;
    public final GroupChatSettingsActivity activity;
    public final ChatSettings chatSettings;

    public GroupChatClickListener2(GroupChatSettingsActivity groupChatSettingsActivity, ChatSettings chatSettings, int caseId) {
        this.caseId = caseId;
        this.activity = groupChatSettingsActivity;
        this.chatSettings = chatSettings;
    }

    @Override
    public final void onClick(View view) {
        int caseId = this.caseId;
        ChatSettings chatSettings = this.chatSettings;
        GroupChatSettingsActivity groupChatSettingsActivity = this.activity;
        switch (caseId) {
            // caseId 0 asks to confirm removing the member. Every other value, not only 1, opens
            // the member sheet through the static helper.
            case 0:
                groupChatSettingsActivity.confirmRemoveMember(chatSettings);
                break;
            default:
                GroupChatSettingsActivity.showMemberSheet(groupChatSettingsActivity, chatSettings);
                break;
        }
    }
}
