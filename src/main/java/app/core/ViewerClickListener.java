package app.core;

import android.content.Intent;
import android.view.View;

import app.ui.FriendItem;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.ProfileActivity;

/**
 * A row of the live viewer list (ViewerListTask). Kind 0, the row itself, closes the list and opens
 * the viewer's profile; kind 1, the row's "more" button shown to moderators, closes the list and
 * opens the actions for that viewer (gift, stage invite, mute, ban, block).
 */
public final class ViewerClickListener implements View.OnClickListener {
    public final TaggedHolder dialog;
    public final LiveStreamPlayerActivity activity;
    public final FriendItem viewer;
    public final int kind;

    public ViewerClickListener(TaggedHolder dialog, LiveStreamPlayerActivity activity, FriendItem viewer, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.viewer = viewer;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
        int userId = viewer.userId;
        if (userId <= 0 || activity.isFinishing() || activity.isDestroyed()) return;
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", userId));
                return;
            default:
                activity.showLiveActions(userId, viewer.name, viewer.avatarUrl);
        }
    }
}
