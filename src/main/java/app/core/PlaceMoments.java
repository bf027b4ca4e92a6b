/*
 * Loads, decrypts and saves end-to-end encrypted place moments against a single form-based JSON
 * API, and encrypts and uploads their photos. Each moment has a random content key. That key is
 * wrapped per recipient with their KEM public key, plus an X25519 key when hybrid wraps are in
 * play, and it is kept in the PlaceCrypto key cache under the moment's lowercase uuid. Network
 * calls go through getApi or postApi, then executeRequest, then unwrapResponse, which turns any
 * failure into an ApiException3 carrying a LabelInfo code. Long operations run on the shared
 * executor or block their caller, and results and progress are posted back through mainHandler.
 * viewerMinor is shared static state, set from server responses and read when saving, to force
 * city precision.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import kotlin.text.StringsKt;

import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.NativePQ;
import me.velrator.friendstime.R;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;

/**
 * End-to-end encrypted place moments: loading, decrypting, saving, key wrapping and photo uploads.
 */
public final class PlaceMoments {

    /**
     * Lazily built by httpClient(Context) with double-checked locking; volatile so a client
     * published by one thread is fully visible to the others.
     */
    public static volatile OkHttpClient httpClient;
    /**
     * Null until a response carries viewer_minor; only Boolean.TRUE forces city precision in
     * saveMoment and saveStops, so null and FALSE act the same.
     */
    public static volatile Boolean viewerMinor;
    public static volatile ArrayList cachedItems;
    public static volatile long lastSyncTime;
    public static final PlaceMoments INSTANCE = new PlaceMoments();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Three worker threads shared by every runInBackground call, so at most three moment loads or
     * list fetches run at once and the rest queue.
     */
    public static final ExecutorService executor;
    /**
     * Applied to every API GET and to downloadBytes, so no response is served from or written to
     * an HTTP cache; the shared client is also built with its cache removed.
     */
    public static final CacheControl noCacheControl;
    public static final MediaType OCTET;

    static {
        executor = Executors.newFixedThreadPool(3, new NamedThreadFactory(9));
        noCacheControl = new CacheControl.Builder().noCache().noStore().build();
        OCTET = MediaType.get("application/octet-stream");
    }

    /** First non-empty, trimmed string value among the given keys ("null" counts as empty). */
    public static String firstString(JSONObject o, String... keys) {
        if (o == null) return "";
        for (String k : keys) {
            // A key that is missing or holds JSON null is skipped rather than ending the search;
            // for example {"name":"  ","display_name":"Ann"} with keys name, display_name yields
            // "Ann".
            if (!o.has(k) || o.isNull(k)) continue;
            String s = StringsKt.trim(o.optString(k, "")).toString();
            if (s.length() > 0 && !s.equals("null")) return s;
        }
        return "";
    }

    /**
     * Any failure while reading the session, including a null application context, is treated the
     * same as having no token.
     */
    public static String requireToken(Context ctx) throws ApiException3 {
        String token = null;
        try {
            token = new SessionManager(Objects.requireNonNull(ctx.getApplicationContext())).getToken();
        } catch (Throwable ignored) {}
        if (token != null && !StringTools.isBlank(token)) return token;
        // Status 401 with code auth is the same error unwrapResponse produces for a 401 reply, so
        // callers handle a missing local token and a rejected token alike.
        throw new ApiException3(new LabelInfo("auth", null, 401));
    }

    public static void runInBackground(Action task, ResultCallback4 callback) {
        // The task runs on one of the three executor threads; the callback gets (result, null) or,
        // when the task throws, (null, error) on the main thread. An ApiException3 hands on its
        // LabelInfo, any other failure a generic one with the exception's message.
        executor.execute(() -> {
            Object result = null;
            LabelInfo error = null;
            try {
                result = task.invoke();
            } catch (Throwable t) {
                error = t instanceof ApiException3 ? ((ApiException3) t).error
                        : new LabelInfo("error", t.getMessage(), 0);
            }
            final Object r = result;
            final LabelInfo err = error;
            mainHandler.post(() -> callback.invoke(r, err));
        });
    }

