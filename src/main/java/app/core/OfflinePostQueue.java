/*
 * Keeps unsent posts as a JSON array in shared preferences and sends them once a validated network
 * is present. enqueue checks the input, prunes old entries, appends the new one and trims the
 * array to the newest 50 before saving. flushIfOnline checks connectivity and queue length and,
 * guarded by the sending flag, starts a background thread with BackgroundTask2 code 22. sendPost
 * uploads one entry as a multipart form and sorts the reply into three results, and removeNonce
 * drops an entry by its nonce. loadQueue and saveQueue catch their own errors, falling back to an
 * empty array or skipping the write.
 */
package app.core;


import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Offline-Beiträge-Queue.
 *
 * Beiträge werden als JSON-Liste persistiert und gesendet, sobald ein
 * validiertes Netz verfügbar ist.
 *
 * Schema: { content, privacy, gif_url, feeling, location, page_id, uid, ts, nonce }
 *
 * Einträge älter als 7 Tage werden verworfen, höchstens 50 bleiben erhalten.
 *
 * Queue-Persistenz: ft_offline_compose_v1 (SharedPreferences JSON).
 */
public abstract class OfflinePostQueue {
    /**
     * flushIfOnline sets this to true with compareAndSet before a thread starts, so concurrent
     * callers start at most one thread while it stays true.
     */
    public static final AtomicBoolean sending = new AtomicBoolean(false);

    public static final boolean enqueue(Context context, String content, String privacy, String gifUrl, String feeling, String location, int pageId) {
        boolean saved;
        // An entry needs either non-blank content or a non-blank GIF URL. Blank text with a GIF is
        // accepted; blank text without one returns false and touches no storage.
        if (StringUtils.isBlank(content) && (gifUrl == null || StringUtils.isBlank(gifUrl))) {
            return false;
        }
        try {
            // Pruning runs on every enqueue, so the saved array also loses entries older than 7
            // days.
            JSONArray queue = pruneOld(loadQueue(context));
            JSONObject entry = new JSONObject();
            entry.put("content", content);
            // Blank privacy is stored as public. The other optional fields are left out entirely
            // when null or blank, and sendPost tests for them with has.
            entry.put("privacy", StringUtils.isBlank(privacy) ? "public" : privacy);
            if (gifUrl != null && !StringUtils.isBlank(gifUrl)) {
                entry.put("gif_url", gifUrl);
            }
            if (feeling != null && !StringUtils.isBlank(feeling)) {
                entry.put("feeling", feeling);
            }
            if (location != null && !StringUtils.isBlank(location)) {
                entry.put("location", location);
            }
            if (pageId > 0) {
                entry.put("page_id", pageId);
            }
            int userId = 0;
            try {
                // A failing session lookup is ignored, and the entry is then stored without uid.
                userId = new SessionManager(context).getUserId();
            } catch (Throwable th) {
            }
            if (userId > 0) {
                entry.put("uid", userId);
            }
            entry.put("ts", System.currentTimeMillis());
            // The random nonce identifies the entry: sendPost sends it as client_nonce, and
            // removeNonce uses it to delete exactly this entry.
            entry.put("nonce", UUID.randomUUID().toString());
            queue.put(entry);
            try {
                // Only the newest 50 are kept: with 53 entries the loop copies indices 3 to 52. A
                // failure while trimming keeps the untrimmed array.
                if (queue.length() > 50) {
                    JSONArray trimmed = new JSONArray();
                    for (int index = queue.length() - 50; index < queue.length(); index++) {
                        JSONObject item = queue.optJSONObject(index);
                        if (item != null) {
                            trimmed.put(item);
                        }
                    }
                    queue = trimmed;
                }
            } catch (Throwable th2) {
            }
            saveQueue(context, queue);
            // saveQueue catches its own errors, so true is returned once the write has been
            // issued.
            saved = true;
        } catch (Throwable th3) {
            saved = false;
        }
        return saved;
    }

