/*
 * Routes a two-argument result to the group voice settings screen by posting a UI task on its main
 * handler. Kinds 0 and 1 pass a Boolean or an Integer together with a String. Any other kind
 * passes a channel after null-checking the roster list.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.GroupVoiceSettingsActivity;

public final class GroupVoiceSettingsCallback implements ResultCallback4 {

    public final int kind;

    public final GroupVoiceSettingsActivity activity;

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (kind) {
            case 0: {
                activity.mainHandler.post(new ActivityTask(
                        activity, ((Boolean) o).booleanValue(), (String) o2, 22));
                return UnitValue.INSTANCE;
            }
            case 1: {
                activity.mainHandler.post(new UiTaskRunnable(
                        activity, (Integer) o, (String) o2, 6));
                return UnitValue.INSTANCE;
            }
            default: {
                GroupVoiceChannel channel = (GroupVoiceChannel) o;
                List roster = (List) o2;
                int unsetId = GroupVoiceSettingsActivity.UNSET_ID;
                // getClass() throws for a null roster, even though the roster itself is not
                // posted.
                roster.getClass();
                activity.mainHandler.post(new UiTaskRunnable4(activity, channel, 29));
                return UnitValue.INSTANCE;
            }
        }
    }

    public GroupVoiceSettingsCallback(GroupVoiceSettingsActivity groupVoiceSettingsActivity, int kind) {
        this.kind = kind;
        this.activity = groupVoiceSettingsActivity;
    }
}
