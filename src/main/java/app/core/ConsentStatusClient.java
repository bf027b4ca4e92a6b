/*
 * Queries policy-consent status over HTTP using a bearer token. The OkHttpClient comes from a
 * SynchronizedLazy, so it is built on the first fetch and reused afterwards. fetchStatus builds
 * the query, adds the Authorization header, forces a network load and enqueues the call
 * asynchronously. The response is handed to ResponseCallback4 with kind 11 together with the
 * caller's callback.
 */
package app.core;

import android.net.Uri;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ConsentStatusClient {
    public final String token;
    public final SynchronizedLazy client;

    public ConsentStatusClient(String token) {
        token.getClass();
        this.token = token;
        ExecutorFactory supplier = new ExecutorFactory(22);
        this.client = new SynchronizedLazy(supplier);
    }

    public final void fetchStatus(String lang, boolean includeHintPolicies, ValueTransform callback) {
        lang.getClass();
        StringBuilder suffix = new StringBuilder();
        // For example, lang "de" with includeHintPolicies true gives the suffix "&full=1&lang=de";
        // Uri.encode escapes any reserved characters in lang.
        if (includeHintPolicies) {
            suffix.append("&full=1");
        }
        suffix.append("&lang=");
        suffix.append(Uri.encode(lang));
        Request.Builder builder = HttpRequests.newBuilder("https://app.example/ajax/api_policy_consent.php?action=status" + suffix.toString());

        // The Authorization header is built from "Bearer " and the token. FORCE_NETWORK keeps
        // OkHttp from answering from its cache.
        Request req = RequestUtils.build(RequestUtils.addHeader(
                        "Bearer ",
                        this.token,
                        builder,
                        "Authorization"),
                CacheControl.FORCE_NETWORK);
        ((OkHttpClient) this.client.getValue()).newCall(req).enqueue(new ResponseCallback4(11, callback));
    }
}