    public static final void flushIfOnline(Context context) {
        Context applicationContext = context.getApplicationContext();
        try {
            // The network must exist and report both INTERNET and VALIDATED. Without a
            // ConnectivityManager, or if these checks throw, the method carries on as if online.
            Object systemService = applicationContext.getSystemService("connectivity");
            ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork == null) {
                    return;
                }
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    return;
                }
                if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return;
                }
            }
        } catch (Throwable th) {
        }
        int length;
        try {
            length = loadQueue(applicationContext).length();
        } catch (Throwable th2) {
            length = 0;
        }
        // An empty or unreadable queue returns before the flag is touched. Otherwise only the
        // caller whose compareAndSet flips false to true starts the thread.
        if (length == 0 || !sending.compareAndSet(false, true)) {
            return;
        }
        new Thread(new BackgroundTask2(applicationContext, 22)).start();
    }

    public static final JSONArray loadQueue(Context context) {
        try {
            String string = context.getApplicationContext().getSharedPreferences("ft_offline_compose_v1", 0).getString("queue", "[]");
            // A missing value defaults to an empty array, and unparseable content also yields an
            // empty array, so callers always get a JSONArray.
            String str = string != null ? string : "[]";
            return new JSONArray(str);
        } catch (Throwable th) {
            return new JSONArray();
        }
    }

    public static final void saveQueue(Context context, JSONArray queue) {
        try {
            SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("ft_offline_compose_v1", 0).edit();
            String string = queue.toString();
            // apply updates the in-memory preferences at once and writes to disk later, so a
            // following loadQueue already sees the new array.
            editor.putString("queue", string).apply();
        } catch (Throwable th) {
        }
    }

    public static final JSONArray pruneOld(JSONArray queue) {
        try {
            long now = System.currentTimeMillis();
            JSONArray kept = new JSONArray();
            int length = queue.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = queue.optJSONObject(i);
                // Entries without ts count as current and are kept. 604800000 ms is 7 days, so an
                // entry stamped 8 days ago is dropped, and so is any element that is not an
                // object.
                if (item != null && now - item.optLong("ts", now) <= 604800000L) {
                    kept.put(item);
                }
            }
            return kept;
        } catch (Throwable th) {
            // On any error the input array is returned unpruned.
            return queue;
        }
    }

    /**
     * Sendet einen Queue-Eintrag. Rückgabe: 0 = gesendet, 1 = Fehler,
     * 2 = vom Server abgelehnt (Meldung in lastErrMsg[0]).
     */
    public static final int sendPost(OkHttpClient client, String token, JSONObject item, String[] lastErrMsg) {
        String responseBody;
        JSONObject jSONObject;
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            String content = item.optString("content", "");
            builder.addFormDataPart("content", content);
            String privacy = item.optString("privacy", "public");
            builder.addFormDataPart("privacy", privacy);
            if (item.has("gif_url")) {
                String gifUrl = item.optString("gif_url");
                builder.addFormDataPart("gif_url", gifUrl);
            }
            if (item.has("feeling")) {
                String feeling = item.optString("feeling");
                builder.addFormDataPart("feeling", feeling);
            }
            if (item.has("location")) {
                String location = item.optString("location");
                builder.addFormDataPart("location", location);
            }
            if (item.has("page_id")) {
                String pageId = item.optString("page_id");
                builder.addFormDataPart("page_id", pageId);
            }
            String nonce = item.optString("nonce", "");
            builder.addFormDataPart("client_nonce", nonce);
            // The call runs synchronously on the calling thread with a bearer token. A network
            // failure lands in the outer catch and returns 1.
            Response response = client.newCall(new Request.Builder().url("https://social.example/ajax/api_post_create.php").header("Authorization", "Bearer " + token).post(builder.build()).build()).execute();
            int result;
            try {
                ResponseBody body = response.body();
                // A missing body becomes an empty string, which fails JSON parsing and so yields
                // 1.
                if (body == null || (responseBody = body.string()) == null) {
                    responseBody = "";
                }
                try {
                    jSONObject = new JSONObject(responseBody);
                } catch (Throwable th) {
                    jSONObject = null;
                }
                if (jSONObject == null) {
                    response.close();
                    return 1;
                }
                // HTTP 200 with success true gives 0, and HTTP 200 with success false gives 1.
                // HTTP 400 with success false gives 2 and fills lastErrMsg[0]. HTTP 500 gives 1.
                result = response.isSuccessful() ? jSONObject.optBoolean("success") ? 0 : 1 : (response.code() == 400 && jSONObject.has("success") && !jSONObject.optBoolean("success")) ? 2 : 1;
                if (result == 2) {
                    lastErrMsg[0] = jSONObject.optString("message", "");
                }
            } catch (Throwable th) {
                // If reading fails, the response is closed with the exception attached and the
                // entry counts as failed.
                CloseableKt.closeFinally(response, th);
                return 1;
            }
            response.close();
            return result;
        } catch (Throwable th2) {
            return 1;
        }
    }

    public static final JSONArray removeNonce(JSONArray queue, String nonce) {
        JSONArray kept = new JSONArray();
        int length = queue.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = queue.optJSONObject(i);
            // Entries whose nonce differs are copied. Every entry with a matching nonce is
            // removed, as are elements that are not objects.
            if (item != null && !Intrinsics.areEqual(item.optString("nonce"), nonce)) {
                kept.put(item);
            }
        }
        return kept;
    }
}
