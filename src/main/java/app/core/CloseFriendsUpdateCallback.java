/*
 * Receives the outcome of a close-friend add or remove request as a success flag and a message,
 * and applies it to the owning activity through the activity's handler. The row id leaves the
 * activity's pending set first, whatever the outcome. A finishing or destroyed activity is then
 * left alone, a failure shows an error banner, and a success updates the selected ids before the
 * adapter and empty state are refreshed.
 */
package app.core;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CloseFriendsActivity;
import me.velrator.friendstime.R;

public final class CloseFriendsUpdateCallback implements ResultCallback4 {
    public final int mode;
    public final CloseFriendsActivity activity;
    public final FriendRow callback;

    public CloseFriendsUpdateCallback(CloseFriendsActivity activity, FriendRow friendRow, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.callback = friendRow;
    }

    @Override
    public Object invoke(Object result, Object text) {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        // The casts assume a Boolean first argument and a String or null second one; other types
        // throw ClassCastException.
        final boolean success = (Boolean) result;
        String message = (String) text;
        final CloseFriendsActivity activity = this.activity;
        final FriendRow row = this.callback;
        // Mode 0 reports adding a close friend, any other mode removing one. The answer is
        // applied on the main thread.
        activity.handler.post(() -> {
            // This runs before the lifecycle check, so the row stops being pending even when the
            // activity is already gone.
            activity.pendingIds.remove(row.id);
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (!success) {
                // A null or whitespace-only message falls back to the generic error string.
                MessageBanner.showError(activity, message == null || StringsKt.isBlank(message)
                        ? activity.getString(R.string.error_generic) : message);
                return;
            }
            if (mode == 0) {
                activity.selectedIds.add(row.id);
            } else {
                activity.selectedIds.remove(row.id);
                // A removed friend also leaves the displayed list, while an added one only becomes
                // selected.
                activity.friends.remove(row);
            }
            activity.adapter.notifyDataSetChanged();
            activity.updateEmptyState(false);
        });
        return unit;
    }
}
