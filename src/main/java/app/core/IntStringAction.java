package app.core;

import java.util.List;

import me.velrator.friendstime.LiveCameraActivity;

/**
 * The result callback of the live camera's poll loops (LiveCameraTask): it gets the polled items
 * (null when the poll failed) and the new cursor, and hands both to a LiveUpdateRunnable on the
 * main thread. kind names the poll: 8 gifts (pollGifts), 10 joins (pollJoins, shown as welcome
 * entries), 12 reactions (LiveReactionPoller), 1 and any other kind chat messages (pollUpdates).
 */
public final class IntStringAction implements ResultCallback4 {
    public final LiveCameraActivity activity;
    public final int kind;

    public IntStringAction(LiveCameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object items, Object cursor) {
        int updateKind;
        switch (this.kind) {
            case 8:
                updateKind = 0;
                break;
            case 10:
                updateKind = 1;
                break;
            case 12:
                updateKind = 2;
                break;
            default:
                updateKind = 3;
                break;
        }
        int stamp = cursor instanceof Number ? ((Number) cursor).intValue() : 0;
        LiveCameraActivity activity = this.activity;
        activity.mainHandler.post(new LiveUpdateRunnable((List) items, activity, stamp, updateKind));
        return UnitValue.INSTANCE;
    }
}
