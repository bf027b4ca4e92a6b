package app.core;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class AuthorizedRequests {
    public static final LazyValue httpClient$delegate;

    static {
        Initializers initializer = new Initializers(8);
        httpClient$delegate = new LazyValue(initializer);
    }

    public static final void enqueueAuthorized(String url, String token, Callback1 callback) {
        // Sends the header "Authorization: Bearer <token>".
        Request request = RequestHelper.buildWithHeader("Bearer ", token, BuilderHelpers.newRequestBuilder(url), "Authorization");
        Context context = AppContext.context;
        OkHttpClient client;
        // Falls back to the lazily created shared client when there is no app context or the
        // provider returns null.
        if (context == null || (client = HttpClientProvider.INSTANCE.clientFor(context)) == null) {
            client = (OkHttpClient) httpClient$delegate.getValue();
        }
        client.newCall(request).enqueue(new HttpCallback(14, callback));
    }
}
