/*
 * Sends block-user requests to the server with the user's bearer token. The OkHttp client is built
 * lazily on first use, and each request is enqueued asynchronously, with its outcome delivered to
 * the given callback.
 */
package app.core;

import android.content.Context;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class UserBlocker {
    public final Context context;
    public final String token;
    public final LazyValue client;

    public UserBlocker(Context context, String str) {
        this.context = context;
        this.token = str;
        TaskRunner taskRunner = new TaskRunner(22, this);
        // TaskRunner variant 22 creates the client the first time LazyValue is read, and later
        // reads reuse the same client.
        this.client = new LazyValue(taskRunner::invoke);
    }

    /** The HTTP client (built on first use). */
    public OkHttpClient getHttpClient() { return (OkHttpClient) client.getValue(); }

    public static void blockUser(UserBlocker userBlocker, int i, TripleParamFunction tripleParamFunction) {
        // The POST form carries the target user_id as decimal text, and the header is "Bearer "
        // followed by the stored token. The call runs on OkHttp's dispatcher, and MultiModeTask
        // variant 8 reports the result to tripleParamFunction.
        Request request = DrawableFactory.buildPostRequest(new FormBody.Builder().add("user_id", String.valueOf(i)), CommonHelpers.newRequestBuilder("https://api.example/ajax/api_block.php?action=block").header("Authorization", "Bearer ".concat(userBlocker.token)));
        ((OkHttpClient) userBlocker.client.getValue()).newCall(request).enqueue(new MultiModeTask(tripleParamFunction, userBlocker, 8));
    }
}
