/*
 * Talks to one group-extras endpoint. buildUrl turns an action and string pairs into a query URL,
 * and sendRequest sends it with the bearer token through the shared HTTP client. The static
 * parsers turn JSON replies into GxFile, PollData2 and ReactionSummary values. loadOverview chains
 * these for a group, with ApiResponseParser sitting between the reply and the caller's callback.
 * Absent or JSON-null string fields become empty strings through optStringOrEmpty, and missing
 * numbers become 0.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.SetsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PollClient {
    /**
     * Lower-case extensions without a dot. Lookup is case-sensitive, so an upper-case extension
     * such as JPG is not in the set.
     */
    public static final Set ALLOWED_EXTENSIONS = SetsKt.setOf(new String[]{"jpg", "jpeg", "png", "gif", "webp", "pdf", "doc", "docx", "xls",
            "xlsx", "ppt", "pptx", "txt", "zip", "csv"});
    /**
     * The only reaction keys that parseReactions accepts, both in counts and in mine. Any other
     * key is dropped.
     */
    public static final List REACTIONS = ArraysKt.toList(new String[]{"like", "love", "haha", "wow", "sad", "angry"});
    private static final String ENDPOINT = "https://app.example/ajax/api_group_extras.php";

    public final ActionHost activity;

    public final String token;

    public PollClient(ActionHost activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    /**
     * Adds action first, then each pair in the given order, and HttpUrl percent-encodes them. So
     * an overview action with the pair group_id and "7" yields the endpoint plus
     * ?action=overview&group_id=7. Each pair's second value must be a non-null String: null throws
     * NullPointerException, and any other type throws ClassCastException.
     */
    public static String buildUrl(String action, Pair2... params) {
        HttpUrl parsedUrl = HttpUrl.Companion.parse(ENDPOINT);
        if (parsedUrl != null) {
            HttpUrl.Builder builderNewBuilder = parsedUrl.newBuilder();
            if (builderNewBuilder != null) {
                builderNewBuilder.addQueryParameter("action", action);
                for (Pair2 it : params) {
                    String str = (String) it.first;
                    Object second = it.second;
                    second.getClass();
                    builderNewBuilder.addQueryParameter(str, (String) second);
                }
                return builderNewBuilder.build().toString();
            }
        }
        // Reached only if the constant endpoint fails to parse. This path appends action without
        // encoding and ignores every pair.
        return "https://app.example/ajax/api_group_extras.php?action=".concat(action);
    }

    public static GxFile parseAttachment(JSONObject root) {
        int id = root.optInt("id");
        String strOptStringOrEmpty = optStringOrEmpty(root, "name");
        long jOptLong = root.optLong("size", 0L);
        String strOptStringOrEmpty2 = optStringOrEmpty(root, "type");
        String strOptStringOrEmpty3 = optStringOrEmpty(root, "created_at");
        int uploaderId = root.optInt("uploader_id");
        String strOptStringOrEmpty4 = optStringOrEmpty(root, "display_name");
        if (StringChecks.isBlank(strOptStringOrEmpty4)) {
            strOptStringOrEmpty4 = optStringOrEmpty(root, "username");
        }
        String strOptStringOrEmpty5 = optStringOrEmpty(root, "url");
        if (!StringsKt.startsWith(strOptStringOrEmpty5, "https://", false)) {
            strOptStringOrEmpty5 = null;
        }
        return new GxFile(id, strOptStringOrEmpty, jOptLong, strOptStringOrEmpty2, strOptStringOrEmpty3, uploaderId, strOptStringOrEmpty4, strOptStringOrEmpty5);
    }

    public static PollData2 parsePoll(JSONObject root) {
        ArrayList arrayList = new ArrayList();
        // Entries in options that are not JSON objects are skipped, so the option list can be
        // shorter than the array. A blank ends_at is stored as null.
        JSONArray jSONArrayOptJSONArray = root.optJSONArray("options");
        if (jSONArrayOptJSONArray != null) {
            int length = jSONArrayOptJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i);
                if (jSONObjectOptJSONObject != null) {
                    arrayList.add(new PollOption3(optStringOrEmpty(jSONObjectOptJSONObject, "text"), jSONObjectOptJSONObject.optInt("id"), jSONObjectOptJSONObject.optInt("votes", 0), jSONObjectOptJSONObject.optBoolean("voted", false)));
                }
            }
        }
        int id = root.optInt("id");
        int groupId = root.optInt("group_id");
        String strOptStringOrEmpty2 = optStringOrEmpty(root, "question");
        boolean zOptBoolean = root.optBoolean("is_multiple", false);
        String strOptStringOrEmpty3 = optStringOrEmpty(root, "ends_at");
        String str = StringChecks.isBlank(strOptStringOrEmpty3) ? null : strOptStringOrEmpty3;
        boolean zOptBoolean2 = root.optBoolean("ended", false);
        String strOptStringOrEmpty4 = optStringOrEmpty(root, "created_at");
        int creatorId = root.optInt("creator_id");
        String strOptStringOrEmpty5 = optStringOrEmpty(root, "display_name");
        if (StringChecks.isBlank(strOptStringOrEmpty5)) {
            strOptStringOrEmpty5 = optStringOrEmpty(root, "username");
        }
        // Summed option votes are only the fallback for total_votes. With options at 3 and 4 votes
        // and no total_votes key, the total is 7, but a server value wins even if it differs.
        Iterator it = arrayList.iterator();
        int i2 = 0;
        while (it.hasNext()) {
            i2 += ((PollOption3) it.next()).votes;
        }
        int iOptInt2 = root.optInt("total_votes", i2);
        boolean zOptBoolean3 = root.optBoolean("my_voted", false);
        boolean zOptBoolean4 = root.optBoolean("can_vote", false);
        return new PollData2(id, groupId, strOptStringOrEmpty2, zOptBoolean, str, zOptBoolean2, strOptStringOrEmpty4, creatorId, strOptStringOrEmpty5, arrayList, iOptInt2, zOptBoolean3, zOptBoolean4);
    }

    /**
     * Accepts a null object and then returns empty maps, total 0 and no own reactions. Counts keep
     * the JSON key order through LinkedHashMap and keep only positive values.
     */
    public static ReactionSummary parseReactions(JSONObject jSONObject) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        String str = null;
        JSONObject counts = jSONObject != null ? jSONObject.optJSONObject("counts") : null;
        List reactions = REACTIONS;
        if (counts != null) {
            Iterator<String> itKeys = counts.keys();
            while (itKeys.hasNext()) {
                String next = itKeys.next();
                int iOptInt = counts.optInt(next, 0);
                if (iOptInt > 0 && reactions.contains(next)) {
                    linkedHashMap.put(next, Integer.valueOf(iOptInt));
                }
            }
        }
        String strOptString;
        if (jSONObject != null) {
            // isNull is checked first because optString would turn a JSON null into the text null.
            // An own reaction outside REACTIONS is also reduced to null.
            strOptString = jSONObject.isNull("mine") ? null : jSONObject.optString("mine", "");
            if (strOptString == null || !reactions.contains(strOptString)) {
                strOptString = null;
            }
        } else {
            strOptString = null;
        }
        Collection collectionValues = linkedHashMap.values();
        collectionValues.getClass();
        int total = CollectionsKt.sumOfInt(collectionValues);
        if (jSONObject != null) {
            // A server total overrides the sum, so counts of 2 and 1 with total 5 report 5.
            total = jSONObject.optInt("total", total);
        }
        // These six fixed emoji strings are left out of the custom-emoji map. Only other strings
        // with a positive count that EmojiUtils accepts as valid are kept.
        Set setV0 = SetsKt.setOf(new String[]{"\ud83d\udc4d", "\u2764\ufe0f", "\ud83d\ude02", "\ud83d\ude2e", "\ud83d\ude22",
                "\ud83d\ude21"});
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        JSONObject emojiCounts = jSONObject != null ? jSONObject.optJSONObject("emoji_counts") : null;
        if (emojiCounts != null) {
            Iterator<String> itKeys2 = emojiCounts.keys();
            while (itKeys2.hasNext()) {
                String next2 = itKeys2.next();
                int iOptInt3 = emojiCounts.optInt(next2, 0);
                if (iOptInt3 > 0 && !setV0.contains(next2) && EmojiUtils.isValidEmoji(next2)) {
                    linkedHashMap2.put(next2, Integer.valueOf(iOptInt3));
                }
            }
        }
        if (jSONObject != null) {
            String strOptString2 = jSONObject.optString("mine_emoji", "");
            // The own custom emoji is kept only if it survived the filter above, so an unknown or
            // zero-count one becomes null.
            if (strOptString2 != null && strOptString2.length() > 0 && linkedHashMap2.containsKey(strOptString2)) {
                str = strOptString2;
            }
        }
        return new ReactionSummary(linkedHashMap, total, strOptString, linkedHashMap2, str);
    }

    /**
     * Returns "" for an absent key, a JSON null or the literal text null. Other values come back
     * as optString renders them, so the number 5 becomes "5".
     */
    public static String optStringOrEmpty(JSONObject jSONObject, String str) {
        if (jSONObject.isNull(str)) {
            return "";
        }
        String strOptString = jSONObject.optString(str, "");
        if (!Intrinsics.areEqual(strOptString, "null")) {
            return strOptString;
        }
        return "";
    }

    /**
     * Returns null for a null object, a missing or blank message, or the text null, so callers
     * test a single value.
     */
    public static String parseMessage(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        String strOptString = jSONObject.optString("message");
        return (strOptString == null || StringChecks.isBlank(strOptString) || strOptString.equals("null")) ? null : strOptString;
    }

    /**
     * A non-null form body makes the request a POST; otherwise OkHttp's default GET is used. If
     * build() throws, the callback gets null at once and nothing is sent. Otherwise the call is
     * enqueued on the activity's client, and JsonResponseCallback4 (mode 24) holds the callback.
     */
    public final void sendRequest(String url, FormBody formBody, ValueTransform callback) {
        Request.Builder builderHeader = AppHelpers5.newRequestBuilder(url).header("Authorization", "Bearer ".concat(this.token));
        if (formBody != null) {
            builderHeader.post(formBody);
        }
        Request requestBuild;
        try {
            requestBuild = builderHeader.build();
        } catch (Exception unused) {
            callback.invoke(null);
            return;
        }
        HttpClientProvider2.instance.getDefaultClient(this.activity).newCall(requestBuild).enqueue(new JsonResponseCallback4(24, callback));
    }

    /**
     * Sends a GET for the overview action, with group_id as a decimal string. ApiResponseParser
     * mode 19 wraps the callback.
     */
    public final void loadOverview(int groupId, ValueTransform callback) {
        Pair2[] pair2Arr = new Pair2[1];
        String strValueOf = String.valueOf(groupId);
        pair2Arr[0] = new Pair2("group_id", strValueOf);
        sendRequest(buildUrl("overview", pair2Arr), null, new ApiResponseParser(19, callback));
    }
}
