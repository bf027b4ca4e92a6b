package app.ui;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.core.PostRepository;
import app.core.QuadCallback;

/**
 * OkHttp callback of a feed page request. The page callback gets (posts, raw body, error message,
 * transport failure): on success the parsed posts and the body text, otherwise null posts with the
 * server's message or the exception text. Only a failed transport passes TRUE as the last value,
 * so the caller can tell being offline from a server reply.
 */
public final class FeedResponseCallback implements Callback {
    public final QuadCallback callback;
    public final PostRepository client;
    public final int kind;

    public FeedResponseCallback(QuadCallback callback, PostRepository client, int kind) {
        this.callback = callback;
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        String message = e.getMessage();
        callback.invoke(null, null, message == null ? "fail" : message, Boolean.TRUE);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            String text = "";
            ResponseBody body = response.body();
            if (body != null) {
                String s = body.string();
                if (s != null) {
                    text = s;
                }
            }
            response.close();
            JSONObject json = new JSONObject(text);
            if (!json.optBoolean("success")) {
                callback.invoke(null, null, json.optString("message", "error"), Boolean.FALSE);
            } else {
                callback.invoke(PostRepository.parsePosts(json), text, null, Boolean.FALSE);
            }
        } catch (Exception e) {
            callback.invoke(null, null, e.getMessage(), Boolean.FALSE);
        }
    }
}
