/*
 * Client helpers for the live clip endpoint. They build GET or form POST requests that carry a
 * Bearer Authorization header, queue them on the shared HTTP client, and parse clip JSON into
 * LiveClipInfo. Every URL taken from a response passes through resolveServiceUrl, which makes
 * relative paths absolute and drops anything that is not https on the service's host. If building
 * or queuing a request throws, the failure is still reported to the callback on the main thread.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LiveClipApi {
    /**
     * A single handler on the main looper, shared by all calls, used to report failures that
     * happen before a request is queued.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void enqueue(Context context, Request request, ResultCallback4 resultCallback4) {
        try {
            HttpClientProvider2 httpClientProvider2 = HttpClientProvider2.instance;
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            // The client is looked up with the application context rather than the passed one;
            // responses go through ResponseCallback2 variant 18.
            httpClientProvider2.getDefaultClient(applicationContext).newCall(request).enqueue(new ResponseCallback2(resultCallback4, 18));
        } catch (Throwable th) {
            // Any throwable while building or queuing the request is reported through
            // CallbackRunner variant 1 on the main thread, so the caller still gets a result.
            mainHandler.post(new CallbackRunner(resultCallback4, 1));
        }
    }

    public static void enqueueWithBearer(Context context, String str, String str2, ResultCallback4 resultCallback4) {
        // str2 is appended unchanged after '?', so the caller must pass an already encoded query
        // string.
        enqueue(context, AppHelpers2.buildGetRequest("Bearer ", str, new Request.Builder().url("https://service.example/ajax/api_live_clips.php?".concat(str2)), "Authorization"), resultCallback4);
    }

    public static LiveClipInfo parseClip(JSONObject jSONObject) {
        LiveClipInfo liveClipInfo;
        String string;
        String optNonEmptyString;
        String optNonEmptyString2;
        // A null object, or an id that is missing or not positive (optInt gives 0 when it is
        // missing), returns null, so callers get no clip rather than a partial one.
        if (jSONObject == null) {
            return null;
        }
        int optInt = jSONObject.optInt("id");
        if (optInt <= 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray("segments");
        if (optJSONArray != null) {
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                String optString = optJSONArray.optString(i, "");
                optString.getClass();
                // Segment entries that are blank or the literal "null" are skipped, and any entry
                // that resolveServiceUrl rejects is dropped as well.
                String str = (StringUtils.isBlank(optString) || optString.equals("null")) ? null : optString;
                String resolvedUrl = str != null ? resolveServiceUrl(str) : null;
                if (resolvedUrl != null) {
                    arrayList.add(resolvedUrl);
                }
            }
        }
        int optInt2 = jSONObject.optInt("stream_id");
        int optInt3 = jSONObject.optInt("user_id");
        String optNonEmptyString3 = optNonEmptyString(jSONObject, "title");
        String str2 = optNonEmptyString3 == null ? "" : optNonEmptyString3;
        int optInt4 = jSONObject.optInt("seconds");
        String optNonEmptyString4 = optNonEmptyString(jSONObject, "share_url");
        String resolvedShareUrl = optNonEmptyString4 != null ? resolveServiceUrl(optNonEmptyString4) : null;
        if (resolvedShareUrl != null) {
            string = resolvedShareUrl;
        } else {
            // A share URL that is missing or rejected is replaced by a link built from the clip
            // id.
            string = "https://service.example/clip.php?clip_id=" + optInt;
        }
        String optNonEmptyString5 = optNonEmptyString(jSONObject, "file_url");
        String resolvedFileUrl = optNonEmptyString5 != null ? resolveServiceUrl(optNonEmptyString5) : null;
        optNonEmptyString2 = optNonEmptyString(jSONObject, "thumbnail_url");
        // Title and status default to an empty string, and the file and thumbnail URLs are null
        // when absent or rejected. The segment count defaults to the number of segments kept; for
        // example, three accepted segments and no "segment_count" key give 3.
        liveClipInfo = new LiveClipInfo(optInt, optInt2, optInt3, str2, optInt4, string, resolvedFileUrl, optNonEmptyString2 != null ? resolveServiceUrl(optNonEmptyString2) : null, jSONObject.optBoolean("ready", false), (optNonEmptyString = optNonEmptyString(jSONObject, "status")) != null ? optNonEmptyString : "", arrayList, jSONObject.optInt("segment_count", arrayList.size()), jSONObject.optInt("views"));
        return liveClipInfo;
    }

    /**
     * Returns null for a blank value or the literal text "null", which is what optString yields
     * for a JSON null, so both count as absent.
     */
    public static final String optNonEmptyString(JSONObject jSONObject, String str) {
        String optString = jSONObject.optString(str, "");
        optString.getClass();
        if (StringUtils.isBlank(optString) || optString.equals("null")) {
            return null;
        }
        return optString;
    }

    /**
     * @param streamId  stream id
     * @param context   context
     * @param callback  result callback
     * @param token     auth token
     */
    public static void fetchCapabilities(int streamId, Context context, ValueTransform callback, String token) {
        // A null context or token throws NullPointerException before any request is built.
        context.getClass();
        token.getClass();
        String str = "action=capabilities&stream_id=" + streamId;
        // The callback is wrapped in CallbackInvoker variant 1 before the request is queued.
        enqueueWithBearer(context, token, str, new CallbackInvoker(1, callback));
    }

    public static void postForm(Context context, String str, String str2, FormBody formBody, ResultCallback4 resultCallback4) {
        enqueue(context, AppHelpers2.buildPostRequest("Bearer ", str, new Request.Builder().url("https://service.example/ajax/api_live_clips.php?action=".concat(str2)), "Authorization", formBody), resultCallback4);
    }

    /**
     * Makes relative paths absolute and accepts only https URLs on the service's own host or its subdomains.
     */
    public static String resolveServiceUrl(String str) {
        if (str == null || StringUtils.isBlank(str)) {
            return null;
        }
        // The scheme check ignores case. A relative path such as "/clips/a.mp4" loses its leading
        // slashes and gets the service's https base in front.
        if (!StringsKt.startsWith(str, "http://", true) && !StringsKt.startsWith(str, "https://", true)) {
            str = CommonUtils.concatTwo("https://service.example/", StringsKt.trimStart(str, '/'));
        }
        Uri uriParse;
        try {
            uriParse = Uri.parse(str);
        } catch (Throwable th) {
            // Text that Uri.parse cannot handle gives null instead of an exception.
            return null;
        }
        String scheme = uriParse.getScheme();
        if (scheme == null) {
            scheme = "";
        }
        Locale locale = Locale.ROOT;
        String lowerCase = scheme.toLowerCase(locale);
        lowerCase.getClass();
        if (!lowerCase.equals("https")) {
            return null;
        }
        String host = uriParse.getHost();
        String lowerCase2 = (host != null ? host : "").toLowerCase(locale);
        lowerCase2.getClass();
        // The host must equal the service host or end with a dot followed by it; a host that only
        // ends with the same letters, without that dot, does not match.
        if (lowerCase2.equals("service.example") || StringsKt.endsWith(lowerCase2, ".service.example", false)) {
            // The accepted URL is returned as given, with a base added only when it was relative;
            // it is not otherwise normalised.
            return str;
        }
        return null;
    }

    /**
     * @param context   context
     * @param streamId  stream id
     * @param callback  result callback
     * @param erlaubt   policy flag
     * @param token     auth token
     */
    public static void setPolicy(Context context, int streamId, ResultCallback4 callback, boolean erlaubt, String token) {
        context.getClass();
        token.getClass();
        // The policy flag is sent as "1" or "0" together with the stream id.
        FormBody body = new FormBody.Builder().add("stream_id", String.valueOf(streamId)).add("erlaubt", erlaubt ? "1" : "0").build();
        // ActivityCallback variant 4 receives the flag that was sent along with the caller's
        // callback.
        postForm(context, token, "set_policy", body, new ActivityCallback(4, callback, erlaubt));
    }
}
