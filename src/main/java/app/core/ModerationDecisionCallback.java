/*
 * Handles the server's answer to one moderation decision on the admin screen, reading the success
 * flag and optional message from the JSON reply. finish applies the outcome through the activity's
 * handler rather than on OkHttp's callback thread. A network failure and an unreadable reply both
 * take the same path as a refusal: the item stays and a message is shown. key, item and resolve
 * are fixed per request, so each decision needs its own callback.
 */
package app.core;

import java.io.IOException;

import me.velrator.friendstime.AdminModerationActivity;
import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The answer to a moderation decision (api_admin_moderation.php update_report,
 * approve_verification or deny_verification; sent from ClickHandler). A decided item leaves the
 * list; a refused or failed one gets its key out of seenIds again, so it can be decided once more,
 * and shows the server's message.
 */
public final class ModerationDecisionCallback implements Callback {
    public final AdminModerationActivity activity;
    public final String key;
    public final boolean resolve;
    public final Object item;

    public ModerationDecisionCallback(AdminModerationActivity activity, String key, boolean resolve, Object item) {
        this.activity = activity;
        this.key = key;
        this.resolve = resolve;
        this.item = item;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure counts as a refusal with no server text, so finish falls back to the
        // generic error string.
        this.activity.handler.post(() -> finish(false, null));
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean success = false;
        String message = null;
        // Any read or parse error, including an empty body that makes JSONObject throw, is
        // swallowed and leaves success false. The finally closes the response in every case.
        try {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            JSONObject json = new JSONObject(text == null ? "" : text);
            success = json.optBoolean("success");
            String serverMessage = json.optString("message");
            // A blank message stays null so that finish shows the generic text instead.
            if (!StringUtils.isBlank(serverMessage)) {
                message = serverMessage;
            }
        } catch (Throwable ignored) {
        } finally {
            response.close();
        }
        final boolean ok = success;
        final String text = message;
        this.activity.handler.post(() -> finish(ok, text));
    }

    private void finish(boolean success, String message) {
        AdminModerationActivity activity = this.activity;
        if (!success) {
            // The key leaves seenIds before the lifecycle check, so the item can be decided again
            // even if the screen is closing.
            activity.seenIds.remove(this.key);
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!success) {
            MessageBanner.showError(activity, message != null ? message : activity.getString(R.string.common_something_went_wrong));
            return;
        }
        // List.remove(Object) drops the first element equal to the decided item. When the list
        // becomes empty, the empty state is shown in its place.
        activity.items.remove(this.item);
        activity.adapter.notifyDataSetChanged();
        if (activity.items.isEmpty()) {
            activity.showEmptyState();
        }
    }
}
