package app.core;

import org.json.JSONObject;

import app.ui.ToastHelper;
import me.velrator.friendstime.FamilyPauseActivity;

/**
 * Three-value result (ok flag, JSON data, message) of a family "lock_state" request. Kind 0 serves
 * FamilyPauseActivity: a lifted lock closes the lock screen, a lock still in force refreshes its
 * text. {@code forced} marks the timed refresh, which stays silent on failure; a request the user
 * started shows the failure message.
 */
public final class ChatModeCallback implements TripleParamFunction {
    public final int kind;
    public final Object owner;
    public final boolean forced;

    public ChatModeCallback(int kind, Object owner, boolean forced) {
        this.kind = kind;
        this.owner = owner;
        this.forced = forced;
    }

    @Override
    public final Object invoke(Object okValue, Object dataValue, Object messageValue) {
        FamilyPauseActivity activity = (FamilyPauseActivity) this.owner;
        // The answer has arrived, so the next refresh may send again.
        activity.setLockRequested(false);
        if (activity.isFinishing() || activity.isDestroyed()) {
            return kotlin.Unit.INSTANCE;
        }
        boolean ok = okValue instanceof Boolean && (Boolean) okValue;
        JSONObject data = dataValue instanceof JSONObject ? (JSONObject) dataValue : null;
        if (!ok || data == null) {
            if (!this.forced) {
                String message = messageValue instanceof String ? (String) messageValue : null;
                if (message != null && !message.trim().isEmpty()) {
                    ToastHelper.showError(activity, message);
                }
            }
            return kotlin.Unit.INSTANCE;
        }
        // The lock may come wrapped under "lock" or as the answer itself.
        JSONObject lock = data.optJSONObject("lock");
        if (lock == null) {
            lock = data;
        }
        if (!lock.optBoolean("locked", false)) {
            activity.finish();
        } else {
            activity.bindLockInfo(lock);
        }
        return kotlin.Unit.INSTANCE;
    }
}
