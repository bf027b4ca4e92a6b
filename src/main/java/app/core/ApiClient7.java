/*
 * Sends authenticated OkHttp requests and provides static helpers for reading optional strings
 * from JSON replies. Every request goes through execute, which enqueues it on the client held by
 * the lazy holder and wraps the callback in ResponseCallback4. getAuthorized builds a GET with a
 * bearer Authorization header. It also adds an X-FT-Grant header when grantToken is set and not
 * blank. postForm builds a bearer request around a form body.
 */
package app.core;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;


public final class ApiClient7 {
    public String grantToken;
    public final String authToken;
    public final SynchronizedLazy client;

    public ApiClient7(String authToken) {
        this.authToken = authToken;
        this.client = new SynchronizedLazy(new ServiceFactory2(0));
    }

    public static String extractErrorMessage(JSONObject json) {
        if (json == null) {
            return null;
        }
        String optNonBlankString = optNonBlankString(json, "message");
        // Prefers a non-blank "message" and falls back to "error". The result is null when neither
        // key holds non-blank text.
        return optNonBlankString == null ? optNonBlankString(json, "error") : optNonBlankString;
    }

    public static String optStringOrEmpty(JSONObject json, String key) {
        String strOptString;
        // A JSON null, a missing key and the literal text "null" all give "", so callers never see
        // the string "null".
        return (json.isNull(key) || Intrinsics.areEqual(strOptString = json.optString(key, ""), "null")) ? "" : strOptString;
    }

    public final void execute(Request request, ValueTransform callback) {
        try {
            ((OkHttpClient) this.client.getValue()).newCall(request).enqueue(new ResponseCallback4(15, callback));
        } catch (Throwable unused) {
            // If getting the client or enqueuing throws, the callback is invoked at once with null
            // instead of the exception propagating.
            callback.invoke(null);
        }
    }

    public final void getAuthorized(ValueTransform callback, String url) {
        Request.Builder builder = AppHelpers5.newRequestBuilder(url).header("Authorization", "Bearer ".concat(this.authToken)).get();
        String grant = this.grantToken;
        if (grant != null) {
            // A blank grant is treated like no grant, so no empty X-FT-Grant header is sent.
            if (StringUtils.isBlank(grant)) {
                grant = null;
            }
            if (grant != null) {
                builder.header("X-FT-Grant", grant);
            }
        }
        execute(builder.build(), callback);
    }

    public final void postForm(String url, FormBody formBody, ValueTransform callback) {
        execute(DrawableFactory.buildBearerRequest("Bearer ", this.authToken, AppHelpers5.newRequestBuilder(url), "Authorization", formBody), callback);
    }

    public static String optNonBlankString(JSONObject json, String key) {
        String strOptStringOrEmpty = optStringOrEmpty(json, key);
        if (StringUtils.isBlank(strOptStringOrEmpty)) {
            return null;
        }
        return strOptStringOrEmpty;
    }
}
