/*
 * Builds live-stream API URLs and turns stream JSON objects into DiscoveryStream values. The
 * client is built lazily by a SynchronizedLazy around a LambdaDispatcher that holds this parser,
 * so it is created on first use rather than in the constructor.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class LiveStreamParser {
    public final Context context;
    /** The session token, sent as the Bearer token of the stream requests. */
    public final String token;
    public final SynchronizedLazy client;

    public LiveStreamParser(Activity context, String token) {
        this.context = context;
        this.token = token;
        LambdaDispatcher factory = new LambdaDispatcher(0, this);
        this.client = new SynchronizedLazy(factory);
    }

    public static final DiscoveryStream parseStream(LiveStreamParser liveStreamParser, JSONObject jSONObject) {
        // Missing numeric fields fall back to 0, false or 0.0. category defaults to "Allgemein",
        // and thumbnail, started_at and streamer_avatar become null when absent or blank.
        return new DiscoveryStream(jSONObject.optInt("id"), jSONObject.optInt("user_id"), jSONObject.optString("title"), DrawableFactory.readString(jSONObject.optString("title"), "description", jSONObject), optNonBlankString(jSONObject, "thumbnail"), jSONObject.optString("category", "Allgemein"), jSONObject.optInt("viewer_count"), jSONObject.optInt("likes_count"), jSONObject.optBoolean("is_mature"), optNonBlankString(jSONObject, "started_at"), jSONObject.optString("streamer_name"), DrawableFactory.readString(jSONObject.optString("streamer_name"), "streamer_username", jSONObject), optNonBlankString(jSONObject, "streamer_avatar"), jSONObject.optBoolean("streamer_verified"), jSONObject.optInt("friends_watching", 0), jSONObject.optBoolean("is_followed", false), jSONObject.optDouble("score", 0.0d));
    }

    public static String buildSearchUrl(SortOrder sort, String category, String query) throws UnsupportedEncodingException {
        String trimmed;
        String str = null;
        if (query != null) {
            trimmed = StringsKt.trim(query).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        // A trimmed query of at least 2 characters wins, and sort and category are then ignored. "
        // cats " gives "...action=search&q=cats", but " a " falls through to the listing URL.
        if (trimmed.length() >= 2) {
            return CommonUtils.concatTwo("https://social.example/ajax/api_live.php?action=search&q=", URLEncoder.encode(trimmed, "UTF-8"));
        }
        StringBuilder sb = new StringBuilder("https://social.example/ajax/api_live.php?action=");
        // sortType becomes the action, and &sort= is added only when sortKey is non-null.
        sb.append(sort.sortType);
        String key = sort.sortKey;
        if (key != null) {
            sb.append("&sort=");
            sb.append(key);
        }
        if (category != null) {
            str = StringsKt.trim(category).toString();
        }
        if (str == null) {
            str = "";
        }
        // A blank category, or "all" in any case, adds no filter. "Music" adds "&category=Music",
        // URL-encoded as UTF-8.
        if (str.length() > 0 && !str.equalsIgnoreCase("all")) {
            sb.append("&category=");
            sb.append(URLEncoder.encode(str, "UTF-8"));
        }
        String sb2 = sb.toString();
        return sb2;
    }

    public static final String optNonBlankString(JSONObject jSONObject, String str) {
        // Returns null for a missing key, a JSON null, a blank value, or the literal text "null".
        // Otherwise it returns the string.
        if (!jSONObject.isNull(str)) {
            String optString = jSONObject.optString(str);
            if (!StringUtils.isBlank(optString) && !optString.equals("null")) {
                return optString;
            }
        }
        return null;
    }
}
