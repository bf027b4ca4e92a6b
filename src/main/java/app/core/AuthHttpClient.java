/*
 * Builds a request for a path, adds an Authorization header made from the Bearer prefix and the
 * stored token, and enqueues it asynchronously on the shared OkHttp client. The reply goes to a
 * NetworkCallback that wraps the caller's callback.
 */
package app.core;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.ui.ApiResponseCallback;

// Sends requests with a Bearer token on a lazily created OkHttp client
public final class AuthHttpClient {
  public final String token;
  public final SynchronizedLazy client;

  public AuthHttpClient(String token) {
    this.token = token;
    ServiceFactory factory = new ServiceFactory(4);
    client = new SynchronizedLazy(factory);
  }

  public final void get(final String path, final TripleParamFunction cb) {
    Request.Builder builder = AppHelpers5.newRequestBuilder(path);
    Request req = ViewUtils.addAuthHeader(
            "Bearer ", this.token, builder, "Authorization");
    ((OkHttpClient) client.getValue()).newCall(req).enqueue(new NetworkCallback(cb, 0));
  }
}
