package app.core;

import java.io.IOException;

import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiPill;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Reply to a BlogDetailActivity request sent through sendRequest. Mode 3 is like_toggle: on the
 * main thread the like pill shows the new state ("liked") and count ("likes"); a failed request
 * or a reply without success shows the server's message or a generic error.
 */
public final class BlogDetailCallback implements Callback {
    public final BlogDetailActivity activity;
    public final int mode;

    public BlogDetailCallback(BlogDetailActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        this.activity.mainHandler.post(() -> apply(null));
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        JSONObject json;
        try {
            ResponseBody body = response.body();
            json = new JSONObject(body != null ? body.string() : "");
        } catch (Exception e) {
            json = null;
        } finally {
            response.close();
        }
        final JSONObject result = json;
        this.activity.mainHandler.post(() -> apply(result));
    }

    private void apply(JSONObject json) {
        BlogDetailActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (json == null || !json.optBoolean("success")) {
            String message = json != null ? json.optString("message", "") : "";
            MessageBanner.showError(activity, StringUtils.isBlank(message) ? activity.getString(R.string.blog_error_like) : message);
            return;
        }
        FtuiPill pill = activity.actionPill;
        if (pill != null) {
            pill.setChecked(json.optBoolean("liked"));
            if (json.has("likes")) {
                pill.setText(String.valueOf(json.optInt("likes")));
            }
        }
    }
}
