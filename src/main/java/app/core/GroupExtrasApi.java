/*
 * Talks to one group-extras HTTP endpoint with a bearer token and turns its JSON into challenge,
 * chat message and market listing objects. buildUrl adds an action and query pairs to the base
 * URL, and sendRequest adds the token and queues the call on a client chosen by the streaming
 * flag. The static parsers turn missing fields, JSON null, the text "null", blank values and
 * non-https links into fixed defaults. The alias members at the end just forward to these methods.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class GroupExtrasApi {

    public final String authToken;

    public final String baseUrl;

    public final Context appContext;

    /**
     * The price_type values listed; parseMarketItem falls back to "fixed", the first of them, when
     * none is given.
     */
    public static final List<String> LISTING_PRICE_TYPES = CollectionsKt.arrayListOf(new String[]{"fixed", "negotiable", "free", "trade"});

    /**
     * Maps image MIME types to file extensions: both image/jpeg and image/jpg give jpg, and a type
     * not listed has no entry.
     */
    public static final Map<String, String> IMAGE_EXTENSIONS = (Map) MapUtils.mapOf(new Pair2("image/jpeg", "jpg"), new Pair2("image/jpg", "jpg"), new Pair2("image/png", "png"), new Pair2("image/webp", "webp"));

    public GroupExtrasApi(Context context, String authToken) {
        this.authToken = authToken;
        // Only the application context is stored, so pending requests do not keep the passed
        // activity or view context reachable.
        this.appContext = context.getApplicationContext();
        this.baseUrl = "https://social.example/ajax/api_group_extras.php";
    }

    /**
     * With a null body no method is set, so OkHttp sends a GET, otherwise a POST. If building
     * fails, the callback gets (null, 0) at once on the calling thread and nothing is sent.
     * streaming selects HttpClientProvider2's streaming client rather than the default one.
     */
    public final void sendRequest(String url, RequestBody body, boolean streaming, ResultCallback4 callback) {
        Request.Builder builder = AppHelpers5.newRequestBuilder(url).header("Authorization", "Bearer ".concat(this.authToken));
        if (body != null) {
            builder.post(body);
        }
        Request request;
        try {
            request = builder.build();
        } catch (Exception e) {
            callback.invoke(null, 0);
            return;
        }
        HttpClientProvider2 provider = HttpClientProvider2.instance;
        Context context = this.appContext;
        context.getClass();
        (streaming ? provider.getStreamingClient(context) : provider.getDefaultClient(context)).newCall(request).enqueue(new ResponseCallback2(callback, 12));
    }

    /**
     * Returns null for a null object and for a missing, JSON-null, "null" or blank message, so
     * callers only need a null test.
     */
    public static String parseMessage(JSONObject json) {
        if (json == null) {
            return null;
        }
        String message = optStringField(json, "message");
        if (!StringUtils.isBlank(message)) {
            return message;
        }
        return null;
    }

    public static ChallengeData parseChallenge(JSONObject json) {
        int id = json.optInt("id");
        String title = optStringField(json, "title");
        String description = optStringField(json, "description");
        String startDate = optStringField(json, "start_date");
        String endDate = optStringField(json, "end_date");
        // goal is 30 when absent and is raised to at least 1, e.g. 0 or -5 becomes 1.
        int goal = json.optInt("goal", 30);
        if (goal < 1) {
            goal = 1;
        }
        int participants = json.optInt("participants", 0);
        String state = optStringField(json, "state");
        // A blank, missing or "null" state becomes "active".
        if (StringUtils.isBlank(state)) {
            state = "active";
        }
        // percent goes through AppUtils6.coerceInt with bounds 0 and 100. The other counters
        // default to 0 and the flags to false when absent.
        return new ChallengeData(id, title, description, startDate, endDate, goal, participants, state, json.optInt("days_left", 0), json.optInt("starts_in", 0), json.optBoolean("joined", false), json.optInt("progress", 0), json.optInt("streak", 0), json.optBoolean("done_today", false), AppUtils6.coerceInt(json.optInt("percent", 0), 0, 100), json.optBoolean("can_join", false), json.optBoolean("can_checkin", false), optStringField(json, "creator_name"));
    }

    public static ChatMessage2 parseChatMessage(JSONObject json) {
        int id = json.optInt("id");
        int senderId = json.optInt("sender_id");
        String displayName = optStringField(json, "display_name");
        // A blank display_name is replaced by whatever username holds, which may itself be empty.
        if (StringUtils.isBlank(displayName)) {
            displayName = optStringField(json, "username");
        }
        String avatarUrl = sanitizeHttpsUrl(optStringField(json, "avatar"));
        String message = optStringField(json, "message");
        String sentAt = optStringField(json, "sent_at");
        boolean isOwn = json.optBoolean("is_own", false);
        return new ChatMessage2(id, senderId, displayName, avatarUrl, message, sentAt, isOwn);
    }

    public static Listing parseMarketItem(JSONObject json) {
        int id = json.optInt("id");
        String title = optStringField(json, "title");
        String description = optStringField(json, "description");
        String price = optStringField(json, "price");
        // Missing or blank values give price "0.00", price_type "fixed" and status "active", so a
        // Listing never holds blanks for these three.
        if (StringUtils.isBlank(price)) {
            price = "0.00";
        }
        String priceType = optStringField(json, "price_type");
        if (StringUtils.isBlank(priceType)) {
            priceType = "fixed";
        }
        String status = optStringField(json, "status");
        if (StringUtils.isBlank(status)) {
            status = "active";
        }
        String imageUrl = sanitizeHttpsUrl(optStringField(json, "image_url"));
        String createdAt = optStringField(json, "created_at");
        String displayName = optStringField(json, "display_name");
        if (StringUtils.isBlank(displayName)) {
            displayName = optStringField(json, "username");
        }
        return new Listing(id, title, description, price, priceType, status, imageUrl, createdAt, displayName, sanitizeHttpsUrl(optStringField(json, "avatar")), json.optBoolean("is_own", false), json.optBoolean("can_mark_sold", false), json.optBoolean("can_remove", false));
    }

    /**
     * Only positive afterId and beforeId are sent, so 0 means no bound. E.g. group 7, afterId 0,
     * beforeId 50 gives action=chat&group_id=7&before_id=50. The request has no body, so it is a
     * GET on the default client.
     */
    public final void fetchChatMessages(int groupId, int afterId, int beforeId, TripleParamFunction callback) {
        ArrayList params = new ArrayList();
        DrawableFactory.addPair("group_id", String.valueOf(groupId), params);
        if (afterId > 0) {
            DrawableFactory.addPair("after_id", String.valueOf(afterId), params);
        }
        if (beforeId > 0) {
            DrawableFactory.addPair("before_id", String.valueOf(beforeId), params);
        }
        Pair2[] pairs = (Pair2[]) params.toArray(new Pair2[0]);
        sendRequest(buildUrl("chat", (Pair2[]) Arrays.copyOf(pairs, pairs.length)), null, false, new ResponseHandler7(this, callback));
    }

    /**
     * Parameters are added through HttpUrl.Builder, which percent-encodes them. If baseUrl cannot
     * be parsed, the fallback string carries only the action and none of the extra pairs.
     */
    public final String buildUrl(String action, Pair2... params) {
        HttpUrl parsed = HttpUrl.Companion.parse(this.baseUrl);
        if (parsed != null) {
            HttpUrl.Builder builder = parsed.newBuilder();
            if (builder != null) {
                builder.addQueryParameter("action", action);
                for (Pair2 param : params) {
                    String name = (String) param.first;
                    Object value = param.second;
                    // A null value throws NullPointerException here.
                    value.getClass();
                    builder.addQueryParameter(name, (String) value);
                }
                return builder.build().toString();
            }
        }
        return HashUtils.concat3(this.baseUrl, "?action=", action);
    }

    public static String sanitizeHttpsUrl(String url) {
        String trimmed = StringsKt.trim(url).toString();
        if (StringsKt.startsWith(trimmed, "https://", false)) {
            return trimmed;
        }
        return null;
    }

    // Treats JSON null and the literal text "null" as an empty value.
    public static String optStringField(JSONObject json, String field) {
        // org.json's isNull is true for a missing key as well as for JSON null, so both give "".
        if (json.isNull(field)) {
            return "";
        }
        String value = json.optString(field, "");
        if (Intrinsics.areEqual(value, "null")) {
            value = "";
        }
        value.getClass();
        return value;
    }

    // ---- The names other callers use for the members above

    /** The listing price types (see LISTING_PRICE_TYPES). */
    public static final List<String> LISTING_KINDS = LISTING_PRICE_TYPES;

    public static String errorMessage(JSONObject json) {
        return parseMessage(json);
    }

    public static String readString(JSONObject json, String field) {
        return optStringField(json, field);
    }

    public static String optString(JSONObject json, String field) {
        return optStringField(json, field);
    }

    public static String parseError(JSONObject json) {
        return parseMessage(json);
    }

    /**
     * Despite its name this sends a GET when body is null, exactly as sendRequest does.
     */
    public final void post(String url, RequestBody body, boolean streaming, ResultCallback4 callback) {
        sendRequest(url, body, streaming, callback);
    }

    public static ChatMessage2 parseChat(JSONObject json) {
        return parseChatMessage(json);
    }

    public static Listing parseListing(JSONObject json) {
        return parseMarketItem(json);
    }
}
