/*
 * Takes a (Boolean, String) result and posts a GroupChatSettingsResultTask to the host activity's
 * UI thread. The result is therefore applied there, whatever thread delivered it. Kind 0 builds
 * the task with variant 0 and every other kind uses variant 1.
 */
package app.core;

import me.velrator.friendstime.GroupChatSettingsActivity;

public final class GroupChatSettingsCallback implements ResultCallback4 {
    public final int kind;
    public final GroupChatSettingsActivity hostActivity;
    public final GroupChatSettingsActivity targetActivity;

    public GroupChatSettingsCallback(GroupChatSettingsActivity groupchatsettingsactivity, GroupChatSettingsActivity groupchatsettingsactivity2, int i) {
        this.kind = i;
        this.hostActivity = groupchatsettingsactivity;
        this.targetActivity = groupchatsettingsactivity2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a non-null Boolean and obj2 a String or null. Otherwise the cast or the
        // unboxing throws before any task is posted.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        int defaultGroupId = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
        switch (this.kind) {
            case 0:
                this.hostActivity.runOnUiThread(new GroupChatSettingsResultTask(this.targetActivity, booleanValue, str, this.hostActivity, 0));
                return UnitValue.INSTANCE;
            default:
                this.hostActivity.runOnUiThread(new GroupChatSettingsResultTask(this.targetActivity, booleanValue, str, this.hostActivity, 1));
                return UnitValue.INSTANCE;
        }
    }
}
