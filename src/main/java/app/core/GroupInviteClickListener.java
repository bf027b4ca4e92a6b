/*
 * Handles a click on a group invite in one of two ways fixed by kind. Kind 0 plays a press
 * animation and builds an options dialog titled with the group name and naming the inviter. It
 * adds three options that run a GroupInviteAction for the same invite with action kinds 0, 1 and
 * 2, then shows the dialog. Any other kind opens the invite's group directly.
 */
package app.core;

import android.view.View;

import androidx.core.content.ContextCompat;

import me.velrator.friendstime.GroupInvitesActivity;

public final class GroupInviteClickListener implements View.OnClickListener {
    public final int kind;
    public final GroupInvitesActivity activity;
    public final GroupInvite invite;

    public GroupInviteClickListener(GroupInvitesActivity activity, GroupInvite invite, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.invite = invite;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MotionUtils.animatePress(view);
                // Showing a dialog from a finishing or destroyed activity fails on Android, so the
                // dialog is skipped in that case; the press animation has already played.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    String strB3 = this.activity.getString(2131965440, this.invite.inviterName);
                    TaggedHolder taggedHolderCreateDialog = DialogFactory.createDialog(this.activity, this.invite.groupName, strB3, true);
                    String string = this.activity.getString(2131965427);
                    String string2 = this.activity.getString(2131965428);
                    TaggedHolder.addOption(taggedHolderCreateDialog, 2131231257, string, false, ContextCompat.getColor(this.activity, 2131099694), string2, new GroupInviteAction(this.activity, this.invite, 0), 4);
                    String string3 = this.activity.getString(2131965434);
                    String string4 = this.activity.getString(2131965435);
                    TaggedHolder.addOption(taggedHolderCreateDialog, 2131231263, string3, true, null, string4, new GroupInviteAction(this.activity, this.invite, 1), 8);
                    String string5 = this.activity.getString(2131965442);
                    TaggedHolder.addOption(taggedHolderCreateDialog, 2131231299, string5, false, null, null, new GroupInviteAction(this.activity, this.invite, 2), 28);
                    taggedHolderCreateDialog.showDialog();
                }
                return;
            default:
                // Unlike kind 0, this path neither animates nor checks the activity's state.
                this.activity.openGroup(this.invite);
                return;
        }
    }
}
