package app.ui;

import android.content.Context;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import app.core.HttpClientProvider;
import app.core.HttpClientProvider2;
import app.core.StringUtils;
import app.core.ValueTransform;

public abstract class ApiHelpers {
    /**
     * Returns "" for a missing message, a blank one or the literal text "null". It never returns
     * null.
     */
    public static final String readMessage(JSONObject jSONObject) {
        String message = jSONObject.optString("message");
        if (StringUtils.isBlank(message) || message.equals("null")) {
            message = null;
        }
        return message == null ? "" : message;
    }

    /**
     * str is the URL and str2 the bearer token. Without a body the request stays a GET; with one
     * it becomes a POST. z selects the streaming client (long read timeout) instead of the default one.
     */
    public static final void sendAuthorized(Context ctx, ValueTransform callback, String str, String str2, FormBody formBody, boolean z) {
        Request.Builder builder = HttpUrls.requestBuilder(str).header("Authorization", "Bearer ".concat(str2));
        if (formBody != null)
            builder.post(formBody);

        HttpClientProvider2 httpClientProvider = HttpClientProvider.INSTANCE;
        OkHttpClient client;
        if (z)
            client = httpClientProvider.getStreamingClient(ctx);
        else
            client = httpClientProvider.getDefaultClient(ctx);
        // The response is handled asynchronously by JsonResponseCallback4 kind 13.
        client
                .newCall(builder.build())
                .enqueue(new app.core.JsonResponseCallback4(13, callback));
    }
}
