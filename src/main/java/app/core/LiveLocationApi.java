package app.core;


import app.ui.AppUtils;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.SetsKt;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * HTTP client for the live-location API. Requests are sent asynchronously through a shared
 * OkHttpClient with bounded timeouts; failures detected before a request is sent are reported
 * on the main thread.
 */
public final class LiveLocationApi {

    /**
     * The single instance. post() and getHttpClient() are instance methods, and getHttpClient
     * locks on this object.
     */
    public static final LiveLocationApi INSTANCE = new LiveLocationApi();

    /**
     * post() creates this from the application context the first time it finds it null.
     */
    public static volatile SessionStore sessionStore;
    /**
     * Written only inside getHttpClient while holding the instance lock. Volatile so the unlocked
     * fast-path read sees a fully built client.
     */
    public static volatile OkHttpClient httpClient;

    /** Main-thread handler for failures detected before a request is sent. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Client capability sent with every update as cap=. */
    private static final String CLIENT_CAP = "wake1";

    /**
     * Status sent with every update as st= (the code of the first failing location check of
     * LocationMapHelper.getLocationStatus, as the diagnostics report it); recollected at most
     * every 30 s.
     */
    public static volatile String cachedDeviceInfo = "";
    /**
     * elapsedRealtime of the last collection. 0 means nothing has been collected yet, which forces
     * a collection on the first call.
     */
    public static volatile long lastDeviceInfoTime = 0;

    /**
     * Returns the cap and st pairs. Example: 10 s after a collection the cached st is reused; at
     * 45 s it is recollected, since 45000 > 30000.
     */
    public static List buildClientParams(Context service) {
        long nowMs = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic, so wall-clock changes do not shorten or stretch the 30 s
        // window.
        if (lastDeviceInfoTime == 0 || (nowMs - lastDeviceInfoTime) > 30000) {
            String collected = "";
            // If collection throws, "" is cached for the next 30 s rather than retried on every
            // call.
            try { collected = String.valueOf(LocationMapHelper.getLocationStatus(service.getApplicationContext())); }
            catch (Throwable ignored) {}
            cachedDeviceInfo = collected;
            lastDeviceInfoTime = nowMs;
        }
        return CollectionsKt.listOf(new Pair("cap", CLIENT_CAP), new Pair("st", cachedDeviceInfo));
    }

    /**
     * Set only on the generic-error path of parseSyncState and never reset here.
     */
    public static volatile int lastErrorCode = 0;

    /** Allowed usernames: 1 to 24 characters of [a-z0-9_]. */
    public static final RegexPattern USERNAME_PATTERN = new RegexPattern("^[a-z0-9_]{1,24}$");

