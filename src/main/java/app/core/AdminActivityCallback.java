package app.core;

import me.velrator.friendstime.AdminSchirmActivity;
import app.ui.VoidResult;

import org.json.JSONObject;

/**
 * Kind 0 hands a FeedBaseEntity to the UI thread. Every other kind treats the argument as a search
 * query.
 */
public final class AdminActivityCallback implements ValueTransform {
    public final AdminSchirmActivity handler;
    public final int kind;

    public AdminActivityCallback(AdminSchirmActivity activity, int i) {
        this.kind = i;
        this.handler = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        String value;
        AdminSchirmActivity activity = this.handler;
        switch (this.kind) {
            case 0:
                FeedBaseEntity au = (FeedBaseEntity) obj;
                // The reply to an item action is applied on the UI thread: busy is cleared first,
                // then a refused action shows its message, and an accepted one bumps the shared
                // resumeVersion, confirms and reloads the screen (or closes it on "close").
                activity.runOnUiThread(() -> {
                    activity.busy = false;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    String rejected = "Der Server hat die Aktion abgelehnt.";
                    if (au instanceof FailureResult) {
                        String message = ((FailureResult) au).message;
                        MessageBanner.showError(activity, StringUtils.isBlank(message) ? rejected : message);
                        return;
                    }
                    JSONObject json = ((JsonOkResult) au).json;
                    if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                        String error = json.optString("message", "");
                        if (StringUtils.isBlank(error)) {
                            error = json.optString("error", "");
                        }
                        MessageBanner.showError(activity, StringUtils.isBlank(error) ? rejected : error);
                        return;
                    }
                    AdminSchirmActivity.Companion.setResumeVersion(AdminSchirmActivity.Companion.getResumeVersion() + 1);
                    activity.setLastVersion(AdminSchirmActivity.Companion.getResumeVersion());
                    String message = json.optString("message");
                    MessageBanner.showSuccess(activity, StringUtils.isBlank(message) ? activity.getString(2131952165) : message);
                    if (json.optBoolean("close")) {
                        activity.finish();
                    } else {
                        activity.loadScreen(true);
                    }
                });
                return VoidResult.INSTANCE;
            default:
                value = (String) obj;
                // The query is stored before reloading so that loadScreen(true) sees the new
                // value.
                activity.setSearchQuery(value);
                activity.loadScreen(true);
                return VoidResult.INSTANCE;
        }
    }
}
