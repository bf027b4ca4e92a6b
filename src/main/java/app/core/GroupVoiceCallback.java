/*
 * Acts as a two-argument callback for the voice channel screen, with kind choosing how the pair is
 * read. Every kind hands its work to the activity's mainHandler and returns UnitValue. Kind 0
 * posts the channel with its member list, kind 1 posts a success flag with a message, and any
 * other kind posts a task only when its flag changes from false to true.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.GroupVoiceChannelActivity;

public final class GroupVoiceCallback implements BiCallback {
    public final int kind;
    public final GroupVoiceChannelActivity activity;

    public GroupVoiceCallback(GroupVoiceChannelActivity groupVoiceChannelActivity, int kind) {
        this.kind = kind;
        this.activity = groupVoiceChannelActivity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        GroupVoiceChannelActivity activity = this.activity;
        switch (kind) {
            case 0: {
                GroupVoiceChannel channel = (GroupVoiceChannel) first;
                List members = (List) second;
                int state = GroupVoiceChannelActivity.DEFAULT_VALUE;
                activity.mainHandler.post(new UiTaskRunnable(channel, activity, members, 5));
                return unitValue;
            }
            case 1: {
                // A null first or second argument in kind 1 or default fails when unboxed, with a
                // NullPointerException.
                boolean success = (Boolean) first;
                String message = (String) second;
                activity.mainHandler.post(new ActivityTask(activity, success, message, 20));
                return unitValue;
            }
            default: {
                boolean previous = (Boolean) first;
                boolean current = (Boolean) second;
                // Only (false, true) posts the task; (true, true), (true, false) and (false,
                // false) do nothing.
                if (!previous && current) {
                    activity.mainHandler.post(new GroupVoiceChannelTask(activity, 2));
                }
                return unitValue;
            }
        }
    }
}
