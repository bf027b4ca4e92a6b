/*
 * Dialog button handler for live-location sharing in ChatActivity; one class serves several
 * dialogs, with variant choosing the action and option passed through unchanged. Variants 0, 1 and
 * the default start sharing directly, while variant 2 defers it until the location permission
 * request is answered.
 */
package app.core;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import me.velrator.friendstime.ChatActivity;

public final class LocationShareListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final ChatActivity activity;
    public final int option;

    public LocationShareListener(ChatActivity chatActivity, int option, int variant) {
        this.variant = variant;
        this.activity = chatActivity;
        this.option = option;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int variant = this.variant;
        int option = this.option;
        ChatActivity chatActivity = this.activity;
        switch (variant) {
            case 0: {
                int none = ChatActivity.NONE;
                // Variant 0 first saves "exact" as the stored precision, then starts sharing with
                // false; apply() updates the preferences in memory and writes to disk in the
                // background.
                chatActivity.getApplicationContext().getSharedPreferences("ft_liveloc_share", 0).edit().putString("precision", "exact").apply();
                // Sharing starts only while isActivityGone returns false; otherwise the click does
                // nothing.
                if (!chatActivity.isActivityGone()) {
                    chatActivity.startLiveLocationShare(option, false);
                    return;
                }
                return;
            }
            case 1: {
                int none = ChatActivity.NONE;
                if (!chatActivity.isActivityGone()) {
                    chatActivity.startLiveLocationShare(option, true);
                    return;
                }
                return;
            }
            case 2:
                // The chosen option and the selecting flag are stored first, because the
                // permission result arrives later in a separate callback carrying request code
                // 1004.
                chatActivity.pendingLiveLocationChoice = option;
                chatActivity.isSelecting = true;
                ActivityCompat.requestPermissions(chatActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1004);
                return;
            default: {
                int none = ChatActivity.NONE;
                if (!chatActivity.isActivityGone()) {
                    chatActivity.startLiveLocationShare(option, true);
                    return;
                }
                return;
            }
        }
    }
}
