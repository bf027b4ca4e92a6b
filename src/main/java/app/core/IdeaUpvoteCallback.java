package app.core;

import java.io.IOException;

import me.velrator.friendstime.IdeasActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Answer of an ideas-board action (kind 0 admin update, 2 new idea, 3 upvote): success reloads the
 * list, anything else shows the server's message or the generic error. Both run on the screen's
 * main handler and are skipped once the screen is gone.
 */
public final class IdeaUpvoteCallback implements Callback {
    public final IdeasActivity activity;
    public final int kind;

    public IdeaUpvoteCallback(IdeasActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        final String message = e.getMessage();
        activity.mainHandler.post(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                MessageBanner.showError(activity, message != null ? message : activity.getString(2131960197));
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        JSONObject json = null;
        try {
            ResponseBody body = response.body();
            json = new JSONObject(body != null ? body.string() : "");
        } catch (Exception ignored) {
        } finally {
            response.close();
        }
        final JSONObject answer = json;
        activity.mainHandler.post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (answer != null && answer.optBoolean("success")) {
                activity.loadIdeas();
            } else {
                String message = answer != null ? answer.optString("error", answer.optString("message")) : "";
                MessageBanner.showError(activity, message.trim().isEmpty() ? activity.getString(2131960197) : message);
            }
        });
    }
}
