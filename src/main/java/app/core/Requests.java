package app.core;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** OkHttp one-liners: a request builder for a url, a call on a client, queueing a call. */
public final class Requests {
    private Requests() {
    }

    public static Request.Builder builderFor(String url) {
        return new Request.Builder().url(url);
    }

    public static Request.Builder builder(String url) {
        return new Request.Builder().url(url);
    }

    public static Call newCall(String url, OkHttpClient client) {
        return client.newCall(new Request.Builder().url(url).build());
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
