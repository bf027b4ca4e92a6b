package app.core;

import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * An OkHttp callback that hands the reply's JSON object (null for a failed call or an unreadable
 * reply) to callback on the given handler's thread, e.g. BlogDetailActivity's comment_add
 * (ActionClickListener4 kind 11).
 */
public final class MainThreadJsonCallback implements Callback {
    public final Handler handler;
    public final ValueTransform callback;

    public MainThreadJsonCallback(Handler handler, ValueTransform callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        this.handler.post(() -> this.callback.invoke(null));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        JSONObject json = null;
        try {
            ResponseBody body = response.body();
            json = new JSONObject(body != null ? body.string() : "");
        } catch (Exception ignored) {
            // json stays null: an unreadable reply counts as a failed request.
        } finally {
            response.close();
        }
        JSONObject result = json;
        this.handler.post(() -> this.callback.invoke(result));
    }
}
