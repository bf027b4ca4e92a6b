/*
 * Sends bearer-token requests through one lazily created OkHttp client and maps JSON objects to
 * GratitudeEntry values. Responses go asynchronously to a JsonResponseCallback4 that wraps the
 * caller's ValueTransform.
 */
package app.core;

import java.util.Objects;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public final class ApiClient5 {

    public final String token;

    public final SynchronizedLazy httpClient;

    public ApiClient5(String token) {
        this.token = token;
        this.httpClient = new SynchronizedLazy(new ServiceFactory(26));
    }

    /**
     * Missing fields fall back to id 0 and empty strings. Mood becomes null when its key is absent
     * or JSON null, and otherwise holds its int value.
     */
    public static GratitudeEntry parseEntry(JSONObject jSONObject) {
        return new GratitudeEntry(jSONObject.optInt("id"), Objects.requireNonNull(jSONObject.optString("content", "")), jSONObject.isNull("mood") ? null : Integer.valueOf(jSONObject.optInt("mood")), Objects.requireNonNull(jSONObject.optString("created_at", "")));
    }

    /** Sends a POST when a body is given, otherwise an uncached GET. */
    public final void enqueueRequest(String url, FormBody formBody, ValueTransform valueTransform) {
        Request.Builder header = AppHelpers5.newRequestBuilder(url).header("Authorization", "Bearer ".concat(this.token));
        if (formBody != null) {
            header.post(formBody);
        } else {
            // FORCE_NETWORK makes GETs skip OkHttp's response cache and always reach the server.
            header.get().cacheControl(CacheControl.FORCE_NETWORK);
        }
        ((OkHttpClient) this.httpClient.getValue()).newCall(header.build()).enqueue(new JsonResponseCallback4(21, valueTransform));
    }
}
