package app.core;

import me.velrator.friendstime.FriendInviteActivity;

/**
 * The button of the "Freunde werben" screen's empty state (no referred users yet): kind 1 asks for
 * the share text and opens the share chooser, so the user can invite someone; any other kind loads
 * the stats again.
 */
public final class FriendInviteRetryAction implements Action {
    public final FriendInviteActivity activity;
    public final int kind;

    public FriendInviteRetryAction(FriendInviteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 1) {
            this.activity.fetchShareLink();
        } else {
            this.activity.loadStats();
        }
        return UnitValue.INSTANCE;
    }
}
