/*
 * Builds authorized GET requests for a live stream and enqueues them on the client from getClient.
 * Each call returns at once, and its answer arrives later through the callback object given to
 * enqueue.
 */
package app.core;

import android.content.Context;

import java.util.LinkedHashSet;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Holds the bearer token and the HTTP client used for live-stream requests. The client is taken
 * from SynchronizedLazy, which is fed by a ContextSupplier (case 6) over this instance.
 */
public final class LiveStreamApi {

   public static final LinkedHashSet recentIds = new LinkedHashSet<>();
   public final Context context;
   public final String token;
   public final SynchronizedLazy client;

   public LiveStreamApi(Context context, String token) {
      // Kotlin null check: a null token throws NullPointerException before any field is set.
      token.getClass();
      this.context = context;
      this.token = token;
      ContextSupplier supplier = new ContextSupplier(6, this);
      this.client = new SynchronizedLazy(supplier);
   }

   public final OkHttpClient getClient() {
      // Reads the client from the lazy holder on each call. The cast relies on the supplier
      // producing an OkHttpClient.
      return (OkHttpClient) this.client.getValue();
   }

   public final void pollGifts(int streamId, int sinceId, ResultCallback4 callback) {
      Request.Builder builder;
      StringBuilder url = new StringBuilder("https://api.example/ajax/api_live_gifts.php?action=poll&stream_id=");
      // For example, streamId 42 and sinceId 100 end the query with stream_id=42&since_id=100.
      // sinceId is also handed to the callback.
      url.append(streamId);
      url.append("&since_id=");
      url.append(sinceId);
      String urlString = url.toString();
      Request.Builder reqBuilder = new Request.Builder().url(urlString);
      builder = ViewUtils.addPrefixedHeader("Bearer ", this.token, reqBuilder, "Authorization");
      // FORCE_NETWORK makes OkHttp skip its response cache, so each poll goes to the server.
      Request request = ViewUtils.buildWithCacheControl(builder, CacheControl.FORCE_NETWORK);
      this.getClient().newCall(request).enqueue(new ApiCallback3(sinceId, 0, callback));
   }

   public final void fetchStats(int streamId, ValueTransform callback) {
      Request.Builder builder;
      Request request;
      builder = new Request.Builder();
      builder = AppHelpers2.buildUrl("https://api.example/ajax/api_live.php?action=stats&stream_id=", streamId, builder);
      request = AppHelpers2.buildGetRequest("Bearer ", this.token, builder, "Authorization");
      DispatchCallable4 cb = new DispatchCallable4(18, callback);
      this.getClient().newCall(request).enqueue(cb);
   }

}
