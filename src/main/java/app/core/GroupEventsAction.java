/*
 * Action that runs one of two calls on a GroupEventsActivity, chosen by the index given at
 * construction, and returns UnitValue.
 */
package app.core;

import me.velrator.friendstime.GroupEventsActivity;

public final class GroupEventsAction implements Action {
    @Override
    public final Object invoke() {
        // Index 0 shows the skeleton before starting the load; any other index opens the create
        // dialog.
        switch (taskIndex) {
            case 0: {
                activity.showSkeleton();
                activity.loadEvents();
                return UnitValue.INSTANCE;
            }
            default: {
                activity.showCreateDialog();
                return UnitValue.INSTANCE;
            }
        }
    }

    public final int taskIndex;
    public final GroupEventsActivity activity;

    public GroupEventsAction(GroupEventsActivity activity, int id) {
        this.taskIndex = id;
        this.activity = activity;
    }
}
