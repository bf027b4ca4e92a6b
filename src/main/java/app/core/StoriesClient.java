/*
 * Sends story and sticker requests to the app's HTTP API and turns story-viewer JSON into
 * StoryItem objects. Each request method builds a URL or form body, hands the stored token with
 * the "Bearer " prefix to AppHelpers2, and enqueues the call on one lazily created OkHttpClient.
 * Each method therefore returns at once, and results arrive later through a callback wrapper
 * tagged per endpoint. parseStoryViews is a separate static step over an already fetched array.
 */
package app.core;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * StoriesClient - Client for story-related API calls
 * 
 * Handles:
 * - Story viewers/reactions
 * - Story deletion and highlights
 * - Mention search
 * - Story sticker responses
 */
public class StoriesClient {
    public final String accessToken;
    /**
     * Built from ServiceFactory2 on the first getHttpClient call and reused afterwards, so every
     * request from this client goes through one OkHttpClient.
     */
    public final Lazy httpClient = LazyKt.lazy(
        new ServiceFactory2(17)
    );

    public StoriesClient(String accessToken) {
        this.accessToken = accessToken;
    }
    
    public final OkHttpClient getHttpClient() {
        return (OkHttpClient) this.httpClient.getValue();
    }

    /**
     * Delete a story
     */
    public final void deleteStory(final int storyId, final ValueTransform callback) {
        FormBody body = StringUtils.buildIdBody(storyId, new FormBody.Builder(), "story_id");

        Request.Builder action = new Request.Builder().url("https://app.example/ajax/api_stories.php?action=delete");
        Request request = AppHelpers2.buildPostRequest("Bearer ", this.accessToken, action, "Authorization", body);
        // enqueue runs the call on OkHttp's dispatcher threads, so the callback fires after this
        // method has returned and the deletion is not done yet when it returns.
        getHttpClient().newCall(request).enqueue(new ResponseCallback4(20, callback));
    }

    /**
     * Get story highlights for a user
     */
    public final void getHighlights(final int userId, final ValueTransform callback) {
        Request.Builder action = AppHelpers2.buildUrl("https://app.example/ajax/api_stories.php?action=highlights_list&user_id=", userId, new Request.Builder());
        Request request = AppHelpers2.buildGetRequest("Bearer ", this.accessToken, action, "Authorization");
        getHttpClient().newCall(request).enqueue(new ResponseCallback4(22, callback));
    }

    /**
     * Search users for @mentions
     */
    public final void searchMentions(final ValueTransform callback, String query) {
        try {
            // The query is URL-encoded as UTF-8 before appending, so anna b becomes q=anna+b and
            // characters such as & cannot split off a new parameter.
            Request.Builder action = new Request.Builder().url("https://app.example/ajax/api_stories.php?action=mention_search&q=" + URLEncoder.encode(query, "UTF-8"));
            Request request = AppHelpers2.buildGetRequest("Bearer ", this.accessToken, action, "Authorization");
            getHttpClient().newCall(request).enqueue(new ResponseCallback4(23, callback));
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    /**
     * Parse story viewers response
     */
    public static final List parseStoryViews(StoriesClient client, JSONArray viewersArray) throws JSONException {
        // A null array yields an empty list instead of an error.
        if (viewersArray == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList result = new ArrayList();
        int i = 0;
        int length = viewersArray.length();
        while (i < length) {
            // getJSONObject throws JSONException when an element is not an object, which aborts
            // the whole parse; missing fields instead fall back to optInt 0, optString empty text
            // and optBoolean false.
            JSONObject obj = viewersArray.getJSONObject(i);
            int userId = obj.optInt("user_id");
            String username = obj.optString("username");
            String displayName = StringUtils.readDisplayName(username, "display_name", obj);
            String profilePic = obj.optString("profile_pic");
            String nullPic = null;
            // A JSON null is read back by optString as the text "null". It is treated as no
            // picture, like null or input failing the StringsKt.isBlank check.
            if (profilePic != null && !StringsKt.isBlank(profilePic) && !profilePic.equals("null")) {
                nullPic = profilePic;
            }
            boolean verified = obj.optBoolean("is_verified");
            String viewedAt = obj.optString("viewed_at");

            String reaction = obj.optString("reaction");
            String nullReaction = null;
            // The reaction follows the same rule as the picture: blank, missing or the text null
            // all become a null reaction.
            if (reaction != null && !StringsKt.isBlank(reaction) && !reaction.equals("null")) {
                nullReaction = reaction;
            }
            result.add(new StoryItem(userId, username, displayName, nullPic, viewedAt, nullReaction, verified));
            i++;
        }
        return result;
    }

    public final void reactToStory(String emoji, int storyId, final ResultCallback4 callback) {
        FormBody body = AppHelpers2.buildFormBody(
                storyId, new FormBody.Builder(), "story_id", "reaction", emoji);

        Request.Builder action = new Request.Builder().url("https://app.example/ajax/api_stories.php?action=react");
        Request request = AppHelpers2.buildPostRequest("Bearer ", this.accessToken, action, "Authorization", body);
        // ApiCallback5 gets tag 0 here; the two sticker methods use tags 1 and 2 on the same
        // callback class.
        getHttpClient().newCall(request).enqueue(new ApiCallback5(callback, 0));
    }

    /**
     * Respond to a story sticker
     */
    public final void respondToSticker(String responseValue, int stickerId, ResultCallback4 callback) {
        FormBody body = AppHelpers2.buildFormBody(stickerId, new FormBody.Builder(), "sticker_id", "response_value", responseValue);

        Request.Builder action = new Request.Builder().url("https://app.example/ajax/story_stickers.php?action=respond");
        Request request = AppHelpers2.buildPostRequest("Bearer ", this.accessToken, action, "Authorization", body);
        getHttpClient().newCall(request).enqueue(new ApiCallback5(callback, 1));
    }

    /**
     * Get responses/results for a sticker
     */
    public final void getStickerResponses(int stickerId, final ResultCallback4 callback) {
        Request.Builder action = AppHelpers2.buildUrl("https://app.example/ajax/story_stickers.php?action=responses&sticker_id=", stickerId, new Request.Builder());
        Request request = AppHelpers2.buildGetRequest("Bearer ", this.accessToken, action, "Authorization");
        getHttpClient().newCall(request).enqueue(new ApiCallback5(callback, 2));
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable th) throws T {
        // The cast to T is unchecked and erased, and T is inferred as RuntimeException at the call
        // site, so the original exception is thrown as is; the declared return type only lets
        // callers write throw in front of the call.
        throw (T) th;
    }
}
