/*
 * Static access point for the app's shared HTTP clients. Every static method here forwards to the
 * single HttpClientProvider2 instance for the default client, the streaming client or the
 * connection pool. Instances of this class serve as deferred actions: invoke builds either a
 * session store or a stripped-down client from the api client's context, depending on the kind
 * passed at construction.
 */
package app.core;

import java.util.concurrent.TimeUnit;

import android.content.Context;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public final class HttpClientProvider implements Action {
    /** The app's shared OkHttp clients (the callers' static access to {@link HttpClientProvider2}). */
    public static final HttpClientProvider2 INSTANCE = HttpClientProvider2.instance;
    /**
     * All three static fields hold the same object, so callers can use any of the names.
     */
    public static final HttpClientProvider2 instance = HttpClientProvider2.instance;
    public static final HttpClientProvider2 shared = HttpClientProvider2.instance;

    public final int kind;
    public final ApiClient3 apiClient;

    public HttpClientProvider(ApiClient3 apiClient, int i) {
        this.kind = i;
        this.apiClient = apiClient;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        ApiClient3 apiClient = this.apiClient;
        // Kind 0 builds a session store; any other kind builds the stripped-down client.
        switch (i) {
            case 0:
                return new SessionStore(apiClient.context);
            default:
                OkHttpClient plain;
                // If getting the default client throws, a fresh OkHttpClient with default settings
                // is used as the base instead.
                try {
                    plain = HttpClientFactory.INSTANCE.getDefaultClient(apiClient.context);
                } catch (Throwable unused) {
                    plain = new OkHttpClient();
                }
                // newBuilder keeps the base client's connection pool and dispatcher, so the new
                // client shares connections with it. It drops the response cache and every
                // application and network interceptor, then allows 60 s per call and 45 s per
                // read.
                OkHttpClient.Builder builder = plain.newBuilder();
                builder.cache(null);
                builder.interceptors().clear();
                builder.networkInterceptors().clear();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.callTimeout(60L, timeUnit);
                builder.readTimeout(45L, timeUnit);
                return builder.build();
        }
    }

    public static HttpClientProvider2 getInstance() {
        return HttpClientProvider2.instance;
    }

    /** The default client. */
    public static OkHttpClient getInstance(Context context) {
        return HttpClientProvider2.instance.getDefaultClient(context);
    }

    /** The default client. */
    public static OkHttpClient defaultClient(Context context) {
        return HttpClientProvider2.instance.getDefaultClient(context);
    }

    /** The default client. */
    public static OkHttpClient getDefaultClient(Context context) {
        return HttpClientProvider2.instance.getDefaultClient(context);
    }

    /** The default client. */
    public static OkHttpClient getClient(Context context) {
        return HttpClientProvider2.instance.getDefaultClient(context);
    }

    /** The default client. */
    public static OkHttpClient client(Context context) {
        return HttpClientProvider2.instance.getDefaultClient(context);
    }

    /** The default client. */
    public static OkHttpClient clientFor(Context context) {
        return HttpClientProvider2.instance.getDefaultClient(context);
    }

    /**
     * The streaming client and the pool also come from the shared instance, not from invoke.
     */
    public static OkHttpClient getStreamingClient(Context context) {
        return HttpClientProvider2.instance.getStreamingClient(context);
    }

    public static ConnectionPool getConnectionPool() {
        return HttpClientProvider2.instance.getConnectionPool();
    }

    public static ConnectionPool connectionPool() {
        return HttpClientProvider2.instance.getConnectionPool();
    }
}
