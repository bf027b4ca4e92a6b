/*
 * Sends bearer-authenticated HTTP requests through a shared OkHttp client and enqueues them, so
 * the caller's callback is reached asynchronously through a JsonResponseCallback4 wrapper of kind
 * 1.
 */
package app.core;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class AuthedHttpClient {
    public final String token;
    public final SynchronizedLazy client;

    public AuthedHttpClient(String token) {
        this.token = token;
        // The client sits in a SynchronizedLazy and is fetched with getValue on each request.
        this.client = new SynchronizedLazy(new ClickListener2(3));
    }

    public final void sendRequest(String url, String method, FormBody body, ValueTransform callback) {
        Request.Builder builder = StringBuilders.newRequestBuilder(url)
                .header("Authorization", "Bearer ".concat(this.token));
        // Only the exact string "POST" attaches a body, and a null body is replaced by one from
        // DrawableFactory.createRequestBody because OkHttp's post needs a non-null body. Any other
        // method value keeps the builder's default GET.
        if (method.equals("POST")) {
            builder.post(body == null ? DrawableFactory.createRequestBody(null, 1, null) : body);
        }
        ((OkHttpClient)this.client.getValue()).newCall(builder.build()).enqueue(new JsonResponseCallback4(1, callback));
    }
}
