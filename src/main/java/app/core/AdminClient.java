/*
 * Calls a group admin endpoint over HTTP and parses its JSON into invite-link objects. buildUrl
 * adds an action query parameter and any extra pairs. sendRequest attaches the stored token as a
 * bearer header and enqueues the call on a shared client, so results arrive later through the
 * callback wrappers. loadCategories and loadList build their URLs this way. The static parsers
 * turn missing, JSON-null or literal "null" strings into empty text.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class AdminClient {

    public final String token;
    public final Context context;

    public AdminClient(Context context, String token) {
        this.context = context;
        this.token = token;
    }

    // -----------------------------------------------------------------------
    // Low-level HTTP helper
    // -----------------------------------------------------------------------

    public static String buildUrl(String action, Pair2<String, String>... params) {
        // When the base parses, every pair is added as an encoded query parameter, e.g. action
        // "list" with tab=discover gives ...api_group.php?action=list&tab=discover.
        HttpUrl parsedBase = HttpUrl.parse("https://app.example/ajax/api_group.php");
        if (parsedBase != null) {
            HttpUrl.Builder builder = parsedBase.newBuilder();
            if (builder != null) {
                builder.addQueryParameter("action", action);
                for (Pair2<String, String> param : params) {
                    builder.addQueryParameter(param.first, param.second);
                }
                return builder.build().toString();
            }
        }
        // This fallback keeps only the unencoded action and drops all extra parameters.
        return "https://app.example/ajax/api_group.php?action=" + action;
    }

    /**
     * Sends a request with the bearer token; a form body makes it a POST.
     * The callback gets null if the request can't be built.
     */
    public void sendRequest(String url, FormBody body, ValueTransform callback) {
        Request.Builder builder = AppHelpers5.newRequestBuilder(url)
            .header("Authorization", "Bearer ".concat(token));
        if (body != null) {
            builder.post(body);
        }
        Request request;
        // Only build() is guarded here; if it throws, the callback gets null and no call is
        // enqueued.
        try {
            request = builder.build();
        } catch (Exception unused) {
            callback.invoke(null);
            return;
        }
        // The call is enqueued, so this method returns before any response exists.
        HttpClientProvider2.INSTANCE.getDefaultClient(context).newCall(request).enqueue(new JsonResponseCallback4(22, callback));
    }

    /** Parse the "message" field from a JSON response, or null. */
    public static String parseMessage(JSONObject json) {
        if (json != null) {
            String msg = json.optString("message");
            // Blank text and the literal string "null" both count as no message.
            if (msg != null && !StringsKt.isBlank(msg) && !msg.equals("null")) {
                return msg;
            }
        }
        return null;
    }

    public static GroupInviteLink parseLink(JSONObject json) {
        int id = json.optInt("id");
        String url = getStringOrEmpty(json, "url");
        // Absent counts default to 0.
        int maxUses = json.optInt("max_uses", 0);
        int used = json.optInt("used_count", 0);
        String expiresAt = getStringOrEmpty(json, "expires_at");
        // A blank expiry becomes null, so a link with no expiry carries null rather than empty
        // text.
        if (StringUtils.isBlank(expiresAt)) {
            expiresAt = null;
        }
        boolean requiresApproval = json.optBoolean("requires_approval", false);
        String creator = getStringOrEmpty(json, "creator_name");
        String createdAt = getStringOrEmpty(json, "created_at");
        // is_active defaults to true when absent, while the expired and maxed flags default to
        // false.
        boolean isActive = json.optBoolean("is_active", true);
        boolean isExpired = json.optBoolean("is_expired", false);
        boolean isMaxed = json.optBoolean("is_maxed", false);
        GroupInviteLink link = new GroupInviteLink(id, url, maxUses, used, expiresAt, requiresApproval, creator, createdAt, isActive, isExpired, isMaxed);
        return link;
    }

    public static String getStringOrEmpty(JSONObject json, String key) {
        // isNull covers both a missing key and an explicit JSON null, so either gives "".
        String result = json.isNull(key) ? "" : json.optString(key, "");
        // A stored literal "null" string is also turned into "".
        if (Intrinsics.areEqual(result, "null")) {
            return "";
        }
        return result;
    }

    public static java.util.ArrayList<GroupInviteLink> parseLinks(JSONObject json) {
        java.util.ArrayList<GroupInviteLink> list = new java.util.ArrayList<>();
        // A missing or non-array "links" value yields an empty list.
        JSONArray arr = json.optJSONArray("links");
        if (arr != null) {
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                JSONObject o = arr.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                if (o != null) list.add(parseLink(o));
            }
        }
        return list;
    }

    /**
     * Loads the group categories.
     */
    public void loadCategories(ValueTransform callback) {
        sendRequest(buildUrl("categories"), null, new ApiResponseParser(this, callback));
    }

    /**
     * Loads a page of groups from the discover tab, 30 at a time.
     *
     * @param search
     *          optional search text, sent trimmed
     * @param categoryId category filter, ignored unless positive
     * @param sortKey value of the `sort` parameter
     * @param offset
     *          pagination offset, negative values are sent as 0
     */
    public static void loadList(
        AdminClient client,
        String search,
        int categoryId,
        String sortKey,
        int offset,
        ValueTransform callback) {
        ArrayList<Pair2<String, String>> params = CollectionsKt.arrayListOf(
            new Pair2<>("tab", "discover"),
            new Pair2<>("sort", sortKey),
            new Pair2<>("offset", String.valueOf(offset < 0 ? 0 : offset)),
            new Pair2<>("limit", String.valueOf(30))
        );
        // A blank or null search adds no q parameter. Otherwise the trimmed text is sent.
        if (!StringUtils.isBlank(search)) {
            JsonFieldReader.addParam("q", StringsKt.trim(search).toString(), params);
        }
        // Zero or a negative category id sends no category filter.
        if (categoryId > 0) {
            JsonFieldReader.addParam("category", String.valueOf(categoryId), params);
        }
        // The list becomes an array so it can be passed to buildUrl's varargs.
        Pair2[] pairArr = params.toArray(new Pair2[0]);
        client.sendRequest(buildUrl("list", Arrays.copyOf(pairArr, pairArr.length)), null, new ResponseHandler6(client, callback, offset));
    }
}
