package app.core;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class ApiClient6 {

  /** Bearer token sent in the Authorization header of every request. */
  public final String token;

  public final SynchronizedLazy client;

  public ApiClient6(String token) {
    this.token = token;
    // Each send takes its OkHttpClient from this lazy holder.
    ServiceFactory2 serviceFactory2 = new ServiceFactory2(10);
    this.client = new SynchronizedLazy(serviceFactory2);
  }

  public static void requestGet$default(ApiClient6 apiclient6, String s,
      ValueTransform valueTransform, int i) {
    // Always a GET, whatever the flags, as requestGet.
    apiclient6.send(s, "GET", null, valueTransform);
  }

  /** GET of url with the bearer token; the mask is the Kotlin defaults mask of the original call. */
  public static void requestGet(ApiClient6 apiclient6, String url, ValueTransform callback, int mask) {
    apiclient6.send(url, "GET", null, callback);
  }

  public final void send(String str, String method,
      FormBody formBody, ValueTransform callback) {
    Request.Builder builder = RequestBuilders.newRequestBuilder(str);
    Request.Builder authorized = StringBuilders.addPrefixedHeader("Bearer ", token, builder, "Authorization");
    // Only "POST" attaches a body, empty when formBody is null. Any other method string leaves
    // OkHttp's default GET.
    if (Intrinsics.areEqual(method, "POST")) {
      authorized.post(formBody == null ? DrawableFactory.emptyBody(null, 1, null) : formBody);
    }
    Call call = ((OkHttpClient) client.getValue()).newCall(authorized.build());
    // The call is enqueued, so send returns before any response reaches the callback.
    call.enqueue(new ResponseCallback4(18, callback));
  }
}
