/*
 * Adapts a three-argument callback into a background refresh for one group. The first argument is
 * cast to a list of strings, the second to a Boolean and the third to a string. All three are
 * passed, together with the stored group id and activity, to a GroupExtrasRefresher, which is
 * queued through the activity's runTask. The branch fixed at construction only decides the final
 * integer given to the refresher.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.GroupExtrasActivity;

public final class GroupExtrasCallback implements TripleParamFunction {
    /**
     * Chooses the refresher's last argument: branch 0 passes 2, branch 1 passes 0, and any other
     * value passes 1.
     */
    public final int branch;
    public final GroupExtrasActivity activity;
    public final int groupId;

    public GroupExtrasCallback(GroupExtrasActivity activity, int groupId, int branch) {
        this.branch = branch;
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override // app.core.TripleParamFunction
    public Object invoke(Object firstArg, Object secondArg, Object thirdArg) {
        UnitValue unitValue = UnitValue.INSTANCE;
        // Any unlisted branch falls into default, so a branch of 5 behaves like 2 and passes 1.
        // The argument casts are the same in every case.
        switch (this.branch) {
            case 0:
                List<String> links = (List) firstArg;
                boolean announce = ((Boolean) secondArg).booleanValue();
                String filename = (String) thirdArg;
                int mode = GroupExtrasActivity.DEFAULT_MODE;
                this.activity.runTask(new GroupExtrasRefresher(this.groupId, this.activity, links, filename, announce, 2));
                return unitValue;
            case 1:
                List<String> links2 = (List) firstArg;
                boolean announce2 = ((Boolean) secondArg).booleanValue();
                String filename2 = (String) thirdArg;
                int mode2 = GroupExtrasActivity.DEFAULT_MODE;
                this.activity.runTask(new GroupExtrasRefresher(this.groupId, this.activity, links2, filename2, announce2, 0));
                return unitValue;
            default:
                List<String> links3 = (List) firstArg;
                boolean announce3 = ((Boolean) secondArg).booleanValue();
                String filename3 = (String) thirdArg;
                int mode3 = GroupExtrasActivity.DEFAULT_MODE;
                this.activity.runTask(new GroupExtrasRefresher(this.groupId, this.activity, links3, filename3, announce3, 1));
                return unitValue;
        }
    }
}
