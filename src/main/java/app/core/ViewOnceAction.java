/*
 * Calls back into the view-once viewer when invoked. Id 0 refreshes the UI, 1 marks the content
 * seen and then refreshes, and any other id closes the viewer. It always returns
 * UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.ViewOnceViewerActivity;

/**
 * Deferred call into {@link ViewOnceViewerActivity}; {@code actionId} selects
 * which activity method runs.
 */
public final class ViewOnceAction implements Action {

    public final ViewOnceViewerActivity activity;
    public final int actionId;

    public ViewOnceAction(ViewOnceViewerActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public Object invoke() {
        switch (actionId) {
            case 0:  activity.updateUi();                          break;
            case 1:  activity.markSeen(); activity.updateUi();     break;
            default: activity.finish();                            break;
        }
        return UnitValue.INSTANCE;
    }
}
