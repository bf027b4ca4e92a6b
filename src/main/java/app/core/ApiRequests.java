/*
 * Sends form-encoded POST requests and cache-bypassing GET requests through a shared HTTP client
 * and hands each response to a ValueTransform callback. postRequest and getRequest both go through
 * enqueueRequest, which resolves the URL, adds the auth header, picks the method and enqueues the
 * call asynchronously. extractErrorMessage picks a display message from a JSON error body.
 */
package app.core;

import android.content.Context;

import java.util.Map;

import kotlin.text.StringsKt;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;

public abstract class ApiRequests {

    public static void postRequest(Context context, String authToken, String endpointUrl, Map<String, String> fields, ValueTransform callback) {
        // The getClass calls throw NullPointerException at once if a required argument is null;
        // fields is not checked but is dereferenced in the loop.
        context.getClass();
        authToken.getClass();
        endpointUrl.getClass();
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry entry : fields.entrySet()) {
            body.add((String) entry.getKey(), (String) entry.getValue());
        }
        // Passing false leaves normal HTTP caching in place for POSTs.
        enqueueRequest(context, callback, authToken, endpointUrl, body.build(), false);
    }

    public static void enqueueRequest(Context context, ValueTransform callback, String authToken, String urlOrPath, FormBody body, boolean forceNetwork) {
        // Relative paths are resolved against the API host.
        String url = StringsKt.startsWith(urlOrPath, "http", false)
                ? urlOrPath
                : "https://social.example".concat(urlOrPath);

        Request.Builder requestBuilder = new Request.Builder().url(url);
        AuthHeaders.addAuthHeader(requestBuilder, url, authToken);

        // A null body selects GET, which is what getRequest relies on.
        if (body != null) {
            requestBuilder.post(body);
        } else {
            requestBuilder.get();
        }

        // Only getRequest passes true, so GET responses from these helpers always skip the cache
        // and go to the network.
        if (forceNetwork) {
            requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
        }

        // enqueue returns at once; the response arrives later on OkHttp's dispatcher thread and is
        // handed to JsonResponseCallback4 in mode 0 together with callback.
        HttpClientProvider2.instance.getDefaultClient(context)
                .newCall(requestBuilder.build())
                .enqueue(new JsonResponseCallback4(0, callback));
    }

    public static void getRequest(Context context, String authToken, String endpointUrl, ValueTransform callback) {
        context.getClass();
        authToken.getClass();
        enqueueRequest(context, callback, authToken, endpointUrl, null, true);
    }

    /**
     * Prefers the "message" field, then "error", then a fixed German fallback text; a field counts
     * as missing when StringUtils.isBlank reports it blank. Example: {"error":"denied"} with no
     * message yields "denied".
     */
    public static String extractErrorMessage(JSONObject json) {
        String msg = json.optString("message", "");
        if (StringUtils.isBlank(msg)) msg = json.optString("error", "");
        if (StringUtils.isBlank(msg)) msg = "Der Server hat die Aktion abgelehnt.";
        return msg;
    }
}
