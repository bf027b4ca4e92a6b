package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Turns the answer of a like call (tag 1 group post, 2 feed post, 3 page post) into a
 * ResultPayload: whether it went through, the like state and the count the server now has.
 */
public final class LikeCallbackAdapter implements Callback {
    public final ResultCallback3 callback;
    public final int tag;

    public LikeCallbackAdapter(ResultCallback3 callback, int tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onResult(new ResultPayload(false, false, 0, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        JSONObject json = null;
        try (Response r = response) {
            ResponseBody body = r.body();
            json = new JSONObject(body != null ? body.string() : "");
        } catch (Exception e) {
            // A body that is not JSON counts as a failed call.
        }
        if (json == null || !json.optBoolean("success")) {
            callback.onResult(new ResultPayload(false, false, 0, json != null ? json.optString("error", null) : null));
            return;
        }
        boolean liked = json.has("liked") ? json.optBoolean("liked") : json.optBoolean("liked_by_me");
        int count = json.has("likes_count") ? json.optInt("likes_count") : json.optInt("count");
        callback.onResult(new ResultPayload(true, liked, count, null));
    }
}
