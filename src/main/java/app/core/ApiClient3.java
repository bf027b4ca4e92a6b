/*
 * Talks to the imprint service endpoint. requireToken reads the auth token from a lazily created
 * session, and buildUrl with authorizedRequest assembles the URL from an action and extra query
 * pairs, adding bearer and cache headers. enqueueCall sends the request on a lazily created OkHttp
 * client. parseResponse reads at most 2 MB of body, parses it as a JSON object, and yields either
 * ApiSuccess holding the mapper's value or FailResult holding an HTTP code and a localized
 * message. A missing token is reported by posting a failure to the caller's callback on the main
 * looper, not by throwing.
 */
package app.core;

import ft.ChatRunnable;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.AppUtils;
import kotlin.text.Charsets;

public final class ApiClient3 {

    private static final String IMPRINT_ENDPOINT =
            "https://app.example/ajax/api_imprint_service.php";

    /**
     * Bodies longer than this (2 × 1024 × 1024 = 2,097,152 bytes) are discarded by readBodyLimited
     * and end as a failure in parseResponse.
     */
    private static final long BODY_LIMIT_BYTES = 2L * 1024L * 1024L; // 2 MB

    public final Context context;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Both lazies are created on first getValue and shared by all later calls; the casts at their
     * use show that 0 yields the SessionManager and 1 the OkHttpClient.
     */
    public final SynchronizedLazy sessionLazy =
            new SynchronizedLazy(new ImprintLazyProvider(this, 0));

    public final SynchronizedLazy httpClientLazy =
            new SynchronizedLazy(new ImprintLazyProvider(this, 1));

    public ApiClient3(ActionHost activity) {
        Context app = activity.getApplicationContext();
        // Throws NullPointerException at once if there is no application context; only the
        // application context is kept, so this client does not hold on to the activity.
        app.getClass();
        this.context = app;
    }

