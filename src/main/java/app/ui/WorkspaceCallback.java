/*
 * Callback that takes an ApiResult2 and a payload, posts a task to the activity's handler and
 * always returns the unit value. type picks the task: 0 posts a WorkspaceListTask in mode 1 with a
 * list. 1 posts a DispatchTask2 of kind 28 with one WorkspaceEntry. Any other value posts a
 * WorkspaceListTask in mode 0.
 */
package app.ui;

import app.core.ApiResult2;

import java.util.List;

import me.velrator.friendstime.WorkspaceActivity;

public final class WorkspaceCallback implements TwoArgCallback {
    public final int type;
    public final WorkspaceActivity activity;

    public WorkspaceCallback(WorkspaceActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object state, Object entries) {
        int t = this.type;
        VoidValue unit = VoidValue.INSTANCE;
        WorkspaceActivity act = this.activity;
        ApiResult2 st = (ApiResult2) state;
        switch (t) {
            case 0:
                List list = (List) entries;
                int i = WorkspaceActivity.initToken;
                // getClass throws on a null state before any task is posted.
                st.getClass();

                WorkspaceListTask task = new WorkspaceListTask(act, list, st, 1);
                act.handler.post(task);
                return unit;

            case 1:
                WorkspaceEntry entry = (WorkspaceEntry) entries;
                int j = WorkspaceActivity.initToken;
                st.getClass();

                DispatchTask2 task2 = new DispatchTask2(act, entry, st, 28);
                act.handler.post(task2);
                return unit;

            default:
                List list2 = (List) entries;
                int m = WorkspaceActivity.initToken;
                st.getClass();

                WorkspaceListTask task3 = new WorkspaceListTask(act, list2, st, 0);
                act.handler.post(task3);
                return unit;
        }
    }
}
