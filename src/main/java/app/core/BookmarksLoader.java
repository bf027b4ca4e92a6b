/*
 * Fetches pages of bookmarked posts over HTTP and turns a JSON response into a list of PostItem
 * objects. loadBookmarks builds a list request from a caller-given offset and a fixed limit of 50.
 * It sends the request with the token fixed at construction and passes a BookmarksCallback, built
 * with the caller's function and this loader, to Http.send. parseBookmarks reads the "bookmarks"
 * array and hands either the parsed list or null to a ResultCallback2.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.ui.Http;
import kotlin.text.StringsKt;

public final class BookmarksLoader {
    public final Context context;
    public final String token;

    public BookmarksLoader(Context context, String str) {
        this.context = context;
        this.token = str;
    }

    /**
     * The callback gets the parsed list when the object is non-null and "success" is true, and
     * gets null otherwise. A missing "bookmarks" array gives an empty list, not null. If an
     * element is not a JSON object, getJSONObject throws JSONException before the callback runs.
     */
    public static void parseBookmarks(JSONObject jSONObject, ResultCallback2 resultCallback2) throws JSONException {
        if (jSONObject != null && jSONObject.optBoolean("success")) {
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("bookmarks");
            if (jSONArrayOptJSONArray == null) {
                jSONArrayOptJSONArray = new JSONArray();
            }
            int length = jSONArrayOptJSONArray.length();
            // Sized to the array length, so the list never has to grow.
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject2 = jSONArrayOptJSONArray.getJSONObject(i);
                int iOptInt = jSONObject2.optInt("id");
                int iOptInt2 = jSONObject2.optInt("user_id");
                String strOptString = jSONObject2.optString("username");
                // Both values go to DrawableFactory helpers together with the item object:
                // username here and content below, each with the key for a second field.
                String strL = DrawableFactory.optStringFallback(strOptString, "display_name", jSONObject2);
                String strOptString2 = jSONObject2.optString("profile_pic");
                // Profile, image and video URLs that are null, pass StringsKt.isBlank, or equal the text
                // "null" are all stored as null, so later code needs only a null check.
                if (strOptString2 == null || StringsKt.isBlank(strOptString2) || strOptString2.equals("null")) {
                    strOptString2 = null;
                }
                boolean zOptBoolean = jSONObject2.optBoolean("is_verified");
                boolean zOptBoolean2 = jSONObject2.optBoolean("is_premium");
                // A missing "content" key reads as the empty string.
                String strOptString3 = jSONObject2.optString("content", "");
                String strL2 = DrawableFactory.optStringFallback(strOptString3, "created_at", jSONObject2);
                String strOptString4 = jSONObject2.optString("time_ago");
                String strM = DrawableFactory.optStringDefaulted(strOptString4, jSONObject2, "privacy", "");
                String strOptString5 = jSONObject2.optString("image_url");
                if (strOptString5 == null || StringsKt.isBlank(strOptString5) || strOptString5.equals("null")) {
                    strOptString5 = null;
                }
                String strOptString6 = jSONObject2.optString("video_url");
                if (strOptString6 == null || StringsKt.isBlank(strOptString6) || strOptString6.equals("null")) {
                    strOptString6 = null;
                }
                int iOptInt3 = jSONObject2.optInt("likes_count");
                boolean zOptBoolean3 = jSONObject2.optBoolean("liked_by_me");
                int iOptInt4 = jSONObject2.optInt("comments_count");
                // Each entry is built with the type "user_post", an empty media list, the status
                // "unchecked" and the counts and flag read above. Every other argument is passed
                // as a fixed null, zero or false value.
                arrayList.add(new PostItem(iOptInt, "user_post", iOptInt2, strOptString, strL, strOptString2, zOptBoolean, zOptBoolean2, strOptString3, null, strL2, strOptString4, false, null, null, null, strM, null, strOptString5, strOptString6, java.util.Collections.emptyList(), 0, iOptInt3, zOptBoolean3, iOptInt4, "unchecked", null, null, false, 0, 0, 0, null, null, null, 0, null, null, null, null, null, null, null, false, 0, null, 0, null, null, null, null, null, null, 0, null, null, 0, null, null, null, null, 0, null, null, null, null, 0, null, 0.0d, null, null, null, 0L, 0, false, null, false, false, false, null, -671087104, -1, 131071));
            }
            resultCallback2.invoke(arrayList);
            return;
        }
        resultCallback2.invoke(null);
    }

    public final void loadBookmarks(TripleParamFunction function3, int integer) {
        // The offset is wrapped between the two URL pieces by StringBuilders.surroundInt, and the
        // limit stays at 50 for every request.
        Http.send(this.context, StringBuilders.surroundInt(integer, "https://app.example/ajax/api_bookmarks.php?action=list&offset=", "&limit=50"), this.token, new BookmarksCallback(function3, this));
    }
}
