package app.ui;

import me.velrator.friendstime.GroupEventsActivity;
import app.core.NoArgFunction;

/**
 * Kind 0 clears the events before loading, and any other kind reloads them. Both return the
 * unit value.
 */
public final class GroupEventsTask implements NoArgFunction {
    // Selects which action invoke() runs
    public final int kind;
    public final GroupEventsActivity activity;

    public GroupEventsTask(GroupEventsActivity groupEventsActivity, int i) {
        this.kind = i;
        this.activity = groupEventsActivity;
    }

    @Override
    public final Object invoke() {
        VoidValue unit = VoidValue.INSTANCE;
        GroupEventsActivity groupEventsActivity = this.activity;
        switch (this.kind) {
            case 0:
                groupEventsActivity.getItems().clear();
                groupEventsActivity.getAdapter().notifyDataSetChanged();
                groupEventsActivity.loadEvents();
                return unit;
            default:
                groupEventsActivity.loadEvents();
                return unit;
        }
    }
}
