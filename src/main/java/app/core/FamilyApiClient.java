/*
 * Sends bearer-authenticated GET requests to the family API, one per action name, on an
 * OkHttpClient held in a lazy holder; each reply is handled by a GfPoly built from this client and
 * the caller's TripleParamFunction.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class FamilyApiClient {

    public final String token;
    public final Handler mainHandler;
    public final SynchronizedLazy client;

    public FamilyApiClient(String token) {
        // A null token fails here with NullPointerException rather than when a request is sent.
        token.getClass();
        this.token = token;
        ServiceFactory serviceFactory = new ServiceFactory(9);
        this.client = new SynchronizedLazy(serviceFactory);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void sendAction(String action, TripleParamFunction callback) {
        Request.Builder builder = new Request.Builder();
        // The action string is appended to the query exactly as given, with no URL encoding.
        String concat = "https://portal.example/ajax/api_family.php?action=".concat(action);
        builder.url(concat);
        Request request = AppHelpers2.buildGetRequest("Bearer ", this.token, builder, "Authorization");
        OkHttpClient okHttpClient = (OkHttpClient) this.client.getValue();
        okHttpClient.newCall(request).enqueue(new GfPoly(this, callback, 1));
    }
}
