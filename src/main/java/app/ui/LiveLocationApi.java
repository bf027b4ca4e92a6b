/*
 * Client for a live-location sharing endpoint that sends form-encoded POSTs with a bearer token
 * and decrypts the location data it returns. fetchLocation, updateSharing, stopSharing and
 * updateShares each build field pairs starting with share_id or ids and route them through post.
 * post reads the token from a lazily created session store and sends through one shared
 * OkHttpClient. If the token is missing or the client cannot be built, post hands the callback to
 * the main thread without sending. parseLocationUpdate turns a response object into a new
 * LiveShareState, carrying an error reason string whenever decryption or parsing fails.
 */
package app.ui;

import app.core.BiCallback;
import app.core.ResultCallback2;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.CallbackRunner;
import app.core.CollectionUtils;
import app.core.KeyValuePair;
import app.core.ResponseCallback;
import app.core.StringUtils;
import app.core.StringExtensions;

public final class LiveLocationApi {

    public static final LiveLocationApi instance = new LiveLocationApi();
    /**
     * Holds the pattern for 1 to 24 lowercase letters, digits or underscores, anchored at both
     * ends.
     */
    public static final JsonParser usernamePattern = new JsonParser("^[a-z0-9_]{1,24}$");
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created on first use in post and then reused by every later call from any instance.
     */
    public static volatile app.core.SessionStore tokenStore;
    /**
     * Volatile so the unlocked fast-path read in getClient sees a fully published client.
     */
    public static volatile OkHttpClient httpClient;
    public static volatile int attempts;

