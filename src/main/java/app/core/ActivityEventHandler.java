package app.core;

import java.util.List;

import me.velrator.friendstime.FriendActivityActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;
import app.ui.AppUtils;

/**
 * Result callback shared by two screens: kind 0 re-posts the friend activity
 * list render, every other kind applies the live camera slow-mode result.
 */
public final class ActivityEventHandler implements TriFunction {

    // Which host + payload shape this instance handles.
    public final int kind;
    // The owning activity.
    public final ActionHost target;
    // Slow-mode fallback (seconds) when the response carries none.
    public final int defaultSlowModeSec;

    /**
     * @param target             the owning activity
     * @param defaultSlowModeSec slow-mode fallback (seconds)
     * @param kind               which host this instance handles
     */
    public ActivityEventHandler(ActionHost target, int defaultSlowModeSec, int kind) {
        this.kind = kind;
        this.target = target;
        this.defaultSlowModeSec = defaultSlowModeSec;
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        UnitValue returnUnit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0 -> {
            // (items, changed, error) -> post the list render to the screen's handler.
            FriendActivityActivity a = (FriendActivityActivity) this.target;
            a.handler.post(new ScreenTask(this.defaultSlowModeSec, a, (List) first, ((Boolean) second).booleanValue(), 5));
            return returnUnit;
            }
            default -> {
            // (success, response, error) -> apply the slow mode or show the error.
            LiveCameraActivity a = (LiveCameraActivity) this.target;
            if (((Boolean) first).booleanValue()) {
                int defaultSlowMode = this.defaultSlowModeSec;
                JSONObject jSONObject = (JSONObject) second;
                int optInt = jSONObject != null ? jSONObject.optInt("slow_mode_sec", defaultSlowMode) : defaultSlowMode;
                a.retryCount = optInt;
                if (optInt <= 0) {
                    String slowModeNoneMsg = a.getString(R.string.msg_slow_mode_none);
                    MessageBanner.showSuccess(a, slowModeNoneMsg);
                } else {
                    String slowModeActiveMsg = a.getString(R.string.msg_slow_mode_active, Integer.valueOf(optInt));
                    MessageBanner.showSuccess(a, slowModeActiveMsg);
                }
                ft.ImageLoader.vibrateShort(a.getWindow().getDecorView());
            } else {
                // Show the backend's reason or the local fallback.
                String errorMessage = (String) third;
                if (errorMessage == null) {
                    errorMessage = a.getString(R.string.err_failed_save);
                }
                MessageBanner.showError(a, errorMessage);
            }
            return returnUnit;
            }
        }
    }
}
