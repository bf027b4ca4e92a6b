/*
 * Fetches a live replay record over HTTP and turns its JSON body into a VideoRecord.
 * fetchLiveReplay builds an authorized GET that bypasses the cache and enqueues it on the default
 * client, passing the outcome to a ResponseCallback4. If building the request throws, the callback
 * instead gets a null result posted on the main thread. parseLiveReplay reads every field through
 * defaults, so absent or JSON null keys become empty strings, zeros, false or null.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.CacheControl;
import okhttp3.Request;

import org.json.JSONObject;

public final class LiveReplayUtils {
    /**
     * Shared handler on the main looper, used to deliver the build-failure result on the UI
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void fetchLiveReplay(int replayId, Context context, ValueTransform callback, String token) {
        // Only the application context is passed on to the client provider.
        Context context2 = context.getApplicationContext();
        // Always hit the network, never the HTTP cache.
        Request build = null;
        try {
            build = new Request.Builder()
                    .url("https://social.example/ajax/api_live_replay.php?action=get&replay_id=" + replayId)
                    .header("Authorization", "Bearer ".concat(token))
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .get()
                    .build();
        } catch (Throwable it) {
            // A failure while building, for example from an invalid header value, is reported as a
            // null result on the main thread, and no call is made.
            mainHandler.post(new StringCallbackTask(2, callback, null));
            return;
        }
        HttpClientProvider.INSTANCE.getDefaultClient(context2).newCall(build).enqueue(new ResponseCallback4(8, callback));
    }

    /** Returns the key's string value, or "" when the key is absent or JSON null. */
    public static String optStringOrEmpty(JSONObject obj, String key) {
        if (!obj.has(key) || obj.isNull(key)) {
            return "";
        }
        String optString = obj.optString(key, "");
        return optString;
    }

    public static final VideoRecord parseLiveReplay(JSONObject body) {
        String str;
        String str2;
        String str3;
        Boolean bValueOf;
        boolean optBoolean;
        boolean optBoolean2;
        int iOptInt = body.optInt("id");
        String strOptStringOrEmpty = optStringOrEmpty(body, "titel");
        String strOptStringOrEmpty2 = optStringOrEmpty(body, "beschreibung");
        int iOptInt2 = body.optInt("dauer_sek", 0);
        int iOptInt3 = body.optInt("aufrufe", 0);
        String str4 = optStringOrEmpty(body, "sichtbarkeit");
        // A blank or missing visibility becomes private.
        if (StringUtils.isBlank(str4)) {
            str = "private";
        } else {
            str = str4;
        }
        String str5 = optStringOrEmpty(body, "erstellt_at");
        int iOptInt4 = body.optInt("quelle_vod_id", 0);
        // The source-present flag stays null when it is absent or JSON null, which keeps unknown
        // apart from false.
        if (!body.has("quelle_vorhanden") || body.isNull("quelle_vorhanden")) {
            str2 = str;
            str3 = str5;
            bValueOf = null;
        } else {
            str2 = str;
            str3 = str5;
            bValueOf = Boolean.valueOf(body.optBoolean("quelle_vorhanden"));
        }
        int i = iOptInt4;
        boolean z2 = false;
        // The remaining flags default to false when absent or null; quelle_hls relies on
        // optBoolean's own false default.
        if (body.has("veroeffentlicht") && !body.isNull("veroeffentlicht")) {
            optBoolean = body.optBoolean("veroeffentlicht");
        } else {
            optBoolean = false;
        }
        if (body.has("ist_geloescht") && !body.isNull("ist_geloescht")) {
            optBoolean2 = body.optBoolean("ist_geloescht");
        } else {
            optBoolean2 = false;
        }
        if (body.has("vom_team_verborgen") && !body.isNull("vom_team_verborgen")) {
            z2 = body.optBoolean("vom_team_verborgen");
        }
        return new VideoRecord(iOptInt, strOptStringOrEmpty, strOptStringOrEmpty2, iOptInt2, iOptInt3, str2, optBoolean, optBoolean2, str3, bValueOf, i, z2, body.optBoolean("quelle_hls", false));
    }
}
