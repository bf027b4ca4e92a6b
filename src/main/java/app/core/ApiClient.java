/*
 * Helpers for calls to the app's server. getAsync and postAsync append a path to the fixed base
 * URL, add a bearer token from SessionStore, enqueue the request on the shared OkHttp client and
 * return the Call. The enqueueRequest overloads delegate to ApiRequests. The Function2 form turns
 * the result into a json-or-error pair and posts it to the main thread through mainHandler, and
 * postRequest builds a form from a map on top of it. formatDate and displayName prepare text for
 * the UI.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;

public final class ApiClient {
    /**
     * Bound to the main looper; every Function2 callback below is posted through it, so callers
     * can touch views directly.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Any exception while reading the token counts as no token, and a null or blank token adds no
     * header. Token abc yields the header Authorization: Bearer abc.
     */
    public static void addAuthHeader(Context context, Request.Builder builder) {
        String token;
        try {
            token = new SessionStore(context).getAuthToken();
        } catch (Throwable th) {
            token = null;
        }
        if (token != null && !StringsKt.isBlank(token)) {
            builder.header("Authorization", "Bearer ".concat(token));
        }
    }

    /**
     * The display name stored for a user id in PeerNameCache ("" when none is known yet or the
     * application context is not set).
     */
    public static String displayName(int userId) {
        Context context = AppContextHolder.appContext;
        String name = context != null ? PeerNameCache.loadCachedName(userId, context) : null;
        return name != null ? name : "";
    }

    /**
     * Flag bit 2 drops the time, and bit 4 picks DateFormat.MEDIUM (2) instead of LONG (1). For a
     * string with a time part, flags 0 give the long date plus a short time, flags 2 the long date
     * alone, and flags 6 the medium date alone.
     */
    public static String formatDate(int flags, String dateStr) {
        int style;
        boolean z = (flags & 2) == 0;

        if ((flags & 4) != 0) {
            style = 2;
        } else {
            style = 1;
        }

        String str = dateStr != null ? StringsKt.trim(dateStr).toString() : "";
        // A null or blank input returns an empty string without parsing.
        if (str.length() == 0) {
            return "";
        }

        try {
            // Hat der String eine Zeit? Format: "2025-03-14 14:30" (16 Zeichen)
            boolean hasTime = str.length() >= 16;
            String pattern = hasTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";

            SimpleDateFormat inputFormat = new SimpleDateFormat(pattern, Locale.US);
            // KEIN TimeZone gesetzt → nutzt die Gerätezeitzone

            String dateToParse = hasTime ? str.substring(0, 16) : StringsKt.take(str, 10);
            // Parsing uses the device time zone. A string of 10 to 15 characters is read as a date
            // only, and a ParseException falls back to returning the trimmed input.
            Date parsed = inputFormat.parse(dateToParse);

            if (parsed != null) {
                java.text.DateFormat outputFormat;
                if (z && hasTime) {
                    outputFormat = java.text.DateFormat.getDateTimeInstance(style, java.text.DateFormat.SHORT);
                } else {
                    outputFormat = java.text.DateFormat.getDateInstance(style);
                }
                return outputFormat.format(parsed);
            }
        } catch (Throwable ignored) {
        }

        // Fallback: getrimmten String zurueckgeben
        return str;
    }

    public static Call getAsync(ActionHost activity, String path, ValueTransform callback) {
        // FORCE_NETWORK skips the HTTP cache. path is appended to the base as given, so it must
        // start with a slash.
        Request.Builder builder = new Request.Builder().url("https://app.example".concat(path)).cacheControl(CacheControl.FORCE_NETWORK).get();
        addAuthHeader(activity, builder);

        Request request = builder.build();
        Context appContext = activity.getApplicationContext();
        // getClass() here is only a null check: a null application context throws before the
        // client is built.
        appContext.getClass();
        Call call = HttpClientProvider2.instance.getDefaultClient(appContext).newCall(request);
        // The returned Call lets the caller cancel; the response reaches callback through
        // ResponseCallback4.
        call.enqueue(new ResponseCallback4(29, callback));
        return call;
    }

    public static Call postAsync(Context context, String path, Map params, ValueTransform callback) {
        FormBody.Builder builder = new FormBody.Builder();
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Keys and values are cast to String, so a map holding other types fails with
            // ClassCastException before any request is sent.
            builder.add((String) entry.getKey(), (String) entry.getValue());
        }

        Request.Builder requestBuilder = new Request.Builder().url("https://app.example".concat(path)).post(builder.build());
        addAuthHeader(context, requestBuilder);

        Request request = requestBuilder.build();
        Context appContext = context.getApplicationContext();
        appContext.getClass();
        Call call = HttpClientProvider2.instance.getDefaultClient(appContext).newCall(request);
        call.enqueue(new ResponseCallback4(29, callback));
        return call;
    }

    /** The {@link ApiRequests} call under this class's name; the callback gets a FailureResult or a JsonOkResult. */
    public static void enqueueRequest(Context context, ValueTransform callback, String authToken, String urlOrPath, FormBody body, boolean forceNetwork) {
        ApiRequests.enqueueRequest(context, callback, authToken, urlOrPath, body, forceNetwork);
    }

    /**
     * Same request; the reply is handed to {@code callback} on the main thread as (json, null) when
     * the server answered with JSON, or (null, error text) when the call failed.
     */
    public static void enqueueRequest(Context context, final Function2<? super JSONObject, ? super String, Unit> callback, String authToken, String urlOrPath, FormBody body, boolean forceNetwork) {
        ApiRequests.enqueueRequest(context, new ValueTransform() {
            @Override
            public Object invoke(Object result) {
                // A JsonOkResult gives (json, null), a FailureResult gives (null, its message),
                // and any other result gives (null, Unerwartete Antwort).
                final JSONObject json = result instanceof JsonOkResult ? ((JsonOkResult) result).json : null;
                final String error = json != null ? null
                        : result instanceof FailureResult ? ((FailureResult) result).message : "Unerwartete Antwort";
                // The callback always runs on the main looper, whatever thread ApiRequests
                // completes on.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.invoke(json, error);
                    }
                });
                return Unit.INSTANCE;
            }
        }, authToken, urlOrPath, body, forceNetwork);
    }

    /** Posts the fields as a form; {@code onDone} runs on the main thread with the JSON reply (null on failure). */
    public static void postRequest(Context context, String authToken, String endpointUrl, Map<String, String> fields, final Function1<? super JSONObject, Unit> onDone) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        // The error text is dropped here, so onDone sees only null on failure; forceNetwork is
        // false.
        enqueueRequest(context, new Function2<JSONObject, String, Unit>() {
            @Override
            public Unit invoke(JSONObject json, String error) {
                onDone.invoke(json);
                return Unit.INSTANCE;
            }
        }, authToken, endpointUrl, body.build(), false);
    }
}
