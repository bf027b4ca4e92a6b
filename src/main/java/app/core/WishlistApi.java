/*
 * Client for the wishlist endpoint. It posts forms with the user's bearer token and adds an
 * X-FT-Grant header when a non-blank grantToken has been set. Requests go on OkHttp's asynchronous
 * queue, and ApiCallback5 delivers the results to the caller's callback. The HTTP client is
 * obtained lazily on first use.
 */
package app.core;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public final class WishlistApi {
    /**
     * Returns "" when the key is missing, holds JSON null or holds the literal text "null", so
     * callers never get null or that text.
     */
    public static String optJsonString(JSONObject obj, String key) {
        if (obj.isNull(key)) {
            return "";
        }
        String optString = obj.optString(key, "");
        return (optString == null || optString.equals("null")) ? "" : optString;
    }

    public final SynchronizedLazy clientLazy;
    public final String endpoint;
    public String grantToken;
    public final String token;

    public WishlistApi(String token) {
        this.token = token;
        // The app's shared HTTP client, built on first use (ExecutorFactory kind 26 yields it).
        ExecutorFactory initializer = new ExecutorFactory(26);
        this.clientLazy = new SynchronizedLazy(initializer);
        this.endpoint = "https://api.example/ajax/api_wishlist.php";
    }

    public final void postForm(FormBody formBody, ResultCallback4 callback) {
        Request.Builder post = new Request.Builder().url(this.endpoint).header("Authorization", "Bearer ".concat(this.token)).post(formBody);
        String grant = this.grantToken;
        // grantToken is mutable and read per request, so setting it affects only later posts.
        if (grant != null && !StringsKt.isBlank(grant)) {
            post.header("X-FT-Grant", grant);
        }
        enqueueRequest(post.build(), callback);
    }

    public final void enqueueRequest(Request request, ResultCallback4 callback) {
        try {
            ((OkHttpClient) this.clientLazy.getValue()).newCall(request).enqueue(new ApiCallback5(callback, this));
        } catch (Throwable unused) {
            // If obtaining the client or enqueueing throws, the callback is invoked at once with a
            // null result and an ApiError instead of the exception propagating.
            callback.invoke(null, new ApiError(0, null, null));
        }
    }
}
