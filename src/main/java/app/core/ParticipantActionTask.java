/*
 * Deferred action on one call participant. invoke sends a command string through
 * GroupCallHelper.sendCommand for the stored userId, together with the activity's userKey and a
 * CallEventHandler bound to the activity. Index 0 sends "mute_user" with handler mode 1, index 1
 * sends "unmute_user" with mode 3, and any other index sends "kick_user" with mode 2. The same
 * UnitValue singleton is returned in every case, so callers get no result from the command itself.
 */
package app.core;

import me.velrator.friendstime.LiveKitCallActivity;

public final class ParticipantActionTask implements Action {
    public final int index;
    public final GroupCallHelper callController;
    public final LiveKitCallActivity activity;
    public final int userId;

    /**
     * The index comes last in the constructor although it is the first field, so argument order
     * matters when creating tasks.
     */
    public ParticipantActionTask(GroupCallHelper callController, LiveKitCallActivity liveKitCallActivity, int targetUserId, int taskIndex) {
        this.index = taskIndex;
        this.callController = callController;
        this.activity = liveKitCallActivity;
        this.userId = targetUserId;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        UnitValue unitValue = UnitValue.INSTANCE;
        int targetUserId = this.userId;
        LiveKitCallActivity liveKitCallActivity = this.activity;
        GroupCallHelper callController = this.callController;
        switch (i) {
            case 0: {
                String str = liveKitCallActivity.userKey;
                CallEventHandler callEventHandler = new CallEventHandler(liveKitCallActivity, 1);
                callController.sendCommand(targetUserId, callEventHandler, "mute_user", str);
                return unitValue;
            }
            case 1: {
                String str = liveKitCallActivity.userKey;
                CallEventHandler callEventHandler = new CallEventHandler(liveKitCallActivity, 3);
                callController.sendCommand(targetUserId, callEventHandler, "unmute_user", str);
                return unitValue;
            }
            default: {
                String str = liveKitCallActivity.userKey;
                CallEventHandler callEventHandler = new CallEventHandler(liveKitCallActivity, 2);
                callController.sendCommand(targetUserId, callEventHandler, "kick_user", str);
                return unitValue;
            }
        }
    }
}
