/*
 * Runs a follow-up step on the group detail screen, chosen by action. Every branch dismisses the
 * dialog held by repository and reloads the member list through loadMembers. Actions 0, 1 and 2
 * also show a toast, and each takes its text from a different string resource. Every branch
 * returns UnitValue.INSTANCE as the result of invoke.
 */
package app.core;

import me.velrator.friendstime.GroupDetailActivity;

public final class GroupDetailTask implements Action {
    public final int action;
    public final GroupDetailActivity activity;
    public final TaggedHolder repository;

    public GroupDetailTask(TaggedHolder repository, GroupDetailActivity activity, int action) {
        this.action = action;
        this.repository = repository;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        UnitValue unit = UnitValue.INSTANCE;
        GroupDetailActivity activity = this.activity;
        TaggedHolder repository = this.repository;

        // Case 3 and the default branch do identical work: they dismiss the dialog and reload
        // without showing a toast.
        switch (action) {
            case 0:
                int noValue0 = GroupDetailActivity.NO_VALUE;
                repository.dismissDialog();
                String message0 = activity.getString(2131954690);
                // Fails fast with a NullPointerException if the resource lookup gave null, before
                // the toast is shown.
                message0.getClass();
                activity.showToast(message0);
                activity.loadMembers();
                return unit;
            case 1:
                int noValue1 = GroupDetailActivity.NO_VALUE;
                repository.dismissDialog();
                String message1 = activity.getString(2131954681);
                message1.getClass();
                activity.showToast(message1);
                activity.loadMembers();
                return unit;
            case 2:
                int noValue2 = GroupDetailActivity.NO_VALUE;
                repository.dismissDialog();
                String message2 = activity.getString(2131954651);
                message2.getClass();
                activity.showToast(message2);
                activity.loadMembers();
                return unit;
            case 3:
                // In these branches the dialog is dismissed before the NO_VALUE read, while cases
                // 0 to 2 read it first; no step depends on that order.
                repository.dismissDialog();
                int noValue3 = GroupDetailActivity.NO_VALUE;
                activity.loadMembers();
                return unit;
            default:
                repository.dismissDialog();
                int noValue4 = GroupDetailActivity.NO_VALUE;
                activity.loadMembers();
                return unit;
        }
    }
}
