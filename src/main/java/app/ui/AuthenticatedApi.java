/*
 * Sends requests that carry a Bearer token. sendAuthorized builds a request for the URL with an
 * Authorization header made from the stored token, attaches a body only for POST, and enqueues it
 * on a lazily built OkHttpClient, handing the answer to the callback through
 * JsonResponseCallback4.
 */
package app.ui;

import app.core.LazyValue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import app.core.ValueTransform;

public final class AuthenticatedApi {
    public final String token;
    public final LazyValue client;

    public AuthenticatedApi(String token) {
        this.token = token;
        // The HTTP client is built on the first request and shared by every later one.
        this.client = new LazyValue(new ListAdapterCallback(3));
    }

    public final void sendAuthorized(String url, String method, RequestBody body, ValueTransform callback) {
        Request.Builder builderHeader = HttpUrls.requestBuilder(url).header("Authorization", "Bearer ".concat(this.token));
        if (method.equals("POST")) {
            // OkHttp needs a body for POST, so a missing one is filled from
            // ShapeFactory.createBody. Other methods are sent without a body.
            if (body == null) {
                body = ShapeFactory.createBody(null, 1, null);
            }
            builderHeader.post(body);
        }
        ((OkHttpClient) this.client.getValue()).newCall(builderHeader.build()).enqueue(new app.core.JsonResponseCallback4(1, callback));
    }
}
