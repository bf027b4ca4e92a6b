package app.core;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * A signed-in user's access to the app API (e.g. api_call_group.php): the bearer token that the
 * requests carry and the app's shared HTTP client for the context.
 */
public final class AuthClient {
    public final Context context;
    public final String token;

    public AuthClient(Context context, String token) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.token = token;
    }

    /** The app's shared default client (HttpClientProvider2), built on first use. */
    public final OkHttpClient client() {
        return HttpClientProvider2.INSTANCE.getDefaultClient(this.context);
    }
}
