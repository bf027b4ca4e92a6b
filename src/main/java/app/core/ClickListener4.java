package app.core;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.ProfileActivity;

/**
 * Click handler for a group member sheet. The argument order of the constructor chooses the
 * action.
 */
public final class ClickListener4 implements View.OnClickListener {
    // 0 opens the member's profile, 1 asks to remove the member.
    public final int action;
    public final SheetDialog dialog;
    public final GroupChatSettingsActivity activity;
    public final GroupMember member;

    /**
     * Order dialog, activity, member selects action 1, removal.
     */
    public ClickListener4(SheetDialog dialog, GroupChatSettingsActivity activity, GroupMember member) {
        this.action = 1;
        this.dialog = dialog;
        this.activity = activity;
        this.member = member;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        GroupMember groupMember = this.member;
        GroupChatSettingsActivity groupChatSettingsActivity = this.activity;
        AppCompatDialog dialog = this.dialog;
        switch (i) {
            case 0:
                Intent intent = new Intent(groupChatSettingsActivity, ProfileActivity.class);
                intent.putExtra("user_id", groupMember.userId);
                groupChatSettingsActivity.startActivity(intent);
                dialog.dismiss();
                break;
            default:
                // For removal the sheet is dismissed before the confirmation is requested. For the
                // profile it is dismissed after the activity starts.
                dialog.dismiss();
                groupChatSettingsActivity.confirmRemoveMember(groupMember);
                break;
        }
    }

    /**
     * Order activity, member, dialog selects action 0, profile.
     */
    public ClickListener4(GroupChatSettingsActivity activity, GroupMember member, SheetDialog dialog) {
        this.action = 0;
        this.activity = activity;
        this.member = member;
        this.dialog = dialog;
    }
}