    /**
     * Returns an empty array for a null body and null when the declared length or the bytes
     * actually read exceed limitBytes; callers must read null as too large, not as empty.
     */
    public static byte[] readBodyLimited(ResponseBody body, long limitBytes) {
        try {
            if (body == null) return new byte[0];
            long len = body.contentLength();
            if (len > limitBytes) return null;

            // Presizes the buffer from the declared length; an unknown length (-1) or 0 falls back
            // to 32768 bytes, while a declared 5000-byte body gets a 5000-byte buffer.
            int initial = (len >= 1 && len <= limitBytes)
                    ? (int) len
                    : 32768;

            ByteArrayOutputStream out =
                    new ByteArrayOutputStream(initial);
            byte[] chunk = new byte[16 * 1024];
            long total = 0L;
            InputStream in = body.byteStream();
            boolean exceeded = false;
            try {
                while (true) {
                    int n = in.read(chunk);
                    if (n < 0) break;
                    total += n;
                    // The running total is checked before writing, so a body is cut off as soon as
                    // it passes the limit even when the server sent no length or a wrong one; with
                    // 2 MB, the read that brings the total to 2,097,153 ends the loop.
                    if (total > limitBytes) {
                        exceeded = true;
                        break;
                    }
                    out.write(chunk, 0, n);
                }
            } catch (Throwable e) {
                // Closes the stream while keeping the original failure, then rethrows that failure
                // to the outer handler.
                StreamUtils.closeFinally(in, e);
                throw e;
            }
            in.close();
            return exceeded ? null : out.toByteArray();
        } catch (Throwable t) {
            // Rethrows I/O failures unchanged rather than wrapping them, even though the method
            // declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    // ── Auth / Request-Aufbau ─────────────────────────────────────────────────

    public String requireToken(ValueTransform onResult) {
        String token;
        try {
            token = ((SessionManager) sessionLazy.getValue()).getAuthToken();
        } catch (Throwable ignored) {
            token = null;
        }
        // A missing token, a blank token and a failing session lookup all count as not logged in;
        // the caller must stop on null, because the 401 failure has already been posted to
        // onResult.
        if (token == null || StringsKt.isBlank(token)) {
            mainHandler.post(
                    new ChatRunnable(
                            onResult,
                            new FailResult(401, getString(
                                    R.string.imprint_err_not_logged_in)),
                            8));
            return null;
        }
        return token;
    }

    public static Request.Builder authorizedRequest(
            HttpUrl url, String token, String accept) {
        // no-store keeps responses out of HTTP caches; accept goes straight into the Accept
        // header.
        return new Request.Builder()
                .url(url)
                .header("Authorization", "Bearer ".concat(token))
                .header("Accept",        accept)
                .header("Cache-Control", "no-store");
    }

    public static HttpUrl buildUrl(String action, Pair2... extra) {
        HttpUrl.Builder b = HttpUrl.Companion.get(IMPRINT_ENDPOINT)
                .newBuilder()
                .addQueryParameter("action", action);
        // Each pair's first and second are cast to String, so pairs holding other types throw
        // ClassCastException; HttpUrl encodes the values and keeps repeated keys.
        for (Pair2 kv : extra) {
            String k = (String) kv.first;
            String v = (String) kv.second;
            b.addQueryParameter(k, v);
        }
        return b.build();
    }

    // ── HTTP / Parsing ────────────────────────────────────────────────────────

    public Call enqueueCall(
            Request request,
            ValueTransform mapper,
            ValueTransform onResult) {
        Call call = ((OkHttpClient) httpClientLazy.getValue()).newCall(request);
        // The returned Call lets the caller cancel the request; mapper and onResult travel inside
        // ImprintCallback.
        call.enqueue(new ImprintCallback(this, onResult, mapper));
        return call;
    }

    public BaseState2 parseResponse(
            Response resp, ValueTransform success) {
        ResponseBody body = resp.body();
        byte[] bytes = readBodyLimited(body, BODY_LIMIT_BYTES);
        // An oversized body becomes an empty string, which is not a JSON object, so it ends in the
        // code-based failure below.
        String raw = bytes == null ? "" : new String(bytes, Charsets.UTF_8);

        JSONObject data = null;
        try {
            data = new JSONObject(raw);
        } catch (Throwable ignored) {
            data = null;
        }

        if (data == null) {
            return new FailResult(resp.code(), errorMessage(resp.code()));
        }
        // Success needs both a 2xx status and success:true. A 200 reply with success false and
        // message "x" gives FailResult(200, "x"), and a 500 reply with success true is still a
        // failure.
        if (resp.isSuccessful() && data.optBoolean("success", false)) {
            return new ApiSuccess(success.invoke(data));
        }
        String msg = AppUtils.optNonEmptyString(data, "message");
        // Falls back to the code-based text when message is missing or empty.
        if (msg == null) msg = errorMessage(resp.code());
        return new FailResult(resp.code(), msg);
    }

    public String errorMessage(int httpCode) {
        if (httpCode == 401) return getString(R.string.imprint_err_not_logged_in);
        if (httpCode == 403) return getString(R.string.imprint_err_anon_user);
        if (httpCode == 404) return getString(R.string.imprint_err_not_found);
        // Any 5xx code is formatted into the server-error text, so 503 yields that string with 503
        // filled in; other codes such as 400 get the generic text.
        if (httpCode >= 500 && httpCode < 600) {
            return context.getString(R.string.imprint_err_server, httpCode);
        }
        return getString(R.string.imprint_err_generic);
    }

    public String getString(int resId) {
        String s = context.getString(resId);
        // Fails fast with NullPointerException if the resource lookup yields null.
        s.getClass();
        return s;
    }

    public static ArrayList parseFieldList(
            JSONArray arr) {
        ArrayList out = new ArrayList();
        // A null array gives an empty list, never null.
        if (arr == null) return out;
        final int n = arr.length();
        for (int i = 0; i < n; i++) {
            JSONObject o = arr.optJSONObject(i);
            // Entries that are not objects, or that lack a non-empty key, are skipped. label falls
            // back to the key and required defaults to false, so {"key":"vat"} becomes item
            // vat/vat/false.
            if (o == null) continue;
            String key = AppUtils.optNonEmptyString(o, "key");
            if (key == null) continue;
            boolean required = o.optBoolean("required", false);
            String label = AppUtils.optNonEmptyString(o, "label");
            if (label == null) label = key;
            out.add(new ImprintCheckItem(key, label, required));
        }
        return out;
    }

    // Wirft auch geprüfte Ausnahmen ohne throws-Deklaration weiter
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