    /**
     * The people a moment can be shared with: the signed-in user's friends (api_friends.php list).
     * The callback gets (List of FriendEntry, null) or (null, LabelInfo) on the main thread. A
     * "relation" ("partner" or "friend") and "moments_count" are taken over when the list has them.
     */
    public static void loadFriends(Context ctx, ResultCallback4 callback) {
        Context app = ctx.getApplicationContext();
        executor.execute(() -> {
            ArrayList list = null;
            LabelInfo error = null;
            try {
                String token = requireToken(app);
                ApiResponse2 r = executeRequest(new Request.Builder()
                        .url("https://api.example/ajax/api_friends.php?action=list")
                        .header("Authorization", "Bearer ".concat(token)).build(), INSTANCE.httpClient(app));
                JSONObject root = unwrapResponse(r);
                JSONArray arr = root.optJSONArray("friends");
                if (arr == null) arr = root.optJSONArray("items");
                if (arr == null) arr = new JSONArray();
                list = new ArrayList();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject f = arr.optJSONObject(i);
                    if (f == null) continue;
                    int id = firstInt(f, "id", "user_id");
                    if (id <= 0) continue;
                    String pic = firstString(f, "profile_pic", "avatar");
                    FriendEntry entry = new FriendEntry(id, firstString(f, "username"), firstString(f, "firstname"),
                            firstString(f, "lastname"), pic.isEmpty() || pic.equals("null") ? null : pic);
                    String relation = firstString(f, "relation");
                    if (!relation.isEmpty()) entry.relation = relation;
                    entry.momentsCount = firstInt(f, "moments_count");
                    list.add(entry);
                }
            } catch (ApiException3 e) {
                error = e.error;
            } catch (Throwable t) {
                error = new LabelInfo("error", t.getMessage(), 0);
            }
            final ArrayList result = list;
            final LabelInfo err = error;
            mainHandler.post(() -> callback.invoke(result, err));
        });
    }

    public static boolean optBooleanFlag(String key, JSONObject o, boolean def) {
        // Returns def only when the key is absent, JSON null or of an unhandled type; a present
        // string that is neither "1" nor "true" gives false, not def, so "yes" reads as false.
        if (!o.has(key) || o.isNull(key)) return def;
        Object raw = o.opt(key);
        if (raw instanceof Boolean) return (Boolean) raw;
        // Numbers are truncated before the zero test: 2.7 becomes 2 and reads true, while 0.5
        // becomes 0 and reads false.
        if (raw instanceof Number) return ((Number) raw).intValue() != 0;
        if (raw instanceof String) return raw.equals("1") || ((String) raw).equalsIgnoreCase("true");
        return def;
    }

    /** Decrypts a moment and its stops. Album photos that no stop claims are attached to the first entry. */
    public static RouteSummary decodeMoment(MeetupDetails route, int viewerId, byte[] privateKey)
            throws NoSuchAlgorithmException {
        // Every failure path returns a summary from brokenMoment with a code (no_wrap, no_key,
        // stale or broken) instead of throwing. Callers must therefore inspect the summary, and
        // any content key that is unwrapped successfully is cached before decryption is attempted.
        String uuid = route.uuid;
        String contentCt = route.contentCt;
        String contentIv = route.contentIv;
        String failure = "broken";
        if (PlaceCrypto.isNonBlank(uuid) && contentIv.length() != 0 && contentCt.length() != 0) {
            // A cached key skips the unwrap, so privateKey may be null when the key was cached
            // earlier; fetchMomentKey relies on this and loads the private key only on a cache
            // miss.
            byte[] contentKey = PlaceCrypto.getCachedKey(uuid);
            String currentHash = "";
            if (contentKey == null) {
                KemWrap wrap = route.myWrap;
                if (wrap == null) {
                    return brokenMoment(route, "no_wrap");
                }
                String wrapHash = wrap.pubHash;
                if (privateKey == null) {
                    return brokenMoment(route, "no_key");
                }
                try {
                    contentKey = PlaceCrypto.unwrapContentKey(viewerId, wrap.kemCt, wrap.iv, wrap.wrapped, uuid,
                            privateKey);
                } catch (Throwable e) {
                    // A wrap made for an older key of ours is reported as "stale" instead of "broken".
                    byte[] ownPublicKey = PlaceCrypto.slicePublicKey(privateKey);
                    String ownHash = ownPublicKey != null ? PlaceCrypto.sha256Hex(ownPublicKey) : null;
                    if (ownHash != null) {
                        currentHash = ownHash;
                    }
                    // Example: the wrap says pub_hash "a1" and our current key hashes to "b2", so
                    // the result is stale. If either hash is empty, or they are equal, the unwrap
                    // failure is reported as broken.
                    return brokenMoment(route, wrapHash.length() > 0 && currentHash.length() > 0
                            && !wrapHash.equals(currentHash) ? "stale" : failure);
                }
                // The key is cached before the content is decrypted, so a key that unwraps but
                // fails to decrypt the content still stays cached for later calls.
                PlaceCrypto.cacheKey(uuid, contentKey);
            }
            JSONObject content;
            try {
                content = new JSONObject(PlaceCrypto.decryptText(route.ownerId, uuid, contentIv, contentCt, contentKey));
            } catch (Throwable e) {
                return brokenMoment(route, "broken");
            }
            // saveStops encrypts stop payloads with the same key and the same encryptContent call
            // as the main content. Only this kind field stops a stop ciphertext from being
            // accepted as the moment itself.
            if (Objects.equals(content.optString("kind", ""), "stop")) {
                return brokenMoment(route, "broken");
            }
            double lat = content.has("lat") ? content.optDouble("lat", Double.NaN) : Double.NaN;
            double lng = content.has("lng") ? content.optDouble("lng", Double.NaN) : Double.NaN;
            // A coordinate is shown only when both parts are numbers in range; latitude 86.0 or a
            // missing lng turns both into NaN, and precision and place name are kept either way.
            boolean validLocation = !Double.isNaN(lat) && !Double.isNaN(lng) && -85.0 <= lat && lat <= 85.0
                    && -180.0 <= lng && lng <= 180.0;
            String title = StringsKt.take(content.optString("title", ""), 80);
            String note = StringsKt.take(content.optString("note", ""), 1000);
            String placeName = StringsKt.take(content.optString("place_name", ""), 120);
            String precision = PlaceCrypto.normalizePrecision(content.optString("precision", "area"));
            String time = content.optString("time", "");
            // A time that does not match TimeFormats.TIME is dropped to an empty string instead of
            // failing the moment.
            if (time == null || !PlaceLog.timePattern.matches(time)) {
                time = "";
            }
            double shownLat = validLocation ? lat : Double.NaN;
            double shownLng = validLocation ? lng : Double.NaN;

            ArrayList stopInputs = route.stops;
            ArrayList stopContents = new ArrayList<>(stopInputs.size());
            int stopCount = stopInputs.size();
            // A stop that fails to decrypt leaves null at its index, so stopContents stays aligned
            // with route.stops; the entry loop below relies on the index matching.
            for (int index = 0; index < stopCount; index++) {
                StopInput stop = (StopInput) stopInputs.get(index);
                JSONObject stopContent;
                try {
                    stopContent = PlaceCrypto.verifyStop(route.ownerId, uuid, stop.stopUuid, stop.contentIv,
                            stop.contentCt, contentKey);
                } catch (Throwable e) {
                    stopContent = null;
                }
                stopContents.add(stopContent);
            }

            ArrayList stopPhotos = new ArrayList<>(stopContents.size());
            for (int index = 0; index < stopContents.size(); index++) {
                JSONObject stopContent = (JSONObject) stopContents.get(index);
                // A stop that failed to decrypt, or has no photos array, claims no photos, so any
                // album photos it held fall back to the first entry.
                JSONArray photoArray = stopContent != null ? stopContent.optJSONArray("photos") : null;
                Object photoIds;
                if (photoArray == null) {
                    photoIds = Collections.emptyList();
                } else {
                    ArrayList validIds = new ArrayList<>();
                    for (int p = 0; p < photoArray.length(); p++) {
                        String photoId = photoArray.optString(p, "");
                        if (PlaceCrypto.isNonBlank(photoId)) {
                            validIds.add(photoId);
                        }
                    }
                    photoIds = validIds;
                }
                stopPhotos.add(photoIds);
            }

            ArrayList albumPhotos = route.photos;
            ArrayList albumIds = new ArrayList<>(albumPhotos.size());
            for (int index = 0; index < albumPhotos.size(); index++) {
                albumIds.add(((StringTriple) albumPhotos.get(index)).first);
            }
            // Only ids that exist in the album may be claimed, so a stop cannot reference a photo
            // the server no longer lists.
            Set knownIds = CollectionsKt.toSet(albumIds);
            HashSet assignedIds = new HashSet<>();
            ArrayList stopPhotoIds = new ArrayList<>(stopPhotos.size());
            for (int index = 0; index < stopPhotos.size(); index++) {
                List photos = (List) stopPhotos.get(index);
                ArrayList assigned = new ArrayList<>();
                for (String photoId : (List<String>) photos) {
                    // Each album photo goes to the first stop that names it. With album [a,b,c],
                    // stop 1 naming [b,x] and stop 2 naming [b,c], stop 1 gets [b] (x is unknown),
                    // stop 2 gets [c] (b is taken), and [a] stays unassigned.
                    if (knownIds.contains(photoId) && assignedIds.add(photoId)) {
                        assigned.add(photoId);
                    }
                }
                stopPhotoIds.add(assigned);
            }
            // Unassigned ids keep album order, which is the order the server listed the photos in
            // parseMoment.
            ArrayList unassigned = new ArrayList<>();
            for (int index = 0; index < albumIds.size(); index++) {
                Object photoId = albumIds.get(index);
                if (!assignedIds.contains((String) photoId)) {
                    unassigned.add(photoId);
                }
            }
            // photoGroups has one more element than there are stops: index 0 holds the unclaimed
            // album photos for the moment itself, and index i+1 belongs to stop i.
            ArrayList photoGroups = CollectionTools.plus(Collections.singletonList(unassigned), stopPhotoIds);

            ArrayList entries = new ArrayList<>(stopInputs.size() + 1);
            // The first entry is always the moment itself with an empty stop uuid, so a decoded
            // summary always has at least one entry; saveStops expects the same layout.
            entries.add(new StopEntry("", true, placeName, shownLat, shownLng, precision, note, time,
                    (List) photoGroups.get(0)));
            Iterator stopIterator = stopInputs.iterator();
            int index = 0;
            while (stopIterator.hasNext()) {
                int next = index + 1;
                StopInput stop = (StopInput) stopIterator.next();
                JSONObject stopContent = (JSONObject) stopContents.get(index);
                // An undecryptable stop still gets an entry that keeps its uuid, so saving the
                // list again keeps the stop instead of dropping it.
                if (stopContent == null) {
                    entries.add(new StopEntry(stop.stopUuid, false, "", Double.NaN, Double.NaN, "area", "", "",
                            Collections.emptyList()));
                } else {
                    double stopLat = stopContent.optDouble("lat", Double.NaN);
                    double stopLng = stopContent.optDouble("lng", Double.NaN);
                    boolean stopLocation = !Double.isNaN(stopLat) && !Double.isNaN(stopLng) && -85.0 <= stopLat
                            && stopLat <= 85.0 && -180.0 <= stopLng && stopLng <= 180.0;
                    String stopPlace = StringsKt.take(stopContent.optString("place_name", ""), 120);
                    String stopPrecision = PlaceCrypto.normalizePrecision(stopContent.optString("precision", "area"));
                    String stopNote = StringsKt.take(stopContent.optString("note", ""), 1000);
                    String rawTime = stopContent.optString("time", "");
                    // Stop coordinates, unlike the moment's, are read without a has() check, but
                    // optDouble's NaN default gives the same result when the key is missing.
                    String stopTime = rawTime != null && PlaceLog.timePattern.matches(rawTime) ? rawTime : "";
                    entries.add(new StopEntry(stop.stopUuid, stopLocation, stopPlace,
                            stopLocation ? stopLat : Double.NaN, stopLocation ? stopLng : Double.NaN,
                            stopPrecision, stopNote, stopTime, (List) photoGroups.get(next)));
                }
                index = next;
            }
            // An empty failure code marks success; brokenMoment is the only path that passes a
            // non-empty one.
            return new RouteSummary(route, "", title, note, placeName, shownLat, shownLng, precision, time, entries);
        }
        // Reached when the uuid is blank or the content iv or ciphertext is empty.
        return brokenMoment(route, "broken");
    }

    public static ApiResponse2 executeRequest(Request r, OkHttpClient client) {
        // Any exception, whether network, timeout or body read, becomes status 0 with no JSON;
        // unwrapResponse later reports status 0 as network.
        try (Response response = client.newCall(r).execute()) {
            ResponseBody body = response.body();
            String raw = body != null ? body.string() : null;
            JSONObject json;
            try {
                // A body that is empty or not a JSON object gives a null json with the real status
                // code, which unwrapResponse reports as bad_response on success and as server or
                // bad_response on error.
                json = new JSONObject(raw != null ? raw : "");
            } catch (Throwable ignored) {
                json = null;
            }
            return new ApiResponse2(response.code(), json, 10);
        } catch (Throwable e) {
            return new ApiResponse2(0, null, 10);
        }
    }

    /** Own hybrid (X25519) public key, required as soon as any recipient supports hybrid wraps. */
    public static byte[] resolveOwnKey(Context ctx, HashMap m, List people, int viewerId) throws ApiException3 {
        // Hybrid wrapping is required as soon as any fetched entry has the enabled flag, which
        // fetchPublicKeys sets when the server sent an x25519_public_key field. With no such entry
        // the method returns null and wraps stay KEM-only.
        for (Object value : m.values()) {
            if (((BytePairHolder) value).enabled) {
                BytePairHolder mine = (BytePairHolder) m.get(viewerId);
                byte[] own;
                // The viewer's own X25519 key is taken from the server entry first; NativePQ is
                // only asked when that entry or its key is missing.
                if (mine == null || (own = mine.secondBytes) == null) {
                    own = null;
                    try {
                        own = NativePQ.INSTANCE.eigenerX25519Pub(ctx);
                    } catch (Throwable ignored) {}
                }
                // Once hybrid is required, every recipient must have an X25519 key; the first one
                // without it aborts with 409 hybrid_required before the own key is checked.
                for (Object p : people) {
                    BytePairHolder wq = (BytePairHolder) m.get(((Number) p).intValue());
                    if ((wq != null ? wq.secondBytes : null) != null) continue;
                    String msg = ctx.getString(R.string.place_hybrid_missing);
                    throw new ApiException3(new LabelInfo("hybrid_required", msg, 409));
                }
                if (own != null) return own;
                try {
                    // Without an own key the save cannot continue. nachholenX25519 is called with
                    // its failures ignored, and a 409 hybrid_required error with a different
                    // message is still thrown.
                    NativePQ.INSTANCE.nachholenX25519(ctx);
                } catch (Throwable ignored) {}
                String msg = ctx.getString(R.string.place_own_key_unavailable);
                throw new ApiException3(new LabelInfo("hybrid_required", msg, 409));
            }
        }
        return null;
    }

    public static void requireHybridKeys(Context ctx, HashMap m, ArrayList people) throws ApiException3 {
        // With viewer id 0 the map lookup for the own key never matches, because fetchPublicKeys
        // stores only positive ids. The own key therefore always comes from NativePQ here, and
        // only the recipient check and the availability of an own key matter; the returned key is
        // discarded.
        resolveOwnKey(ctx, m, people, 0);
    }

    public static int firstInt(JSONObject o, String... keys) {
        if (o == null) return 0;
        for (String k : keys) {
            if (!o.has(k) || o.isNull(k)) continue;
            // Zero counts as absent, so {"user_id":0,"id":7} yields 7; negative values are
            // returned as they are and callers reject them with <= 0 checks.
            int v = o.optInt(k, 0);
            if (v != 0) return v;
        }
        return 0;
    }

    /** Waits up to 40 seconds for the private KEM key; returns (key, error code). */
    public static Pair2 loadKemPrivateKey(Context ctx) {
        CountDownLatch latch = new CountDownLatch(1);
        // One-element arrays serve as holders that the callback object can write into from another
        // thread, while the latch signals when it is done.
        byte[][] priv = new byte[1][];
        String[] code = new String[1];
        KeyCallback nb = new KeyCallback(priv, code, latch, 25);
        try {
            E2EEManager.INSTANCE.kemPrivateKey(ctx.getApplicationContext(), nb);
        } catch (Throwable e) {
            // If the E2EEManager call itself throws, the callback is invoked directly with a null
            // key and the exception's simple class name as the code, which also releases the
            // latch.
            nb.invoke(null, e.getClass().getSimpleName());
        }
        try {
            // A timeout or interrupt is not reported separately: the holders keep whatever they
            // contain, and a (null, null) result reaches callers as an own_key error with a null
            // code.
            latch.await(40L, TimeUnit.SECONDS);
        } catch (Throwable ignored) {}
        return new Pair2(priv[0], code[0]);
    }

    public static void loadMomentAsync(Context ctx, int momentId, ResultCallback4 callback) {
        // Only the application context is handed to the background task, so the task does not keep
        // the caller's Activity alive.
        Context app = ctx.getApplicationContext();
        runInBackground(new MomentTask(app, momentId, 4), callback);
    }

    public static RouteSummary brokenMoment(MeetupDetails route, String code) {
        // The entry list is empty on every broken summary; fetchMomentKey rejects summaries with
        // no stops.
        return new RouteSummary(route, code, "", "", "", Double.NaN, Double.NaN, "area", "",
                Collections.emptyList());
    }

    public static int currentUserId(Context ctx) {
        // Returns 0 on any session failure; callers treat values <= 0 as not signed in.
        try {
            return new SessionManager(Objects.requireNonNull(ctx.getApplicationContext())).getUserId();
        } catch (Throwable ig) {
            return 0;
        }
    }

    public static JSONObject unwrapResponse(ApiResponse2 r) throws ApiException3 {
        boolean ok = r.isSuccessful();
        JSONObject json = (JSONObject) r.target;
        // Example outcomes: status 0 gives network; 401 gives auth; 500 with {"message":"x"} and
        // no error field gives server with label x; 502 with an HTML body gives bad_response.
        if (!ok) {
            int status = r.requestId;
            LabelInfo error;
            if (status != 0) {
                String err = json != null ? StringsKt.trim(json.optString("error", "")).toString() : "";
                String messageLabel = null;
                if (json != null) {
                    String message = StringsKt.trim(json.optString("message", "")).toString();
                    // The message label is taken only when it is non-blank and not the literal
                    // text null, the same rule firstString applies.
                    if (message.length() > 0 && !message.equals("null")) messageLabel = message;
                }
                if (status != 401) {
                    // The hybrid-required check runs before the error field is examined, so it
                    // wins even when the body also carries an error such as no_key.
                    if (app.ui.DialogBuilder2.isHybridRequired(json)) {
                        JSONObject details = app.ui.DialogBuilder2.KIND_3.withErrorMessage(json);
                        String msg = details != null ? details.optString("message") : null;
                        error = new LabelInfo("hybrid_required", msg, status);
                    } else if (err.equals("no_own_key")) {
                        error = new LabelInfo("own_key", messageLabel, status);
                    } else if (err.equals("no_key")) {
                        if (json != null) {
                            String name = StringsKt.trim(json.optString("name", "")).toString();
                            // For missing keys the server's name field, when present, replaces the
                            // message as the label, so the UI can name the person.
                            if (name.length() > 0 && !name.equals("null")) messageLabel = name;
                        }
                        error = new LabelInfo("missing_keys", messageLabel, status);
                    } else {
                        if (err.length() == 0) err = json != null ? "server" : "bad_response";
                        error = new LabelInfo(err, messageLabel, status);
                    }
                } else {
                    error = new LabelInfo("auth", messageLabel, 401);
                }
            } else {
                // Uses the four-argument LabelInfo constructor with no HTTP status, since no
                // response arrived.
                error = new LabelInfo(6, 0, "network", null);
            }
            throw new ApiException3(error);
        }
        // A 2xx reply whose body is not a JSON object is still a failure, so callers never get a
        // null object back.
        if (json == null) throw new ApiException3(new LabelInfo(6, 0, "bad_response", null));
        return json;
    }

    public static void updateViewerMinor(JSONObject root) {
        // The shared flag changes only when the response actually carries viewer_minor, so a
        // response without it keeps the last known value.
        if (root.has("viewer_minor") && !root.isNull("viewer_minor")) {
            viewerMinor = optBooleanFlag("viewer_minor", root, false);
        }
    }

    public static MeetupDetails parseMoment(JSONObject o) {
        int id = firstInt(o, "id");
        // Entries without a positive id are dropped by returning null; every caller checks for
        // null.
        if (id <= 0) return null;
        PersonRef owner = parseOwner(o.optJSONObject("owner"));
        int ownerId = firstInt(o, "user_id", "creator_id");
        // The owner id is taken from user_id, then creator_id, then the nested owner object, and
        // ends as 0 if none is positive.
        if (ownerId <= 0) ownerId = owner != null ? owner.id : 0;

        KemWrap my = null;
        JSONObject w = o.optJSONObject("my_wrap");
        // A wrap is only built when both kem_ct and wrapped are present; otherwise myWrap stays
        // null and decodeMoment reports no_wrap.
        if (w != null && firstString(w, "kem_ct").length() > 0 && firstString(w, "wrapped").length() > 0) {
            // The viewer's own wrap; the id bound into it is the viewer's, given at unwrap time.
            my = new KemWrap(0, 1, firstString(w, "kem_ct"), firstString(w, "iv"), firstString(w, "wrapped"),
                    firstString(w, "pub_hash"));
        }

        ArrayList<Participant> people = new ArrayList<>();
        JSONArray pj = o.optJSONArray("people");
        if (pj != null) {
            for (int i = 0; i < pj.length(); i++) {
                JSONObject pe = pj.optJSONObject(i);
                if (pe == null) continue;
                int uid = firstInt(pe, "id", "user_id");
                if (uid <= 0) continue;
                people.add(new Participant(uid,
                        firstString(pe, "name", "display_name"),
                        firstString(pe, "avatar", "profile_pic"),
                        firstString(pe, "pub_hash_current"),
                        optBooleanFlag("wrap_ok", pe, true)));
            }
        }

        ArrayList<StringTriple> photos = new ArrayList<>();
        JSONArray phj = o.optJSONArray("photos");
        if (phj != null) {
            for (int i = 0; i < phj.length(); i++) {
                JSONObject ph = phj.optJSONObject(i);
                if (ph == null) continue;
                String pu = firstString(ph, "photo_uuid");
                // Photos without a usable photo_uuid are skipped, since decodeMoment matches stop
                // photo ids against these uuids.
                if (!PlaceCrypto.isNonBlank(pu)) continue;
                photos.add(new StringTriple(pu, firstString(ph, "full_url"), firstString(ph, "thumb_url")));
            }
        }
        ArrayList<StopInput> stops = new ArrayList<>();
        JSONArray sj = o.optJSONArray("stops");
        if (sj != null) {
            // At most the first 19 array positions are read, including null or skipped ones, so
            // with the moment itself a summary has at most 20 entries, the same limit saveStops
            // enforces.
            for (int i = 0; i < Math.min(sj.length(), 19); i++) {
                JSONObject st = sj.optJSONObject(i);
                if (st == null) continue;
                // Stop and moment uuids are lowercased, so cache lookups and the uuid given to the
                // crypto calls do not depend on the case the server uses.
                String stopUuid = firstString(st, "stop_uuid").toLowerCase(Locale.ROOT);
                if (!PlaceCrypto.isNonBlank(stopUuid)) continue;
                stops.add(new StopInput(stopUuid,
                        firstString(st, "content_iv"),
                        firstString(st, "content_ct")));
            }
        }
        String momentUuid = firstString(o, "uuid").toLowerCase(Locale.ROOT);
        // Missing content fields become empty strings, which decodeMoment turns into a broken
        // summary rather than an exception.
        return new MeetupDetails(id, momentUuid, ownerId, firstString(o, "happened_on"),
                firstString(o, "content_iv"), firstString(o, "content_ct"),
                my,
                people, photos,
                optBooleanFlag("is_mine", o, false),
                optBooleanFlag("can_edit", o, false),
                owner,
                (firstString(o, "visibility").isEmpty() ? "people" : firstString(o, "visibility")),
                stops);
    }

    public static void fetchMoments(Activity a, ResultCallback4 callback) {
        // Only the application context is passed on, so the list task can outlive the Activity
        // without keeping it in memory.
        Context ctx = a.getApplicationContext();
        runInBackground(new AppContextAction(ctx, 14), callback);
    }

    public static PersonRef parseOwner(JSONObject o) {
        if (o == null) return null;
        int uid = firstInt(o, "id", "user_id");
        // A nested owner without a positive id counts as no owner, and parseMoment then falls back
        // to 0.
        if (uid <= 0) return null;
        return new PersonRef(uid,
                firstString(o, "name", "display_name"),
                firstString(o, "avatar", "profile_pic"));
    }

    /** Creates or updates a moment, syncs its people, deletes removed photos and uploads new ones. */
    public static final void saveMoment(Context context, SaveRequest request, ValueTransform progress,
            ResultCallback4 callback) {
        // Runs synchronously and blocks on network calls and on the key latch, so it must be
        // called off the main thread; only progress and the final result are posted to
        // mainHandler.
        PlaceMoments api = INSTANCE;
        int momentId = 0;
        LabelInfo error;
        try {
            // Progress phases seen here: 0 means started, 1 means content built and about to talk
            // to the server, and 2 means uploading photo n of the total.
            postProgress(progress, new UploadProgress(0, 0, 0, 0));
            // Saving stops before any network call when the local crypto self-test fails.
            if (!PlaceCrypto.selfTestPassed()) {
                throw new ApiException3(new LabelInfo(6, 0, "selftest", null));
            }
            String token = requireToken(context);
            int viewerId = currentUserId(context);
            if (viewerId <= 0) {
                throw new ApiException3(new LabelInfo("auth", null, 401));
            }
            // The private key is needed on both paths: on create to derive the public key for the
            // self-wrap, on update to unwrap the existing content key.
            Pair2 vk = loadKemPrivateKey(context);
            byte[] privateKey = (byte[]) vk.first;
            String keyCode = (String) vk.second;
            if (privateKey == null) {
                throw new ApiException3(new LabelInfo(4, 0, "own_key", keyCode));
            }
            // The self-wrap uses the public key derived from the local private key, not the one on
            // the server, so the creator can always unwrap with the key it holds.
            byte[] ownPublicKey = PlaceCrypto.slicePublicKey(privateKey);
            if (ownPublicKey == null) {
                throw new ApiException3(new LabelInfo(6, 0, "own_key", null));
            }
            boolean minor = false;
            try {
                minor = new SessionManager(context).isUnder18();
            } catch (Throwable ignored) {}
            String precision;
            // Precision is forced to city when either the local session or the server's
            // viewer_minor flag marks the user as a minor; only otherwise does the requested
            // precision apply.
            if (!minor) {
                if (!Objects.equals(viewerMinor, Boolean.TRUE)) {
                    precision = PlaceCrypto.normalizePrecision(request.getPrecision());
                } else {
                    precision = "city";
                }
            } else {
                precision = "city";
            }

            byte[] contentKey;
            String momentUuid;
            // Any visibility other than private is saved as people.
            String visibility = Objects.equals(request.getVisibility(), "private") ? "private" : "people";
            List people;
            if (!Objects.equals(visibility, "private")) {
                ArrayList candidates = new ArrayList<>();
                for (Object person : request.getPeople()) {
                    int personId = ((Number) person).intValue();
                    if (personId > 0 && personId != viewerId) {
                        candidates.add(person);
                    }
                }
                // Example: requested [5, 3, 5, 7, 0] with viewer 7 gives [3, 5]. Self,
                // non-positive ids and duplicates are dropped, the list is sorted, then cut to the
                // first 20.
                people = CollectionsKt.take(CollectionsKt.sorted(CollectionsKt.distinct(candidates)), 20);
            } else {
                people = Collections.emptyList();
            }
            String title = StringsKt.take(StringsKt.trim(request.getTitle()).toString(), 80);
            String note = StringsKt.take(StringsKt.trim(request.getNote()).toString(), 1000);
            String placeName = StringsKt.take(StringsKt.trim(request.getPlaceName()).toString(), 120);
            double lat = request.getLat();
            double lng = request.getLng();
            String time = request.getTime();
            if (time == null || !PlaceLog.timePattern.matches(time)) {
                time = "";
            }
            // Text fields are trimmed and cut to the same limits decodeMoment applies when
            // reading: 80 for the title, 1000 for the note and 120 for the place name.
            String content = PlaceCrypto.buildPlaceJson(title, note, placeName, lat, lng, precision, time);
            postProgress(progress, new UploadProgress(1, 0, 0, 0));

            if (request.id <= 0) {
                // All recipients must have a usable KEM key before anything is created; the
                // missing ones are reported by name in one missing_keys error.
                HashMap keys = api.fetchPublicKeys(context, people, token);
                ArrayList missing = new ArrayList<>();
                for (Object person : people) {
                    BytePairHolder entry = (BytePairHolder) keys.get(((Number) person).intValue());
                    byte[] kemKey = entry != null ? entry.firstBytes : null;
                    if (kemKey == null) {
                        missing.add(person);
                    }
                }
                if (!missing.isEmpty()) {
                    throw new ApiException3(new LabelInfo(4, 0, "missing_keys",
                            CollectionTools.joinToString(missing, ", ", null, null, 0,
                                    new PersonNameFormatter(request, 0), 30)));
                }
                HashMap allKeys = new HashMap<>(keys);
                // The viewer's own key entry is fetched separately and merged, so resolveOwnKey
                // can prefer the server copy of the viewer's X25519 key.
                allKeys.putAll(api.fetchPublicKeys(context, Collections.singletonList(viewerId), token));
                byte[] ownHybridKey = resolveOwnKey(context, allKeys, people, viewerId);
                // A new moment's uuid comes from 16 random bytes; it is fixed from here on because
                // it is bound into every later encryption and wrap.
                byte[] uuidBytes = new byte[16];
                PlaceCrypto.secureRandom.nextBytes(uuidBytes);
                momentUuid = PlaceCrypto.toHex(uuidBytes);
                contentKey = PlaceCrypto.newRandomKey();
                PlaceCrypto.EncryptedPayload cipherText = PlaceCrypto.encryptText(momentUuid, content, viewerId, contentKey);
                JSONArray wraps = new JSONArray();
                // The viewer's own wrap is added first. When ownHybridKey is null no recipient
                // gets an X25519 part either, so all wraps of a moment use the same scheme.
                wraps.put(PlaceCrypto.wrapContentKey(viewerId, momentUuid, contentKey, ownPublicKey, ownHybridKey).toJson());
                for (Object person : people) {
                    int personId = ((Number) person).intValue();
                    byte[] kemKey = ((BytePairHolder) keys.get(personId)).firstBytes;
                    byte[] hybridKey = ownHybridKey != null ? ((BytePairHolder) keys.get(personId)).secondBytes : null;
                    wraps.put(PlaceCrypto.wrapContentKey(personId, momentUuid, contentKey, kemKey, hybridKey).toJson());
                }
                ArrayList fields = new ArrayList<>();
                fields.add(new Pair2("v", "pm-e2ee-v1"));
                fields.add(new Pair2("uuid", momentUuid));
                fields.add(new Pair2("happened_on", request.happenedOn));
                fields.add(new Pair2("content_iv", cipherText.nonce));
                fields.add(new Pair2("content_ct", cipherText.ciphertext));
                fields.add(new Pair2("wraps", wraps.toString()));
                fields.add(new Pair2("visibility", visibility));
                for (Object person : people) {
                    fields.add(new Pair2("people[]", String.valueOf(((Number) person).intValue())));
                }
                // On create the server gets the ciphertext, all wraps and the people list in one
                // request, so no moment can exist without a key for its creator.
                JSONObject created = unwrapResponse(api.postApi(context, token, "create", fields));
                int createdId = firstInt(created, "id");
                // The new id is read from a top-level id first, then from a nested moment object;
                // a missing id aborts with bad_response even though the server may already have
                // stored the moment.
                if (createdId > 0) {
                    momentId = createdId;
                } else {
                    momentId = firstInt(created.optJSONObject("moment"), "id");
                }
                if (momentId <= 0) {
                    throw new ApiException3(new LabelInfo(6, 0, "bad_response", null));
                }
                // The key is cached only after the server confirmed the create, so a failed create
                // leaves no cache entry for an unused uuid.
                PlaceCrypto.cacheKey(momentUuid, contentKey);
            } else {
                JSONObject momentJson = unwrapResponse(api.getApi(context, Arrays.asList(
                        new Pair2("action", "get"),
                        new Pair2("id", String.valueOf(request.id))), token)).optJSONObject("moment");
                if (momentJson == null) {
                    throw new ApiException3(new LabelInfo(6, 0, "not_found", null));
                }
                MeetupDetails details = parseMoment(momentJson);
                if (details == null) {
                    throw new ApiException3(new LabelInfo(6, 0, "not_found", null));
                }
                // Editing is allowed when the server says can_edit or when the viewer owns the
                // moment.
                if (!details.getCanEdit() && details.ownerId != viewerId) {
                    throw new ApiException3(new LabelInfo(6, 0, "forbidden", null));
                }
                momentUuid = details.getUuid();
                if (!PlaceCrypto.isNonBlank(momentUuid)) {
                    throw new ApiException3(new LabelInfo(6, 0, "bad_response", null));
                }
                // A cached content key avoids unwrapping again; otherwise the viewer's own wrap
                // must unwrap, or the update fails with own_key.
                contentKey = PlaceCrypto.getCachedKey(momentUuid);
                if (contentKey == null) {
                    KemWrap wrap = details.getMyWrap();
                    if (wrap == null) {
                        throw new ApiException3(new LabelInfo(6, 0, "own_key", null));
                    }
                    try {
                        contentKey = PlaceCrypto.unwrapContentKey(viewerId, wrap.kemCt, wrap.iv, wrap.wrapped,
                                momentUuid, privateKey);
                    } catch (Throwable e) {
                        throw new ApiException3(new LabelInfo(6, 0, "own_key", null));
                    }
                    PlaceCrypto.cacheKey(momentUuid, contentKey);
                }

                momentId = details.id;
                List currentPeople = details.getPeople();
                ArrayList currentIds = new ArrayList<>(currentPeople.size());
                for (int index = 0; index < currentPeople.size(); index++) {
                    currentIds.add(Integer.valueOf(((Participant) currentPeople.get(index)).getUserId()));
                }
                // The owner is excluded from the current people, so the owner is never considered
                // added or removed.
                ArrayList otherIds = new ArrayList<>();
                for (int index = 0; index < currentIds.size(); index++) {
                    Object id = currentIds.get(index);
                    if (((Number) id).intValue() != details.ownerId) {
                        otherIds.add(id);
                    }
                }
                Set existing = CollectionsKt.toSet(otherIds);
                ArrayList added = new ArrayList<>();
                // Added means requested but not currently listed; those are the only people who
                // need new wraps.
                for (Object person : people) {
                    if (!existing.contains(((Number) person).intValue())) {
                        added.add(person);
                    }
                }
                if (!added.isEmpty()) {
                    HashMap keys = api.fetchPublicKeys(context, added, token);
                    ArrayList missing = new ArrayList<>();
                    for (int index = 0; index < added.size(); index++) {
                        Object person = added.get(index);
                        BytePairHolder entry = (BytePairHolder) keys.get(((Number) person).intValue());
                        byte[] kemKey = entry != null ? entry.firstBytes : null;
                        if (kemKey == null) {
                            missing.add(person);
                        }
                    }
                    if (!missing.isEmpty()) {
                        throw new ApiException3(new LabelInfo(4, 0, "missing_keys",
                                CollectionTools.joinToString(missing, ", ", null, null, 0,
                                        new PersonNameFormatter(request, 1), 30)));
                    }
                    // Hybrid rules for added people match the create path: if any of them has an
                    // X25519 field, all of them need one and an own X25519 key must be available.
                    requireHybridKeys(context, keys, added);
                    JSONArray wraps = new JSONArray();
                    for (int index = 0; index < added.size(); index++) {
                        int personId = ((Number) added.get(index)).intValue();
                        byte[] kemKey = ((BytePairHolder) keys.get(personId)).firstBytes;
                        wraps.put(PlaceCrypto.wrapContentKey(personId, momentUuid, contentKey, kemKey,
                                ((BytePairHolder) keys.get(personId)).secondBytes).toJson());
                    }
                    ArrayList fields = new ArrayList<>();
                    fields.add(new Pair2("id", String.valueOf(details.id)));
                    for (int index = 0; index < added.size(); index++) {
                        fields.add(new Pair2("people[]", String.valueOf(((Number) added.get(index)).intValue())));
                    }
                    fields.add(new Pair2("wraps", wraps.toString()));
                    // People are added before the content is updated, so a key-fetch or wrap
                    // failure leaves the moment unchanged.
                    unwrapResponse(api.postApi(context, token, "add_people", fields));
                }
                // Removed means currently listed, apart from the owner, but missing from the
                // requested list; private visibility makes the requested list empty and so removes
                // everyone.
                ArrayList removed = new ArrayList<>();
                for (Object id : existing) {
                    if (!people.contains(((Number) id).intValue())) {
                        removed.add(id);
                    }
                }
                if (!removed.isEmpty()) {
                    ArrayList fields = new ArrayList<>();
                    fields.add(new Pair2("id", String.valueOf(details.id)));
                    for (int index = 0; index < removed.size(); index++) {
                        fields.add(new Pair2("people[]", String.valueOf(((Number) removed.get(index)).intValue())));
                    }
                    unwrapResponse(api.postApi(context, token, "remove_people", fields));
                }
                // The content is bound to the owner's id, not the editor's, matching the owner id
                // decodeMoment passes when decrypting.
                PlaceCrypto.EncryptedPayload cipherText = PlaceCrypto.encryptText(momentUuid, content, details.ownerId, contentKey);
                ArrayList fields = new ArrayList<>();
                fields.add(new Pair2("id", String.valueOf(details.id)));
                fields.add(new Pair2("v", "pm-e2ee-v1"));
                fields.add(new Pair2("content_iv", cipherText.nonce));
                fields.add(new Pair2("content_ct", cipherText.ciphertext));
                fields.add(new Pair2("happened_on", request.happenedOn));
                unwrapResponse(api.postApi(context, token, "update", fields));

                List removedPhotos = request.getRemovedPhotos();
                int removedCount = removedPhotos.size();
                for (int index = 0; index < removedCount; index++) {
                    String photoUuid = (String) removedPhotos.get(index);
                    if (!PlaceCrypto.isNonBlank(photoUuid)) continue;
                    // Results of photo deletions are ignored, so a failed deletion neither stops
                    // the save nor counts as an error.
                    api.postApi(context, token, "delete_photo", Arrays.asList(
                            new Pair2("id", String.valueOf(details.id)),
                            new Pair2("photo_uuid", photoUuid))).isSuccessful();
                }
            }

            // New photos are uploaded on both paths, after the moment exists and its content key
            // is known.
            int photoCount = request.photoUris.size();
            Iterator uriIterator = request.photoUris.iterator();
            int index = 0;
            int failed = 0;
            while (uriIterator.hasNext()) {
                int next = index + 1;
                Uri uri = (Uri) uriIterator.next();
                postProgress(progress, new UploadProgress(2, index, photoCount, 0));
                // A photo that cannot be read or encoded counts as a failure and the loop moves on
                // to the next one.
                Pair2 images = BitmapLoader.encodeImagePair(context, uri);
                if (images == null) {
                    failed++;
                    index = next;
                    continue;
                }
                // Each photo gets a fresh random uuid, used for both its full and its thumb
                // variant.
                byte[] uuidBytes = new byte[16];
                PlaceCrypto.secureRandom.nextBytes(uuidBytes);
                String photoUuid = PlaceCrypto.toHex(uuidBytes);
                byte[] fullEnc = PlaceCrypto.encryptPhoto(momentUuid, photoUuid, "full", contentKey,
                        (byte[]) images.getFirst());
                byte[] thumbEnc = PlaceCrypto.encryptPhoto(momentUuid, photoUuid, "thumb", contentKey,
                        (byte[]) images.second);
                // The plaintext image bytes are wiped once both ciphertexts exist, so decoded
                // images do not stay in memory during the upload.
                PlaceCrypto.wipe((byte[]) images.getFirst());
                PlaceCrypto.wipe((byte[]) images.second);
                // The combined ciphertext size is never below 1, so both progress listeners share
                // a non-zero total across the two uploads.
                long totalBytes = Math.max(1L, (long) (fullEnc.length + thumbEnc.length));
                IntHolder counter = new IntHolder(-1);
                // The counter is shared by both listeners of this photo and starts at -1.
                boolean fullOk = api.uploadPhoto(context, token, momentId, photoUuid, "full", fullEnc,
                        new PkeListener(totalBytes, counter, index, photoCount, progress));
                // The thumb is only uploaded when the full image succeeded; either failure counts
                // the photo once.
                boolean thumbOk = fullOk && api.uploadPhoto(context, token, momentId, photoUuid, "thumb", thumbEnc,
                        new ThumbProgress(fullEnc, totalBytes, counter, index, photoCount, progress));
                if (!fullOk || !thumbOk) {
                    failed++;
                }
                index = next;
            }
            // A save that worked except for photos still reports the moment id with an upload
            // error; for example 2 failed photos out of 5 give code upload with label 2.
            error = failed > 0 ? new LabelInfo(4, 0, "upload", String.valueOf(failed)) : null;
        } catch (ApiException3 uq) {
            error = uq.getError();
        } catch (Throwable e) {
            Log.w("PlaceMoments", "Speichern fehlgeschlagen (" + e.getClass().getSimpleName() + ")");
            error = new LabelInfo(6, 0, "error", null);
        }
        // The callback always runs on the main thread, once, with momentId 0 if the moment was
        // never created or loaded.
        final int savedId = momentId;
        final LabelInfo savedError = error;
        mainHandler.post(() -> callback.invoke(savedId, savedError));
    }

    public static final void postProgress(ValueTransform callback, UploadProgress update) {
        // Progress updates are posted, not run directly, so the callback always runs on the main
        // thread in the order posted.
        mainHandler.post(() -> callback.invoke(update));
    }

    /** Encrypts and uploads the given photos under the provided photo uuids; returns the number of failures. */
    public final int uploadPhotos(Context ctx, String token, int momentId, String momentUuid, byte[] k,
            ArrayList uris, ArrayList uuids, SettingsFunction progress)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Unlike saveMoment, this calls progress directly on the current thread and takes each
        // photo uuid from uuids at the same index as the uri, so uuids must have at least as many
        // entries as uris.
        int total = uris.size();
        Iterator iterator = uris.iterator();
        int ui = 0;
        int fails = 0;
        while (iterator.hasNext()) {
            int next = ui + 1;
            Uri uri = (Uri) iterator.next();
            progress.invoke(new UploadProgress(2, ui, total, 0));
            Pair2 pair = BitmapLoader.encodeImagePair(ctx, uri);
            if (pair == null) {
                fails++;
                ui = next;
                continue;
            }
            String photoUuid = (String) uuids.get(ui);
            byte[] fullJpg = (byte[]) pair.first;
            byte[] fullEnc = PlaceCrypto.encryptPhoto(momentUuid, photoUuid, "full", k, fullJpg);
            byte[] thumbJpg = (byte[]) pair.second;
            byte[] thumbEnc = PlaceCrypto.encryptPhoto(momentUuid, photoUuid, "thumb", k, thumbJpg);
            PlaceCrypto.wipe(fullJpg);
            PlaceCrypto.wipe(thumbJpg);
            // Same rule as in saveMoment: the shared total is at least 1 even if both ciphertexts
            // were empty.
            long fullLen = fullEnc.length + thumbEnc.length;
            if (fullLen < 1L) {
                fullLen = 1L;
            }
            IntHolder counter = new IntHolder(-1);
            boolean ok = uploadPhoto(ctx, token, momentId, photoUuid, "full", fullEnc,
                    new PkeListener(fullLen, counter, progress, ui, total));
            // A failed full upload skips the thumb, and each photo adds at most 1 to the count
            // returned.
            boolean thumbOk = ok && uploadPhoto(ctx, token, momentId, photoUuid, "thumb", thumbEnc,
                    new ThumbProgress(fullEnc, fullLen, counter, progress, ui, total));
            if (!ok || !thumbOk) fails++;
            ui = next;
        }
        return fails;
    }

    public final boolean uploadPhoto(Context ctx, String token, int momentId,
            String photoUuid, String variant, byte[] encBytes, ValueTransform progress) {
        ProgressRequestBody fileBody = new ProgressRequestBody(encBytes, OCTET, progress);
        // The blob part's file name is the photo uuid joined to the variant with a dash and a .bin
        // suffix; id, photo_uuid and variant are sent as plain form fields.
        MultipartBody mb = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", String.valueOf(momentId))
                .addFormDataPart("photo_uuid", photoUuid)
                .addFormDataPart("variant", variant)
                .addFormDataPart("blob", photoUuid + "-" + variant + ".bin", fileBody)
                .build();
        Request r = RequestBuilders.newRequestBuilder(
                "https://moments.example/ajax/api_place_moments.php?action=upload_photo")
                .header("Authorization", "Bearer ".concat(token))
                .post(mb).build();
        OkHttpClient client;
        try {
            // A streaming client is preferred for uploads; if it cannot be obtained, the shared
            // API client is used instead.
            client = HttpClients.instance.getStreamingClient(ctx.getApplicationContext());
        } catch (Throwable e) {
            client = httpClient(ctx);
        }
        ApiResponse2 resp = executeRequest(r, client);
        resp.isSuccessful();
        // Success means a 2xx status; the response body is not checked.
        return resp.isSuccessful();
    }

    /** Downloads at most 8 MiB; the bearer token is only sent to the API host itself. */
    public final byte[] downloadBytes(Context context, String url) {
        // A relative path is resolved against the API origin, with a slash added when missing; for
        // example img/a.bin becomes /img/a.bin on that host.
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            if (!url.startsWith("/")) {
                url = "/".concat(url);
            }
            url = "https://moments.example".concat(url);
        }
        Request.Builder builder;
        String requestHost;
        try {
            // A URL that OkHttp cannot parse returns null before any request or token lookup.
            builder = new Request.Builder().url(url).cacheControl(noCacheControl).get();
            requestHost = "";
            try {
                requestHost = HttpUrl.get(url).host();
            } catch (Throwable ignored) {}
        } catch (Throwable e) {
            return null;
        }
        String apiHost = "moments.example";
        try {
            apiHost = HttpUrl.get("https://moments.example").host();
        } catch (Throwable ignored) {}
        String token = null;
        try {
            token = new SessionManager(Objects.requireNonNull(context.getApplicationContext())).getToken();
        } catch (Throwable ignored) {}
        try {
            // The bearer token is only attached when the request host equals the API host, so
            // absolute URLs to other hosts are fetched without credentials.
            if (Objects.equals(requestHost, apiHost) && token != null && !StringTools.isBlank(token)) {
                builder.header("Authorization", "Bearer ".concat(token));
            }
            Request request = builder.build();
            try (Response response = httpClient(context).newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    return null;
                }
                ResponseBody body = response.body();
                // The declared length is checked first, but a body of unknown length reports -1
                // and passes, so the size is checked again after reading; 8388608 bytes is 8 MiB.
                if (body == null || body.contentLength() > 8388608L) {
                    return null;
                }
                byte[] data = body.bytes();
                return data.length > 8388608 ? null : data;
            }
        } catch (Throwable e) {
            // Any failure, including a non-2xx status, yields null rather than an exception.
            return null;
        }
    }

    /** Fetches the public keys of the given users; unusable or mismatching KEM keys are stored as null. */
    public final HashMap fetchPublicKeys(Context context, List userIds, String token)
            throws NoSuchAlgorithmException, ApiException3 {
        HashMap keys = new HashMap<>();
        // Example: ids [9, 4, 9, -1] are requested as "4,9"; non-positive ids are dropped, and
        // with none left no request is made and the map is empty.
        ArrayList positive = new ArrayList<>();
        for (Object id : userIds) {
            if (((Number) id).intValue() > 0) {
                positive.add(id);
            }
        }
        List ids = CollectionsKt.sorted(CollectionsKt.distinct(positive));
        if (!ids.isEmpty()) {
            String joined = CollectionsKt.joinToString(ids, ",", "", "", -1, "...", null);
            JSONObject root = unwrapResponse(getApi(context, Arrays.asList(
                    new Pair2("action", "keys"),
                    new Pair2("user_ids", joined)), token));
            // The key list is accepted under keys, people, items or users, checked in that order;
            // if none is present the result is empty, and everyone then counts as missing.
            JSONArray array = root.optJSONArray("keys");
            if (array == null) {
                array = root.optJSONArray("people");
                if (array == null) {
                    array = root.optJSONArray("items");
                    if (array == null) {
                        array = root.optJSONArray("users");
                        if (array == null) {
                            array = new JSONArray();
                        }
                    }
                }
            }
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject entry = array.optJSONObject(i);
                if (entry == null) continue;
                // Only users the server returns get a map entry, so callers find a missing user
                // through a null lookup.
                int userId = firstInt(entry, "user_id", "id");
                if (userId <= 0) continue;
                String encodedKey = firstString(entry, "kem_public_key");
                byte[] kemKey;
                if (encodedKey.length() > 0) {
                    try {
                        kemKey = PlaceCrypto.fromBase64(encodedKey);
                    } catch (Throwable e) {
                        kemKey = null;
                    }
                } else {
                    kemKey = null;
                }
                String pubHash = firstString(entry, "pub_hash").toLowerCase(Locale.ROOT);
                boolean usable = true;
                // If capable is absent it defaults to whether a key was decoded; capable false
                // marks the key unusable even when a valid key was sent.
                if (optBooleanFlag("capable", entry, kemKey != null)) {
                    boolean valid;
                    // ML-KEM-768 public keys are 1184 bytes long.
                    if (kemKey != null && kemKey.length == 1184) {
                        try {
                            valid = ft.KemCodec.isValidEncapsKey(kemKey);
                        } catch (Throwable e) {
                            valid = false;
                        }
                    } else {
                        valid = false;
                    }
                    if (!valid) {
                        usable = false;
                    }
                } else {
                    usable = false;
                }
                // When the server sends a pub_hash, it must equal the hash of the decoded key; a
                // mismatch drops the KEM key.
                if (usable && pubHash.length() > 0 && kemKey != null && !PlaceCrypto.sha256Hex(kemKey).equals(pubHash)) {
                    Log.w("PlaceMoments",
                            "pub_hash passt nicht zum Schluessel (Person " + userId + ") \u2014 nicht verwendet");
                    usable = false;
                }
                // The X25519 key and the enabled flag are stored even when the KEM key is
                // unusable; enabled only reflects that the field was present, which is what turns
                // on hybrid wrapping in resolveOwnKey and rewrapPeople.
                byte[] x25519Key = KeyWrapHelper.parseX25519PublicKey(entry);
                boolean hasX25519 = entry.has("x25519_public_key");
                keys.put(userId, new BytePairHolder(usable ? kemKey : null, x25519Key, hasX25519));
            }
        }
        return keys;
    }

    public final ApiResponse2 getApi(Context context, List query, String token) {
        HttpUrl url;
        try {
            // Parameters are added through HttpUrl so they are encoded; a URL build failure is
            // returned as status 0, the same as a network error.
            HttpUrl.Builder ub = HttpUrl.get("https://moments.example/ajax/api_place_moments.php").newBuilder();
            for (Pair2 pair : (List<Pair2>) query) {
                ub.addQueryParameter((String) pair.first, (String) pair.second);
            }
            url = ub.build();
        } catch (Throwable e) {
            return new ApiResponse2(0, null, 10);
        }
        // Every GET carries the bearer token and the no-cache, no-store control, and goes through
        // the shared client.
        return executeRequest(ViewUtils.applyCacheControl(new Request.Builder()
                .url(url).header("Authorization", "Bearer ".concat(token)), noCacheControl), httpClient(context));
    }

    public final OkHttpClient httpClient(Context ctx) {
        // Fast path without locking; the volatile read sees a fully built client once one has been
        // published.
        OkHttpClient client = httpClient;
        if (client != null) return client;
        synchronized (this) {
            client = httpClient;
            if (client == null) {
                // The shared default client is copied with its cache removed, so no API response
                // is stored on disk.
                client = HttpClients.instance.getDefaultClient(ctx.getApplicationContext()).newBuilder()
                        .cache(null)
                        .build();
                httpClient = client;
            }
        }
        return client;
    }

    /** Loads and decrypts one moment for editing; returns (summary, content key). */
    public final Pair2 fetchMomentKey(Context ctx, int momentId, String token)
            throws ApiException3, NoSuchAlgorithmException {
        int viewerId = currentUserId(ctx);
        if (viewerId <= 0) throw new ApiException3(new LabelInfo("auth", null, 401));
        ApiResponse2 res = getApi(ctx, Arrays.asList(
                new Pair2("action", "get"),
                new Pair2("id", String.valueOf(momentId))), token);
        JSONObject root = unwrapResponse(res);
        // viewer_minor is read from this response so the later saveStops call can enforce city
        // precision.
        updateViewerMinor(root);
        JSONObject mj = root.optJSONObject("moment");
        if (mj == null) throw new ApiException3(new LabelInfo(6, 0, "not_found", null));
        MeetupDetails details = parseMoment(mj);
        if (details == null) throw new ApiException3(new LabelInfo(6, 0, "not_found", null));
        String momentUuid = details.uuid;
        if (!details.canEdit && details.ownerId != viewerId) {
            throw new ApiException3(new LabelInfo(6, 0, "forbidden", null));
        }
        byte[] cap;
        // The private key is only loaded, which can take up to 40 seconds, when no content key is
        // cached for this uuid.
        if (PlaceCrypto.getCachedKey(momentUuid) == null) {
            Pair2 vk = loadKemPrivateKey(ctx);
            cap = (byte[]) vk.first;
            String code = (String) vk.second;
            if (cap == null) throw new ApiException3(new LabelInfo(4, 0, "own_key", code));
        } else {
            cap = null;
        }
        // A successful unwrap inside decodeMoment puts the key in the cache, which the lookup
        // below depends on.
        RouteSummary route = decodeMoment(details, viewerId, cap);
        // Any decode failure, or a summary with no stops, is reported as own_key, whatever
        // decodeMoment's own failure code was.
        if (!route.isNameEmpty() || route.stops.isEmpty()) {
            throw new ApiException3(new LabelInfo(6, 0, "own_key", null));
        }
        byte[] k = PlaceCrypto.getCachedKey(momentUuid);
        if (k == null) throw new ApiException3(new LabelInfo(6, 0, "own_key", null));
        return new Pair2(route, k);
    }

    public final ApiResponse2 postApi(Context context, String token, String action, List fields) {
        // Every pair must hold strings in both slots; the action travels in the query string and
        // the fields in a form-encoded body.
        FormBody.Builder builder = new FormBody.Builder();
        for (Pair2 pair : (List<Pair2>) fields) {
            builder.add((String) pair.first, (String) pair.second);
        }
        FormBody body = builder.build();
        return executeRequest(RequestHelpers.authorizedPost("Bearer ", token,
                new Request.Builder().url("https://moments.example/ajax/api_place_moments.php?action=".concat(action)),
                "Authorization", body), httpClient(context));
    }

    /** Sends fresh key wraps for participants whose wrap is missing or outdated. */
    public final void rewrapPeople(Context context, String token, RouteSummary summary)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, ApiException3 {
        MeetupDetails route = summary.route;
        // Without a cached content key nothing is sent, so this only has an effect after the
        // moment was decoded or saved in this process.
        byte[] contentKey = PlaceCrypto.getCachedKey(route.uuid);
        if (contentKey != null) {
            ArrayList people = route.people;
            ArrayList needWrap = new ArrayList<>();
            for (int index = 0; index < people.size(); index++) {
                Participant participant = (Participant) people.get(index);
                // The owner is never re-wrapped here, and people the server did not flag keep
                // their existing wraps.
                if (!participant.wrapOk && participant.userId != route.ownerId) {
                    needWrap.add(participant);
                }
            }
            ArrayList userIds = new ArrayList<>(needWrap.size());
            for (int index = 0; index < needWrap.size(); index++) {
                userIds.add(Integer.valueOf(((Participant) needWrap.get(index)).userId));
            }
            if (!userIds.isEmpty()) {
                HashMap keys = fetchPublicKeys(context, userIds, token);
                // Hybrid mode is set when any returned entry carries an X25519 field; it then
                // applies to all of them.
                boolean hybrid = false;
                for (Object value : keys.values()) {
                    if (((BytePairHolder) value).enabled) {
                        hybrid = true;
                        break;
                    }
                }
                JSONArray wraps = new JSONArray();
                for (int index = 0; index < userIds.size(); index++) {
                    int userId = ((Number) userIds.get(index)).intValue();
                    BytePairHolder entry = (BytePairHolder) keys.get(userId);
                    if (entry == null) continue;
                    byte[] hybridKey = entry.secondBytes;
                    byte[] kemKey = entry.firstBytes;
                    // People without a usable KEM key, or without an X25519 key while hybrid is
                    // on, are skipped silently instead of failing the whole rewrap.
                    if (kemKey == null || hybrid && hybridKey == null) continue;
                    wraps.put(PlaceCrypto.wrapContentKey(userId, route.uuid, contentKey, kemKey, hybridKey).toJson());
                }
                if (wraps.length() != 0) {
                    // The rewrap result is ignored; this method never reports a failed upload of
                    // wraps.
                    postApi(context, token, "rewrap", Arrays.asList(
                            new Pair2("id", String.valueOf(route.id)),
                            new Pair2("wraps", wraps.toString()))).isSuccessful();
                }
            }
        }
    }

    /** Saves the stop list; the first entry is the moment itself and must have content. */
    public final void saveStops(Context context, String token, RouteSummary summary, byte[] contentKey, List stops)
            throws ApiException3, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Entry 0 stands for the moment itself, following the layout decodeMoment produces, and it
        // must have content because its fields become the moment's main content.
        StopEntry first = stops.isEmpty() ? null : (StopEntry) stops.get(0);
        boolean coarse = false;
        if (first == null) {
            throw new ApiException3(new LabelInfo(6, 0, "error", null));
        }
        if (!first.hasContent()) {
            throw new ApiException3(new LabelInfo(6, 0, "stop_first", null));
        }
        // Twenty entries means the moment plus 19 stops, the same number parseMoment reads back.
        if (stops.size() > 20) {
            throw new ApiException3(new LabelInfo(6, 0, "stop_limit", null));
        }
        boolean minor = false;
        try {
            minor = new SessionManager(context).isUnder18();
        } catch (Throwable ignored) {}
        // Coarse mode replaces every precision, main and stop alike, with city, using the same
        // minor rule as saveMoment.
        if (minor || Objects.equals(viewerMinor, Boolean.TRUE)) {
            coarse = true;
        }
        MeetupDetails route = summary.route;
        int ownerId = route.ownerId;
        String uuid = route.uuid;
        // The title comes from the summary, not from the entry, since StopEntry carries no title;
        // the moment content is encrypted again with the owner's id on every save.
        PlaceCrypto.EncryptedPayload content = PlaceCrypto.encryptText(uuid, PlaceCrypto.buildPlaceJson(summary.code /* the title */, first.note,
                first.placeName, first.lat, first.lng, coarse ? "city" : PlaceCrypto.normalizePrecision(first.precision),
                first.time), ownerId, contentKey);
        JSONArray stopArray = new JSONArray();
        int size = stops.size();
        for (int index = 1; index < size; index++) {
            StopEntry stop = (StopEntry) stops.get(index);
            String stopUuid;
            // Stops that already have a uuid keep it; new ones get a random uuid, which also goes
            // inside the encrypted payload as sid.
            if (stop.stopUuid.length() != 0 && PlaceCrypto.isNonBlank(stop.stopUuid)) {
                stopUuid = stop.stopUuid;
            } else {
                byte[] uuidBytes = new byte[16];
                PlaceCrypto.secureRandom.nextBytes(uuidBytes);
                stopUuid = PlaceCrypto.toHex(uuidBytes);
            }
            JSONObject stopJson = new JSONObject().put("stop_uuid", stopUuid);
            // A stop without content is sent with its uuid only and no ciphertext.
            if (stop.hasContent()) {
                String precision = coarse ? "city" : PlaceCrypto.normalizePrecision(stop.precision);
                String normalized = PlaceCrypto.normalizePrecision(precision);
                // Coordinates are rounded according to the stop's precision before encryption, so
                // coarse stops never hold exact positions, even inside the ciphertext.
                JSONObject stopContent = new JSONObject().put("v", 1).put("kind", "stop").put("sid", stopUuid)
                        .put("note", StringsKt.take(stop.note, 1000))
                        .put("place_name", StringsKt.take(stop.placeName, 120))
                        .put("lat", PlaceCrypto.roundCoordinate(normalized, stop.lat))
                        .put("lng", PlaceCrypto.roundCoordinate(normalized, stop.lng))
                        .put("precision", normalized);
                // An invalid time is left out rather than stored empty; decodeMoment reads a
                // missing time as empty.
                if (PlaceLog.timePattern.matches(stop.time)) {
                    stopContent.put("time", stop.time);
                }
                JSONArray photoArray = new JSONArray();
                ArrayList validPhotos = new ArrayList<>();
                for (Object photoId : stop.photos) {
                    if (PlaceCrypto.isNonBlank((String) photoId)) {
                        validPhotos.add(photoId);
                    }
                }
                // Photo ids are filtered to non-blank values, made distinct, sorted and cut to the
                // first 10, so the order given by the editor is not kept.
                Iterator iterator = CollectionsKt.take(CollectionsKt.sorted(CollectionsKt.distinct(validPhotos)), 10)
                        .iterator();
                while (iterator.hasNext()) {
                    photoArray.put((String) iterator.next());
                }
                stopContent.put("photos", photoArray);
                // Stop payloads use the same key, moment uuid and owner id as the main content;
                // only the kind field inside tells them apart.
                PlaceCrypto.EncryptedPayload stopCipher = PlaceCrypto.encryptText(route.uuid, stopContent.toString(), ownerId, contentKey);
                stopJson.put("content_iv", stopCipher.nonce).put("content_ct", stopCipher.ciphertext);
            }
            stopArray.put(stopJson);
        }
        // The main content and all stops are sent in one stops_save request, and any server error
        // surfaces as an ApiException3.
        unwrapResponse(postApi(context, token, "stops_save", Arrays.asList(
                new Pair2("id", String.valueOf(route.id)),
                new Pair2("stops", stopArray.toString()),
                new Pair2("content_iv", content.nonce),
                new Pair2("content_ct", content.ciphertext))));
    }
}
