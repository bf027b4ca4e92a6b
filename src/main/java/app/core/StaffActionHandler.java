/*
 * Runs one network moderation action on a call participant: kind 0 bans userId with a fixed reason
 * string, and any other kind unbans it. Both go through a ModerationApi built for the activity and
 * participantId. Each passes a StaffRoleAction carrying the title, with kind 0 after a ban and
 * kind 1 after an unban.
 */
package app.core;

import me.velrator.friendstime.LiveKitCallActivity;

public final class StaffActionHandler implements Action {
    public final int kind;
    public final LiveKitCallActivity activity;
    public final String participantId;
    public final int userId;
    public final String title;

    public StaffActionHandler(LiveKitCallActivity liveKitCallActivity, String participantId, int userId, String title, int kind) {
        this.kind = kind;
        this.activity = liveKitCallActivity;
        this.participantId = participantId;
        this.userId = userId;
        this.title = title;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                new ModerationApi(this.activity, this.participantId).networkBan("call staff ban", this.userId, new StaffRoleAction(this.activity, this.title, 0));
                return UnitValue.INSTANCE;
            default:
                new ModerationApi(this.activity, this.participantId).networkUnban(this.userId, new StaffRoleAction(this.activity, this.title, 1));
                return UnitValue.INSTANCE;
        }
    }
}
