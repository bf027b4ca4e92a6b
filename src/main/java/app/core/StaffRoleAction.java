package app.core;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;

/**
 * Answer of a network ban (kind 0) or unban (any other kind) that call staff sent from the call
 * screen (StaffActionHandler). It arrives on the main thread as (success, reply) and tells the
 * user the outcome for the participant named title.
 */
public final class StaffRoleAction implements ResultCallback4 {
    public final LiveKitCallActivity activity;
    public final String title;
    public final int kind;

    public StaffRoleAction(LiveKitCallActivity activity, String title, int kind) {
        this.activity = activity;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object ok, Object reply) {
        LiveKitCallActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return UnitValue.INSTANCE;
        }
        if (Boolean.TRUE.equals(ok)) {
            String done = activity.getString(this.kind == 0 ? R.string.live_user_banned : R.string.live_user_unbanned);
            MessageBanner.showSuccess(activity, this.title == null || this.title.isEmpty() ? done : this.title + ": " + done);
        } else {
            // The server's own message when it sent one, else the generic moderation failure.
            String error = reply instanceof JSONObject ? ((JSONObject) reply).optString("error", "") : "";
            MessageBanner.showError(activity, error.isEmpty() ? activity.getString(R.string.live_mod_failed) : error);
        }
        return UnitValue.INSTANCE;
    }
}
