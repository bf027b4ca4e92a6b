package app.core;

import android.app.Activity;
import android.content.Intent;

import me.velrator.friendstime.R;

/**
 * The actions of one group invite link (after it was created, ActionTask9, or when it is picked in
 * the list of links, InviteLinkAction): copy the link, share it, or revoke it (with the
 * confirmation of InviteLinkAction mode 0, then api_group_admin revoke_invite_link).
 */
public final class InviteLinkDialogs {
    private InviteLinkDialogs() {
    }

    public static void showGroupActions(int groupId, Activity activity, AdminClient api, GroupInviteLink link, String token) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        TaggedHolder sheet = DialogFactory.create(activity, activity.getString(R.string.group_invite_link_actions_title), link.url, true);
        // CallbackDispatcher kind 28 puts the link's url on the clipboard and confirms it.
        TaggedHolder.addItem$default(sheet, R.drawable.ic_copy, activity.getString(R.string.group_invite_link_copy), false, null, null, new CallbackDispatcher(activity, link, 28), 28);
        TaggedHolder.addItem$default(sheet, R.drawable.ic_share, activity.getString(R.string.group_invite_link_share), false, null, null, (Action) () -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, link.url);
            activity.startActivity(Intent.createChooser(send, activity.getString(R.string.group_invite_link_share)));
            return UnitValue.INSTANCE;
        }, 28);
        // Only a link that still works can be revoked.
        if (link.isActive && !link.isExpired && !link.isMaxed) {
            TaggedHolder.addItem$default(sheet, R.drawable.ic_delete, activity.getString(R.string.group_invite_link_revoke), false, null, null, new InviteLinkAction(activity, api, groupId, token, link, 0), 28);
        }
        sheet.showDialog();
    }
}
