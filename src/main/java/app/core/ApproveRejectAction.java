/*
 * Deferred action that reports a decision on one group join request to its activity when it is
 * invoked.
 */
package app.core;

import me.velrator.friendstime.GroupRequestsActivity;

public final class ApproveRejectAction implements Action {
    public final GroupRequestsActivity activity;
    public final GroupJoinRequest request;
    public final int mode;

    public ApproveRejectAction(GroupRequestsActivity activity, GroupJoinRequest request, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        // Mode 0 sends "approved". Every other mode value, not only 1, sends "rejected". Both
        // branches return the unit value, so a caller cannot tell from the result which decision
        // was sent.
        return switch (this.mode) {
            case 0 -> {
                this.activity.sendJoinDecision(this.request, "approved");
                yield UnitValue.INSTANCE;
            }
            default -> {
                this.activity.sendJoinDecision(this.request, "rejected");
                yield UnitValue.INSTANCE;
            }
        };
    }
}
