package app.core;

import me.velrator.friendstime.GroupReadingActivity;

/**
 * Receives the GrlResult of a reading-circle action and shows it on the main thread: kind 0 a
 * status change (success banner, then reload), kind 1 a reading-progress update (reload), kind 2 a
 * deletion (reload); a failure shows the
 * server's message.
 */
public final class GroupReadingCallback implements ValueTransform {
    public final GroupReadingActivity activity;
    public final int kind;

    public GroupReadingCallback(GroupReadingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        GrlResult grlResult = result instanceof GrlResult ? (GrlResult) result : new GrlResult(null, null, false);
        GroupReadingErrorAction action = new GroupReadingErrorAction(grlResult, activity, kind);
        activity.runOnUiThread(action::invoke);
        return UnitValue.INSTANCE;
    }
}