    /**
     * Parses the response of a share-state request.
     *  - 401                           → LocationUpdate flagged for re-authentication
     *  - success                       → LocationUpdate with active ids, end reasons and watched ids
     *  - error_code "e2ee_mismatch"    → LocationUpdate flagged as e2ee mismatch
     *  - other errors                  → null; the status code is kept in lastErrorCode
     */
    public static LocationUpdate parseSyncState(int code, JSONObject json) {
        // Checked before the body is read, so a 401 always asks for re-authentication whatever the
        // JSON holds.
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            return new LocationUpdate(true, SetsKt.emptySet(), null,
                    null, 28);
        }
        if (json != null && json.optBoolean("success")) {
            Set<Integer> activeIds = new HashSet<>();
            Set<Integer> watchingIds = new HashSet<>();
            JSONArray active = json.optJSONArray("active");
            if (active != null) {
                int len = active.length();
                for (int i = 0; i < len; i++) {
                    JSONObject entry = active.optJSONObject(i);
                    if (entry == null) continue;
                    int id = entry.optInt("id", 0);
                    // Skips entries that are not objects or have no positive id. Duplicate ids
                    // collapse into one.
                    if (id <= 0) continue;
                    activeIds.add(id);
                    // watchingIds is always a subset of activeIds.
                    if (entry.optBoolean("watching", false)) watchingIds.add(id);
                }
            }
            // ended[] maps ids of ended shares to their end reason (at most 16 characters kept).
            Map<Integer, String> ended = null;
            // ended stays null when the array is absent. It is an empty map when the array is
            // present but has no valid entries.
            JSONArray endedArr = json.optJSONArray("ended");
            if (endedArr != null) {
                ended = new HashMap<>();
                int len = endedArr.length();
                for (int i = 0; i < len; i++) {
                    JSONObject entry = endedArr.optJSONObject(i);
                    if (entry == null) continue;
                    int id = entry.optInt("id", 0);
                    if (id <= 0) continue;
                    String reason = entry.optString("reason");
                    // A later entry with the same id replaces an earlier one.
                    ended.put(id, StringsKt.take(reason, 16));
                }
            }
            return new LocationUpdate(false, activeIds, ended, watchingIds, 16);
        }
        // Reached only for non-401, unsuccessful responses. A null json yields no error code.
        String errorCode = json != null ? json.optString("error_code") : null;
        if (Intrinsics.areEqual(errorCode, "e2ee_mismatch")) {
            return new LocationUpdate(false, SetsKt.emptySet(),
                    null, SetsKt.emptySet(), true);
        }
        // Stores the HTTP status, not the error_code string. An e2ee_mismatch returns earlier and
        // leaves lastErrorCode unchanged.
        lastErrorCode = code;
        return null;
    }

    /** Extra update fields for an active SOS or an SOS test. */
    public static List buildSosParams(boolean sosActive, boolean showingSosTest) {
        // SOS takes precedence: when both flags are set, only sos=1 is sent.
        return sosActive ? CollectionsKt.listOf(new Pair("sos", "1"))
                : showingSosTest ? CollectionsKt.listOf(new Pair("sos_test", "1")) : CollectionsKt.emptyList();
    }

    public static boolean isRelativeTemplate(String tpl) {
        // Accepts a server-relative path containing {z}. A leading "//" means protocol-relative
        // and is rejected.
        return tpl.startsWith("/") && !tpl.startsWith("//") && tpl.contains("{z}");
    }

    public final void post(Context context, String action, List params, String url, ResultCallback4 onResult) {
        SessionStore ss = sessionStore;
        if (ss == null) { sessionStore = new SessionStore(Objects.requireNonNull(context.getApplicationContext())); ss = sessionStore; }
        String token = null;
        // A store that throws is handled the same as a missing token.
        try { token = ss.getAuthToken(); } catch (Throwable ignored) {}
        // Failures before sending are posted to onResult on the main thread. Network outcomes
        // arrive through the enqueued callback.
        if (token == null || StringsKt.isBlank(token)) { mainHandler.post(new CallbackRunner(onResult, 3)); return; }

        FormBody.Builder fb = new FormBody.Builder();
        // Every element must be a Pair or a Pair2 (DrawableFactory.addParam's, as fetchLiveLocation,
        // the settings and stop add them) of Strings. Otherwise the cast throws on the caller's
        // thread before any callback runs.
        for (Object o : (List<?>) params) {
            if (o instanceof Pair2) fb.add((String) ((Pair2) o).first, (String) ((Pair2) o).second);
            else fb.add((String) ((Pair) o).getFirst(), (String) ((Pair) o).getSecond());
        }
        FormBody body = fb.build();

        // action is appended without encoding, and url must not already contain a query string.
        Request.Builder rb = new Request.Builder().url(url + "?action=" + action);

        Request request = DrawableFactory.buildAuthRequest("Bearer ", token, rb, "Authorization", body);

        OkHttpClient client;
        try { client = getHttpClient(context.getApplicationContext()); }
        catch (Throwable e) { mainHandler.post(new CallbackRunner(onResult, 4)); return; }

        // enqueue returns immediately; ResponseCallback2 handles the response or the failure.
        client.newCall(request).enqueue(new ResponseCallback2(onResult, 19));
    }

    /** Lazily created shared client with bounded timeouts, derived from the app's default client.
     *  Double-checked under the instance lock so only one client is ever created. */
    public final OkHttpClient getHttpClient(Context context) {
        // Fast path once the client exists, with no locking.
        OkHttpClient existing = httpClient;
        if (existing != null) return existing;
        synchronized (this) {
            // Re-read under the lock, because another thread may have built the client after the
            // unlocked check.
            OkHttpClient builder = httpClient;
            if (builder == null) {
                // callTimeout bounds the whole call, connect and read included, to 20 s.
                builder = HttpClientProvider2.instance.getDefaultClient(context)
                        .newBuilder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .callTimeout(20, TimeUnit.SECONDS)
                        .build();
                httpClient = builder;
            }
            return builder;
        }
    }

    // ── Sync / control plane ─────────────────────────────────────────

    public final void updateLiveLocations(Context context, List<Integer> ids, ArrayList<Pair> extraParams, ValueTransform onResult) {
        // Field order: ids first, then the caller's extras, then cap and st.
        ArrayList<Pair> params = new ArrayList<>();
        // Ids are joined with commas, e.g. [3, 7] becomes "3,7". An empty list gives "".
        params.add(new Pair("ids", CollectionsKt.joinToString(ids, ",", "", "", -1, "...", null)));
        params.addAll(extraParams);
        params.addAll(LiveLocationApi.buildClientParams(context));
        post(context, "update", params, "https://app-server.example/ajax/api_live_location.php", new CallbackInvoker(3, onResult));
    }

    public final void fetchLiveLocation(Context context, int shareId, long sinceRid, ValueTransform onResult) {
        ArrayList fetchParams = CollectionsKt.arrayListOf(new Pair("share_id", String.valueOf(shareId)));
        // since_rid is omitted for a negative sinceRid; 0 is still sent.
        if (sinceRid >= 0) DrawableFactory.addParam("since_rid", String.valueOf(sinceRid), fetchParams);
        post(context, "get", fetchParams, "https://app-server.example/ajax/api_live_location.php", new MultiActionCallback2(onResult, shareId, context, 7));
    }

    public final void updateLiveLocationSettings(Context context, int shareId, Integer presetMinutes, Boolean paused, TripleParamFunction onResult) {
        ArrayList params = CollectionsKt.arrayListOf(new Pair("share_id", String.valueOf(shareId)));

        // minutes is omitted when presetMinutes is null or negative. paused is omitted when null.
        if (presetMinutes != null && presetMinutes >= 0) {
            DrawableFactory.addParam("minutes", String.valueOf(presetMinutes), params);
        }
        if (paused != null) {
            DrawableFactory.addParam("paused", paused ? "1" : "0", params);
        }
        post(context, "set", params, "https://app-server.example/ajax/api_live_location.php", new ResponseHandler7(onResult, 1));
    }

    public final void stopLiveLocation(int shareId, Context context, ResultCallback2 onResult, String why) {
        ArrayList params = CollectionsKt.arrayListOf(new Pair("share_id", String.valueOf(shareId)));
        // An empty why is omitted from the request.
        if (why.length() > 0) DrawableFactory.addParam("why", why, params);
        post(context, "stop", params, "https://app-server.example/ajax/api_live_location.php", new CallbackInvoker(2, onResult));
    }

    /** Submits a diagnostic report: metrics JSON cut to its first 16000 and log cut to its last 60000 characters. */
    public final void submitDiagnostics(Context context, int shareId, String role,
                                          JSONObject metrics, String log,
                                          ApiResponseHandler2 onResult) {
        Pair[] kvArray = new Pair[5];
        kvArray[0] = new Pair("consent", "1");
        kvArray[1] = new Pair("role", role);
        kvArray[2] = new Pair("app_vc", "1338");
        // metrics keeps its start and log keeps its end. The whole object is serialized before it
        // is cut.
        String str = metrics.toString();
        kvArray[3] = new Pair("metrics", StringsKt.take(str, 16000));
        kvArray[4] = new Pair("log", StringsKt.takeLast(log, 60000));
        ArrayList pairs = CollectionsKt.arrayListOf(kvArray);
        // share_id is appended after the five fixed fields, and only for positive ids.
        if (shareId > 0) DrawableFactory.addParam("share_id", String.valueOf(shareId), pairs);
        post(context, "submit", pairs, "https://app-server.example/ajax/api_liveloc_diag.php", new ClickHandler(29, onResult));
    }

