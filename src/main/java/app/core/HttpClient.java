/*
 * Builds authorised OkHttp requests and sends them asynchronously, along with small helpers for
 * form ids, server times, UUIDs and string resources. Both senders take their client from
 * HttpClientProvider2 for an application context and use lazyClient when there is no context or
 * the provider returns null. buildRequest is the single place where the Authorization header and
 * the X-Device-Uuid header are attached.
 */
package app.core;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import kotlin.text.StringsKt;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared HTTP helpers.
 */
public abstract class HttpClient {

    /**
     * The fallback client is created on the first getValue call and reused after that.
     */
    public static final LazyValue lazyClient = new LazyValue(new ClickListener2(8));

    /**
     * Uses the process-wide AppContextHolder context. The reply is handed to callback through
     * JsonResponseCallback4.
     */
    public static final void enqueueRequest(Request request, ResultCallback2 callback) {
        OkHttpClient client;
        Context context = AppContextHolder.appContext;
        if (context != null) {
            HttpClientProvider2 provider = HttpClientProvider2.instance;
            client = provider.getDefaultClient(context);
            if (client == null) {
                client = (OkHttpClient) lazyClient.getValue();
            }
        } else {
            client = (OkHttpClient) lazyClient.getValue();
        }
        client.newCall(request).enqueue(new JsonResponseCallback4(3, callback));
    }

    public static final void addClientMsgId(FormBody.Builder formBody, String clientMsgId) {
        String id;
        if (clientMsgId != null) {
            id = StringsKt.trim(clientMsgId).toString();
        } else {
            id = null;
        }
        // A null id or one that is blank after trimming leaves the form unchanged. For example, "
        // a1 " is sent as "a1", and "   " adds no field.
        if (id == null) {
            id = "";
        }
        if (id.length() > 0) {
            formBody.add("client_msg_id", id);
        }
    }

    public static final Request buildRequest(String url, String token, String method, RequestBody body) {
        Request.Builder requestBuilder = AppHelpers5.newRequestBuilder(url);
        // The Authorization header is built from the "Bearer " prefix and the token.
        Request.Builder builder = ViewUtils.withPrefixedHeader("Bearer ", token, requestBuilder, "Authorization");
        String uuid = DeviceRegistry.deviceUuid;
        if (uuid != null) {
            builder.header("X-Device-Uuid", uuid);
        }

        // The comparison is case-sensitive: any method other than exactly "POST", including "post"
        // or "PUT", produces a GET. A POST without a body gets the default body from
        // DrawableFactory.createBody.
        if (method.equals("POST")) {
            if (body == null) body = DrawableFactory.createBody(null, 1, null);
            builder.post(body);
        } else {
            builder.get();
        }
        return builder.build();
    }

    /** GET helper. */
    public static Request buildGetRequest(String url, String authToken) {
        return buildRequest(url, authToken, "GET", null);
    }

    /**
     * Sends an authorised request (see buildRequest) on the shared client. The callback gets the
     * reply parsed as a JSONObject, or null when the call failed or the body was not JSON; it runs
     * on OkHttp's thread, so callbacks that touch views post to the main thread themselves.
     */
    public static void send(Context context, String url, String token, String method, RequestBody body,
            final ValueTransform callback) {
        OkHttpClient client = null;
        // The given context is reduced to its application context before the provider lookup. A
        // null context falls back to AppContextHolder.
        Context app = context != null ? context.getApplicationContext() : AppContextHolder.appContext;
        if (app != null) {
            client = HttpClientProvider2.instance.getDefaultClient(app);
        }
        if (client == null) {
            client = (OkHttpClient) lazyClient.getValue();
        }
        client.newCall(buildRequest(url, token, method, body)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                callback.invoke(null);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                org.json.JSONObject json = null;
                // try-with-resources closes the response whether or not parsing succeeds.
                try (okhttp3.Response r = response) {
                    okhttp3.ResponseBody responseBody = r.body();
                    if (responseBody != null) {
                        json = new org.json.JSONObject(responseBody.string());
                    }
                } catch (Exception ignored) {
                    // not JSON or the body could not be read: reported as null
                }
                callback.invoke(json);
            }
        });
    }

    /**
     * Parses a server time provided in Berlin-local {@code yyyy-MM-dd HH:mm:ss}
     * into epoch millis. Returns 0 on null/blank/"null"/parse failure.
     */
    public static final long parseBerlinTime(String s) {
        if (s == null || StringUtils.isBlank(s) || Intrinsics.areEqual(s, "null")) return 0L;
        try {
            // A new formatter on each call, because SimpleDateFormat is not thread-safe. The fixed
            // zone makes the result independent of the device zone, so summer values are read at
            // UTC+2 and winter values at UTC+1.
            DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            f.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
            Date d = f.parse(s);
            return d != null ? d.getTime() : 0L;
        } catch (Throwable t) {
            return 0L;
        }
    }

    /** A random UUID with its dashes stripped. */
    public static final String newUuidNoDashes() {
        String uuid = UUID.randomUUID().toString();
        // The 36-character UUID string becomes 32 characters once its four dashes are removed.
        return StringsKt.replace(uuid, "-", "", false);
    }

    /** Context string lookup with a literal fallback. */
    public static final String getStringOr(int resId, String fallback) {
        // A missing resource or a null context both yield the fallback, because every Throwable is
        // swallowed.
        try {
            Context c = AppContextHolder.appContext;
            if (c != null) {
                String value = c.getString(resId);
                if (value != null) return value;
            }
        } catch (Throwable ignored) {
        }
        return fallback;
    }

    /** Formatted context string with a literal fallback. */
    public static final String getFormattedStringOr(int resId, String fallback, Object... args) {
        try {
            Context c = AppContextHolder.appContext;
            if (c != null) {
                // A formatting error from mismatched args also ends in the fallback.
                String value = c.getString(resId, Arrays.copyOf(args, args.length));
                if (value != null) return value;
            }
        } catch (Throwable ignored) {
        }
        return fallback;
    }
}