    /**
     * The key version comes from the existing state, falling back to the default when it is zero
     * or negative. The current point and every backlog entry are decrypted with the same token,
     * key and version. The result is always a copy of existing, and never an exception.
     */
    public static LiveShareState parseLocationUpdate(LiveShareState existing, JSONObject j, String token, byte[] key, int mkBackNetRelDefault) {
        try {
            int coordKeyBackNetRel = existing.keyVersion;
            if (coordKeyBackNetRel <= 0) {
                coordKeyBackNetRel = mkBackNetRelDefault;
            }
            JSONArray jsonBack = j.optJSONArray("backlog");
            // The top-level point is decrypted with its own seq, piv and pct; a missing seq is
            // treated as 0 and missing strings as empty.
            LocationPayload payload = LocationUtils.parse(LocationUtils.decrypt(token, key, coordKeyBackNetRel, j.optLong("seq", 0L), j.optString("piv", ""), j.optString("pct", "")));
            if (payload == null) {
                return LiveShareState.copy(existing, false, 0.0d, 0.0d, 0, null, 0, 0, "bad", false, 0, 0L, null, 0.0d, 0.0d, 0L, false, false, null, 0L, -131081, 63);
            }
            List backlog = new ArrayList();
            // Tracks the highest backlog seq seen, or stays -1 when there is no usable backlog
            // entry.
            long p = -1;
            if (jsonBack != null) {
                int arrLen = jsonBack.length();
                for (int i = 0; i < arrLen; i++) {
                    try {
                        JSONArray item = jsonBack.optJSONArray(i);
                        if (item == null) continue;
                        long seq = item.optLong(0, 0L);
                        // Entries with a missing or non-positive seq are skipped entirely and do
                        // not count toward the highest seq.
                        if (seq <= 0) continue;
                        // The highest seq advances before decryption, so an entry that fails to
                        // decrypt still moves it forward.
                        if (seq > p) p = seq;

                        // Each entry is decrypted in its own try, so one bad entry drops only
                        // itself and not the whole backlog.
                        try {
                            LocationPayload got = LocationUtils.parse(LocationUtils.decrypt(token, key, coordKeyBackNetRel, seq, item.optString(1, ""), item.optString(2, "")));

                            // Paused points are left out of the backlog, while the top-level point
                            // is kept even when paused.
                            if (got != null && !got.paused) {
                                backlog.add(new BacklogPoint(got.latitude, got.longitude, got.timestamp, got.battery, got.address, got.accuracy));
                            }
                        } catch (Throwable ignored) {
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
            double lat = payload.latitude;
            double lng = payload.longitude;
            int acc = payload.accuracy;
            // An unrecognised provider is replaced with an empty string rather than passed
            // through.
            String svc = Cache2.knownProviders.contains(payload.provider) ? payload.provider : "";
            float spd = payload.speed;
            // Converts metres per second to km/h and rounds, so 10.0 gives 36 and 2.5 gives 9. A
            // negative speed becomes -1.
            int kph = spd >= 0.0f ? Math.round(spd * 3.6f) : -1;
            int bat = payload.battery;
            // SOS stays active if either this update or the existing state flags it, unless the
            // existing state has already cleared it.
            boolean isSuspect = ((payload.sos || existing.sosActive) && !existing.sosCleared);

            return LiveShareState.copy(existing, true, lat, lng, acc, svc, kph, bat, "", payload.paused, payload.heading, payload.timestamp, payload.address, payload.altitude, payload.altitudeAccuracy, payload.elapsedMillis, payload.mocked, isSuspect, backlog, p, 33365895, 12);
        } catch (LocationDecryptException e) {
            // Decryption failures keep their own reason, while any other failure is reported as
            // "bad".
            return LiveShareState.copy(existing, false, 0.0d, 0.0d, 0, null, 0, 0, e.reason, false, 0, 0L, null, 0.0d, 0.0d, 0L, false, false, null, 0L, -131081, 63);
        } catch (Throwable e) {
            return LiveShareState.copy(existing, false, 0.0d, 0.0d, 0, null, 0, 0, "bad", false, 0, 0L, null, 0.0d, 0.0d, 0L, false, false, null, 0L, -131081, 63);
        }
    }

    /**
     * sos takes precedence when both flags are true; with neither set, the result is the shared
     * empty list.
     */
    public static List sosParams(boolean isSos, boolean isSosTest) {
        if (isSos) {
            return Checks.listOf(new KeyValuePair("sos", "1"));
        }
        if (isSosTest) {
            return Checks.listOf(new KeyValuePair("sos_test", "1"));
        }
        return EmptyList2.INSTANCE;
    }

    /**
     * Accepts only a root-relative path that contains {z}. For example, "/tiles/{z}/{x}/{y}.png"
     * passes, while "//host/{z}" and "tiles/{z}" fail.
     */
    public static boolean isValidUrlTemplate(String t) {
        return StringExtensions.startsWith(t, "/", false) && !StringExtensions.startsWith(t, "//", false) && StringUtils.contains(t, "{z}", false);
    }

    public final void fetchLocation(Context ctx, int shareId, long lastSeq, ResultCallback2 cb) {
        ArrayList n = ArraysUtils.toArrayList(new KeyValuePair[]{new KeyValuePair("share_id", String.valueOf(shareId))});
        // A negative lastSeq, such as -1, omits since_seq so the request carries no lower bound.
        if (lastSeq >= 0) FormBuilders.addParam("since_seq", String.valueOf(lastSeq), n);

        post(ctx, "get", n, new ShareResponseHandler(cb, shareId, ctx, 7));
    }

    public final void post(Context ctx, String urlAction, List fields, BiCallback cb) {
        if (tokenStore == null) {
            Context appCtx = ctx.getApplicationContext();
            Objects.requireNonNull(appCtx);
            tokenStore = new app.core.SessionStore(appCtx);
        }

        String tok;
        try {
            // A failure while reading the token is treated the same as having no token.
            tok = tokenStore.readToken();
        } catch (Throwable ignored) {
            tok = null;
        }

        // With no usable token, the request is never built; the callback gets mode 3 on the main
        // thread.
        if (tok == null || StringUtils.isBlank(tok)) {
            mainHandler.post(new PostedCallback(cb, 3));
            return;
        }

        FormBody.Builder builder = new FormBody.Builder();
        // Every element of fields must be a KeyValuePair with String parts, or the casts throw.
        for (KeyValuePair pair : (List<KeyValuePair>) fields) {
            builder.add((String) pair.first, (String) pair.second);
        }
        FormBody body = builder.build();

        // urlAction is appended to the query without encoding, so callers pass plain action words
        // like "get" or "stop".
        Request req = FormBuilders.authorizedPost("Bearer ", tok, new Request.Builder().url("https://api.example/ajax/api_live_location.php?action=" + urlAction), "Authorization", body);

        OkHttpClient client;
        try {
            Context appCtx = ctx.getApplicationContext();
            client = getClient(Objects.requireNonNull(appCtx));
        } catch (Throwable e) {
            // If the client cannot be created, the callback gets mode 4 on the main thread instead
            // of a network call.
            mainHandler.post(new PostedCallback(cb, 4));
            return;
        }

        client.newCall(req).enqueue(new ResponseCallback(cb, 19));
    }

    public final void updateSharing(Context ctx, int shareId, Integer minutes, Boolean paused, ChatResult cb) {
        ArrayList n = ArraysUtils.mutableListOf(new KeyValuePair[]{new KeyValuePair("share_id", String.valueOf(shareId))});
        // minutes is sent only when it is non-null and at least 0, and paused is sent as "1" or
        // "0" only when it is non-null.
        if (minutes != null && minutes >= 0) {
            FormBuilders.addParam("minutes", String.valueOf(minutes.intValue()), n);
        }

        if (paused != null) {
            FormBuilders.addParam("paused", paused ? "1" : "0", n);
        }

        post(ctx, "set", n, new ResultForwarder(cb, 1));
    }

    /**
     * Uses double-checked locking so the client is built once; later calls return it without
     * locking.
     */
    public final OkHttpClient getClient(Context ctx) {
        OkHttpClient client = httpClient;
        if (client != null) return client;

        synchronized (this) {
            client = httpClient;
            if (client == null) {
                // Derives from the default client with a 10 s connect, 15 s read and 20 s overall
                // call timeout.
                client = app.core.HttpClientProvider2.instance.getDefaultClient(ctx).newBuilder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(15L, TimeUnit.SECONDS).callTimeout(20L, TimeUnit.SECONDS).build();
                httpClient = client;
            }
        }
        return client;
    }

    public final void stopSharing(int shareId, Context ctx, ResultCallback2 cb, String why) {
        ArrayList n = ArraysUtils.mutableListOf(new KeyValuePair[]{new KeyValuePair("share_id", String.valueOf(shareId))});
        // An empty reason omits the why field.
        if (why.length() > 0) FormBuilders.addParam("why", why, n);

        post(ctx, "stop", n, new CallbackRunner(2, cb));
    }

    public final void updateShares(Context ctx, List ids, ArrayList kmVersionInfo, ResultCallback2 cb) {
        ArrayList n = new ArrayList();
        // The ids are sent as one comma-separated field, so [3, 7] becomes "3,7".
        n.add(new KeyValuePair("ids", CollectionUtils.joinToString(ids, ",", null, null, 0, null, 62)));
        n.addAll(kmVersionInfo);

        post(ctx, "update", n, new UpdateResultHandler(ctx, 1, cb));
    }
}
