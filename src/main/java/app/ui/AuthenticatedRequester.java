/*
 * Sends bearer-authenticated HTTP requests through an OkHttp client that is built lazily by the
 * factory on the first getValue and reused by each later call. sendRequest adds the token header,
 * attaches a body only for POST, and enqueues the call asynchronously, handing the result callback
 * to a JsonResponseCallback4.
 */
package app.ui;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.core.LazyValue;
import app.core.ValueTransform;

public final class AuthenticatedRequester {
    public final String token;
    public final LazyValue client;

    public AuthenticatedRequester(String str) {
        this.token = str;
        ListAdapterCallback clientFactory = new ListAdapterCallback(3);
        this.client = new LazyValue(clientFactory);
    }

    public final void sendRequest(String url, String method, FormBody formBody, ValueTransform resultCallback2) {
        Request.Builder builder = HttpUrls.newRequest(url).header("Authorization", "Bearer ".concat(this.token));
        // Only the exact string "POST" gets a body; any other method keeps OkHttp's
        // Request.Builder default of GET.
        if (method.equals("POST")) {
            // POST without a form gets an empty body
            if (formBody != null) {
                builder.post(formBody);
            } else {
                builder.post(ShapeFactory.createBody(null, 1, null));
            }
        }
        ((OkHttpClient) this.client.getValue()).newCall(builder.build()).enqueue(new app.core.JsonResponseCallback4(1, resultCallback2));
    }
}
