/*
 * Wraps one of three GroupInvitesActivity operations on a single invite as a no-argument action. A
 * separate instance bound to the same invite and activity can therefore serve as the accept,
 * decline or open handler.
 */
package app.core;

import me.velrator.friendstime.GroupInvitesActivity;
import kotlin.Unit;

/**
 * Index 0 calls respondToInvite with true, index 1 with false, and any other value opens the
 * invite's group. invoke always returns Unit.INSTANCE.
 */
public final class GroupInviteAction implements Action {
    public final int index;
    public final GroupInvitesActivity activity;
    public final GroupInvite invite;

    public GroupInviteAction(GroupInvitesActivity activity, GroupInvite invite, int index) {
        this.index = index;
        this.activity = activity;
        this.invite = invite;
    }

    @Override
    public final Object invoke() {
        int defaultValue;
        Unit unit = Unit.INSTANCE;
        GroupInvite invite2 = this.invite;
        GroupInvitesActivity activity2 = this.activity;
        switch (this.index) {
            case 0:
                defaultValue = GroupInvitesActivity.DEFAULT_VALUE;
                activity2.respondToInvite(invite2, true);
                return unit;
            case 1:
                defaultValue = GroupInvitesActivity.DEFAULT_VALUE;
                activity2.respondToInvite(invite2, false);
                return unit;
            // Every index other than 0 and 1, including negative ones, opens the invite's group
            // instead of answering the invite.
            default:
                defaultValue = GroupInvitesActivity.DEFAULT_VALUE;
                activity2.openGroup(invite2);
                return unit;
        }
    }
}