/** Decrypts the current position and the backlog of a sync response into a copy of the share state.
 *  Backlog entries that fail to decrypt or are coarse (no exact point for the trail) are skipped; the highest backlog rid
 *  and the response's backlog_rid are stored alongside. Decryption errors yield a failed state. */
public static LocationState applySyncResponse(LocationState s, JSONObject resp, String keyHex, byte[] userId, int senderId) {
    int senderId2;
    try {
        senderId2 = s.senderId;
        // The stored senderId wins. The argument is used only when the stored value is not
        // positive.
        if (senderId2 <= 0) senderId2 = senderId;
        int senderId3 = senderId2;
        PositionData top = LivePositionCodec.parsePosition(LivePositionCodec.decodePosition(
                keyHex, userId, senderId3,
                resp.optLong("seq", 0),
                resp.optString("piv", ""),
                resp.optString("pct", "")));
        // If the current position does not decode, the whole state fails, even when the backlog
        // would decode.
        if (top == null) {
            return LocationState.copy$default(s, false, 0.0, 0.0, 0, null, 0, 0,
                    "bad", false, 0, 0, null, 0.0, 0.0, 0, false, false, null, 0, 0, -131081, 1023);
        }
        ArrayList<LocationBacklogItem> events = new ArrayList<>();
        long maxRid = -1;
        JSONArray backlog = resp.optJSONArray("backlog");
        if (backlog != null) {
            int bn = backlog.length();
            for (int i = 0; i < bn; i++) {
                JSONArray entry = backlog.optJSONArray(i);
                if (entry == null) continue;
                // Each entry's rid is also used as its decoding sequence number, as seq is for the
                // current position.
                long rid = entry.optLong(0, 0);
                if (rid <= 0) continue;
                // maxRid counts every positive rid, including entries that later fail or are
                // coarse. It stays -1 when there is none.
                if (rid > maxRid) maxRid = rid;
                String piv = entry.optString(1, "");
                String pct = entry.optString(2, "");
                try {
                    PositionData pos = LivePositionCodec.parsePosition(
                            LivePositionCodec.decodePosition(keyHex, userId, senderId3, rid, piv, pct));
                    if (pos == null || pos.coarse) continue;
                    events.add(new LocationBacklogItem(
                            pos.latitude, pos.longitude,
                            pos.timestamp, pos.heading, pos.source, pos.accuracy));
                } catch (Throwable ignore) {}
            }
        }
        // -1 when the response has no backlog_rid.
        long mirrorRid = resp.optLong("backlog_rid", -1);

        // Speed is converted from m/s to km/h (10 m/s becomes 36); a negative speed stays -1.
        // Unknown activities become "". SOS is on when either side reports it, but never during an
        // SOS test.
        return LocationState.copy$default(s, true, top.latitude, top.longitude, top.accuracy,
                ActivityTracker.KNOWN_ACTIVITIES.contains(top.mode) ? top.mode : "", top.speed >= 0 ? Math.round(top.speed * 3.6f) : -1,
                top.heading, "", top.coarse, top.battery, top.timestamp,
                top.source, top.targetLatitude, top.targetLongitude, top.eta, top.arrived, (top.sos || s.sos) && !s.sosTest,
                events, maxRid, mirrorRid, 33365895, 908);
    } catch (LiveLocationException se) {
        // The exception's message becomes the status instead of "bad".
        return LocationState.copy$default(s, false, 0.0, 0.0, 0, null, 0, 0,
                se.getMessage(), false, 0, 0, null, 0.0, 0.0, 0, false, false, null, 0, 0, -131081, 1023);
    } catch (Throwable t) {
        return LocationState.copy$default(s, false, 0.0, 0.0, 0, null, 0, 0,
                "bad", false, 0, 0, null, 0.0, 0.0, 0, false, false, null, 0, 0, -131081, 1023);
    }
}
}
