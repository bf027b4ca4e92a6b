package app.core;

import android.content.Context;

import okhttp3.Cache;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The app's shared OkHttp clients: {@link HttpClientProvider2} under the name its callers use. */
public final class HttpClients {
    public static final HttpClientProvider2 INSTANCE = HttpClientProvider2.instance;
    public static final HttpClientProvider2 instance = HttpClientProvider2.instance;

    private HttpClients() {
    }

    public static OkHttpClient getDefaultClient(Context context) {
        return HttpClientProvider2.instance.getDefaultClient(context);
    }

    public static OkHttpClient get(Context context) {
        return HttpClientProvider2.instance.getDefaultClient(context);
    }

    public static OkHttpClient forContext(Context context) {
        return HttpClientProvider2.instance.getDefaultClient(context);
    }

    public static OkHttpClient streaming(Context context) {
        return HttpClientProvider2.instance.getStreamingClient(context);
    }

    public static Cache getCache(Context context) {
        return HttpClientProvider2.instance.getCache(context);
    }

    /** Sends the request on the app's default client (the fallback client without a context); the outcome goes to callback. */
    public static void enqueueRequest(Request request, Callback callback) {
        Context context = AppContextHolder.appContext;
        OkHttpClient client = context != null ? HttpClientProvider2.instance.getDefaultClient(context) : null;
        if (client == null) {
            client = (OkHttpClient) HttpClient.lazyClient.getValue();
        }
        client.newCall(request).enqueue(callback);
    }
}
