/*
 * Builds the moderation menu for a long-pressed group member and shows it. Each entry is tied to a
 * callback that carries the group id, the row position and menuBuilder. A mute or unmute entry,
 * chosen from the member's muted flag, and a block entry are always added. When
 * showUnsupportedBanner is true, more entries follow: a revoke entry when language equals
 * "moderator", otherwise promote and remove.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.R;

public final class MemberLongClickListener implements View.OnLongClickListener {
    public final GroupDetailActivity activity;
    public final TaggedHolder menuBuilder;
    public final int position;
    public final GroupMember role;
    public final boolean showUnsupportedBanner;
    public final String fontType;
    public final String language;

    public MemberLongClickListener(GroupDetailActivity activity, TaggedHolder taggedHolder, int i, String fontType, String language, GroupMember role, boolean showUnsupportedBanner) {
        this.activity = activity;
        this.menuBuilder = taggedHolder;
        this.position = i;
        this.fontType = fontType;
        this.language = language;
        this.role = role;
        this.showUnsupportedBanner = showUnsupportedBanner;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        final GroupDetailActivity groupDetailActivity = this.activity;
        // The group id and muted state are read when the press happens, not when the listener is
        // built.
        final int id = groupDetailActivity.groupId;
        final boolean muted = this.role.muted;
        // A closing screen still consumes the press, returning true without showing a dialog.
        if (groupDetailActivity.isFinishing() || groupDetailActivity.isDestroyed()) {
            return true;
        }
        TaggedHolder taggingCallback = DialogFactory.create(groupDetailActivity, this.fontType, null, true);
        if (muted) {
            String string = groupDetailActivity.getString(R.string.manage_members_unmute);
            string.getClass();
            // The callback kind is 4 for unmute and 0 for mute, and only the mute entry carries a
            // hint line.
            TaggedHolder.addItem$default(taggingCallback, R.drawable.ic_notifications, string, false, null, null, new GroupDetailActionCallback(groupDetailActivity, this.menuBuilder, id, this.position, 4), 28);
        } else {
            String string2 = groupDetailActivity.getString(R.string.manage_members_mute);
            string2.getClass();
            TaggedHolder.addItem$default(taggingCallback, R.drawable.ic_notifications_off, string2, false, null, groupDetailActivity.getString(R.string.manage_members_mute_hint), new GroupDetailActionCallback(groupDetailActivity, this.menuBuilder, id, this.position, 0), 12);
        }
        String string3 = groupDetailActivity.getString(R.string.manage_members_block);
        string3.getClass();
        TaggedHolder.addItem$default(taggingCallback, 2131231783, string3, false, null, null, new GroupDialogAction(groupDetailActivity, this.fontType, this.menuBuilder, id, this.position), 28);
        // With showUnsupportedBanner false the dialog holds just the mute and block entries.
        if (!this.showUnsupportedBanner) {
            taggingCallback.showDialog();
            return true;
        } else if (this.language.equals("moderator")) {
            String string4 = groupDetailActivity.getString(R.string.manage_members_revoke_mod);
            string4.getClass();
            // This callback overload takes the id before menuBuilder, unlike the mute entries.
            // Kind 1 is used for revoke and 2 for promote.
            TaggedHolder.addItem$default(taggingCallback, R.drawable.ic_shield, string4, false, null, null, new GroupDetailActionCallback(groupDetailActivity, id, this.position, this.menuBuilder, 1), 28);
            taggingCallback.showDialog();
            return true;
        } else {
            String string5 = groupDetailActivity.getString(R.string.manage_members_promote);
            string5.getClass();
            TaggedHolder.addItem$default(taggingCallback, R.drawable.ic_shield_star, string5, false, null, null, new GroupDetailActionCallback(groupDetailActivity, id, this.position, this.menuBuilder, 2), 28);
            String string6 = groupDetailActivity.getString(R.string.manage_members_remove);
            string6.getClass();
            TaggedHolder.addItem$default(taggingCallback, 2131231782, string6, true, null, null, new GroupDialogAction(groupDetailActivity, this.fontType, id, this.position, this.menuBuilder), 24);
            taggingCallback.showDialog();
            return true;
        }
    }
}
