/*
 * Sends HTTP requests that carry the stored token as a Bearer Authorization header. Each call is
 * enqueued on the OkHttpClient taken from the holder's getValue, and the outcome goes to the
 * caller's ValueTransform wrapped in a response callback.
 */
package app.core;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class AuthenticatedClient {
    public final LazyHolder client$delegate;
    public final String token;

    public AuthenticatedClient(String token) {
        this.token = token;
        ServiceFactory2 factory = new ServiceFactory2(20);
        this.client$delegate = new LazyHolder(factory::invoke);
    }

    public final void sendRequest(String url, String method, FormBody body, ValueTransform onResponse) {
        Request.Builder builder = new Request.Builder().url(url)
                .header("Authorization", "Bearer ".concat(this.token));
        // Only the exact string "POST" attaches a body, and a null body becomes an empty form; any
        // other method is sent as OkHttp's default GET.
        if (method.equals("POST")) {
            builder.post(body == null ? new FormBody.Builder().build() : body);
        }
        ((OkHttpClient) this.client$delegate.getValue()).newCall(builder.build())
                .enqueue(new ResponseCallback4(28, onResponse));
    }
}
