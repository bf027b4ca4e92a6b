package app.core;

import android.view.View;

import me.velrator.friendstime.CloseFriendsActivity;

/**
 * The action button of a row in the close-friends list. Kind 0 (the friend is a close friend)
 * removes them ("remove_close_friend"), kind 1 adds them ("add_close_friend"). A friend whose
 * change is still pending is not sent again; CloseFriendsUpdateCallback applies the answer.
 */
public final class UserActionListener implements View.OnClickListener {
    public final UserViewHolder3 holder;
    public final CloseFriendsActivity activity;
    public final FriendRow friend;
    public final int kind;

    public UserActionListener(UserViewHolder3 holder, CloseFriendsActivity activity, FriendRow friend, int kind) {
        this.holder = holder;
        this.activity = activity;
        this.friend = friend;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int id = friend.id;
        if (!activity.pendingIds.add(id)) {
            return;
        }
        if (kind == 0) {
            activity.postVisibility("remove_close_friend", id, new CloseFriendsUpdateCallback(activity, friend, 1));
        } else {
            activity.postVisibility("add_close_friend", id, new CloseFriendsUpdateCallback(activity, friend, 0));
        }
    }
}
