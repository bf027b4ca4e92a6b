/*
 * Receives two-argument results for a GroupChatSettingsActivity and moves the handling to that
 * activity's UI thread. kind selects which task wraps the arguments.
 */
package app.core;

import me.velrator.friendstime.GroupChatSettingsActivity;

public final class GroupChatCallback implements ResultCallback4 {
    public final int kind;
    public final GroupChatSettingsActivity activity;

    public GroupChatCallback(GroupChatSettingsActivity groupChatSettingsActivity, int i) {
        this.kind = i;
        this.activity = groupChatSettingsActivity;
    }

    @Override // app.core.ResultCallback4
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        GroupChatSettingsActivity groupChatSettingsActivity = this.activity;
        // runOnUiThread runs the task at once when already on the UI thread, and posts it
        // otherwise.
        switch (i) {
            case 0:
                // Kind 0 expects a ChatGroupDetail and a String. Other types fail with
                // ClassCastException.
                ChatGroupDetail chatGroupDetail = (ChatGroupDetail) obj;
                String str = (String) obj2;
                int detailFlag = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                groupChatSettingsActivity.runOnUiThread(new TaskRunnable13(groupChatSettingsActivity, chatGroupDetail, str, 22));
                break;
            case 1:
                // Kinds 1 and above expect a Boolean, and a null first argument fails when
                // unboxed. They differ only in the variant number, 0 or 1, given to
                // ChatSettingsTask.
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                String str2 = (String) obj2;
                int firstFlag = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                groupChatSettingsActivity.runOnUiThread(new ChatSettingsTask(zBooleanValue, groupChatSettingsActivity, str2, 0));
                break;
            default:
                boolean zBooleanValue2 = ((Boolean) obj).booleanValue();
                String str3 = (String) obj2;
                int secondFlag = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                groupChatSettingsActivity.runOnUiThread(new ChatSettingsTask(zBooleanValue2, groupChatSettingsActivity, str3, 1));
                break;
        }
        // Every kind returns UnitValue.INSTANCE after scheduling its task; the task's outcome is
        // not waited for.
        return unitValue;
    }
}
