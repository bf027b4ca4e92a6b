package app.core;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class AuthorizedRequests {
    public static final LazyValue httpClient$delegate;

    static {
        // The shared fallback client is built on first use.
        httpClient$delegate = new LazyValue<OkHttpClient>(OkHttpClient::new);
    }

    public static final void enqueueAuthorized(String url, String token, ValueTransform callback) {
        // Sends the header "Authorization: Bearer <token>".
        Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + token).build();
        Context context = AppContextHolder.context;
        OkHttpClient client;
        // Falls back to the lazily created shared client when there is no app context or the
        // provider returns null.
        if (context == null || (client = HttpClientProvider.clientFor(context)) == null) {
            client = (OkHttpClient) httpClient$delegate.getValue();
        }
        // The callback gets the JSON body of a successful answer, or null.
        client.newCall(request).enqueue(new GifCallback(callback));
    }
}
