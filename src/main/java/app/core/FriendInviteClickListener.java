/*
 * One click listener class serving FriendInviteActivity's buttons, with the action picked by a
 * mode. Mode 0 closes the screen. Mode 1 copies the share link to the clipboard and shows a
 * confirmation banner. Any other mode asks the activity to fetch a share link.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import me.velrator.friendstime.FriendInviteActivity;

public final class FriendInviteClickListener implements View.OnClickListener {
    public final int cycle;
    public final FriendInviteActivity member;

    public FriendInviteClickListener(FriendInviteActivity friendInviteActivity, int i) {
        this.cycle = i;
        this.member = friendInviteActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.cycle;
        FriendInviteActivity friendInviteActivity = this.member;
        switch (i) {
            case 0:
                i = FriendInviteActivity.ZERO;
                friendInviteActivity.finish();
                return;
            case 1:
                // While shareLink is blank, nothing is copied and no banner is shown.
                if (!StringUtils.isBlank(friendInviteActivity.shareLink)) {
                    Object systemService = friendInviteActivity.getSystemService("clipboard");
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("invite", friendInviteActivity.shareLink));
                    // The confirmation text is formatted with the link that was just copied.
                    String string = friendInviteActivity.getString(2131956602, friendInviteActivity.shareLink);
                    MessageBanner.showSuccess(friendInviteActivity, string);
                    return;
                }
                return;
            default:
                i = FriendInviteActivity.ZERO;
                friendInviteActivity.fetchShareLink();
                return;
        }
    }
}
