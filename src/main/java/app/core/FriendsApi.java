/*
 * Client for profile, mood, QR-token and image endpoints, built around one bearer token. Each
 * request method builds an OkHttp request carrying that token in the Authorization header,
 * enqueues it on a lazily created shared client, and turns the JSON reply into callback arguments
 * through resultCallback, tokenCallback or successCallback; fetchProfile uses
 * ProfileResponseCallback instead. The static parse methods turn JSON arrays into media, gallery
 * and friend lists, and parsePage merges a parsed post into a fallback post. OkHttp runs these
 * callbacks on its own background threads, not the main thread.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class FriendsApi {
    public final String accessToken;
    /**
     * Built by newClient the first time getClient reads it, so the app context is looked up then,
     * not at construction.
     */
    public final SynchronizedLazy httpClient;
    /**
     * Holds a PostRepository for the same token, created on first use by parsePage.
     */
    public final SynchronizedLazy parser;
    public volatile boolean ready;
    public volatile Integer userId;
    // Sent as the "X-FT-Grant" header on profile loads when non-blank.
    public String grantToken;
    public volatile boolean pending;
    
    public FriendsApi(String accessToken) {
        // getClass() throws NullPointerException on a null token, so no instance exists without
        // one.
        accessToken.getClass();
        this.accessToken = accessToken;
        this.httpClient = new SynchronizedLazy(FriendsApi::newClient);
        this.parser = new SynchronizedLazy(() -> new PostRepository(this.accessToken));
    }

    /**
     * Skips elements that are not objects and urls that are missing, blank or the literal text
     * "null", which optString returns for JSON null. A missing or blank media_type becomes
     * "image", and a blank or "null" caption becomes null. A null array returns EmptyItems.LIST
     * instead of a new list.
     */
    public static final List parseMedia(FriendsApi thiz, JSONArray arr) {
        if (arr == null) return EmptyItems.LIST;
        ArrayList<ImageItem> result = new ArrayList<>();
        int len = arr.length();
        for (int i = 0; i < len; i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj == null) continue;
            String url = obj.optString("url");
            if (url == null || StringsKt.isBlank(url) || url.equals("null")) continue;
            int id = obj.optInt("id");
            String mediaType = obj.optString("media_type", "image");
            if (StringUtils.isBlank(mediaType)) mediaType = "image";
            int position = obj.optInt("position");
            String caption = obj.optString("caption");
            if (caption == null || StringsKt.isBlank(caption) || caption.equals("null")) {
                caption = null;
            }
            result.add(new ImageItem(url, id, mediaType, position, caption));
        }
        return result;
    }

    /**
     * Parses data as a post through the shared PostRepository and merges it into fallback. If
     * parsing throws or yields null, fallback is returned as is. Own flag, reactions, poll and
     * repost fields always come from the parsed post. Name, avatar and verification come from it
     * only for a page post, and premium, frame and name style are cleared for page posts.
     */
    public static final Post parsePage(FriendsApi thiz, Post fallback, JSONObject data) {
        Post result = fallback;
        Post parsed = null;
        try {
            PostRepository repo = (PostRepository) thiz.parser.getValue();
            String json = data.toString();
            repo.getClass();
            parsed = PostRepository.parsePostJson(json);
        } catch (Exception ignored) {}

        if (parsed != null) {
            String username = parsed.username;
            String displayName = parsed.displayName;
            int pageId = parsed.pageId;
            // Page identity only replaces the author when the post is by a page with a valid id.
            boolean isPage = Intrinsics.areEqual(parsed.authorType, "page") && pageId > 0;
            boolean isOwn = parsed.isOwn;
            Map reactions = parsed.reactions;
            String myReaction = parsed.myReaction;
            int reactionsTotal = parsed.reactionsTotal;
            Poll poll = parsed.poll;
            Integer repostedId = parsed.repostedPostId;
            RepostedOriginal repostedPost = parsed.repostedPost;

            String authorType = isPage ? "page" : "";
            // Non-page posts get page id 0, an empty author type and null page fields, so page
            // data from the parse never reaches a user post.
            int pageIdCorrected = isPage ? pageId : 0;
            String contextIcon = isPage ? parsed.contextIcon : null;
            String pageName = isPage ? parsed.pageName : null;
            String pageSlug = isPage ? parsed.pageSlug : null;
            String contextLabel = isPage ? parsed.contextLabel : null;
            // Example: authorType "page", pageId 12 and displayName "Club" show "Club"; the same
            // post with pageId 0 shows fallback's display name.
            String shownDisplayName = !isPage || StringUtils.isBlank(displayName) ? fallback.displayName : displayName;

            // Arguments are positional, so their order must match copyWith's parameter list
            // exactly; any change to that signature needs the same change here.
            result = Post.copyWith(fallback,
                    0,
                    null,
                    0,
                    !isPage || StringUtils.isBlank(username) ? fallback.username : username,
                    shownDisplayName,
                    isPage ? parsed.profilePic : fallback.profilePic,
                    isPage ? parsed.isVerified : fallback.isVerified,
                    isPage ? false : fallback.isPremium,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    0,
                    false,
                    0,
                    null,
                    isOwn,
                    reactions,
                    myReaction,
                    reactionsTotal,
                    poll,
                    repostedId,
                    repostedPost,
                    0,
                    null,
                    pageIdCorrected,
                    pageSlug,
                    contextLabel,
                    contextIcon,
                    isPage ? "" : fallback.avatarFrame,
                    isPage ? "" : fallback.nameStyle,
                    authorType,
                    pageName,
                    -268435705,
                    2146991875,
                    131064
            );
        }
        return result;
    }

    /**
     * Builds GalleryItem entries. Unlike parseMedia, this uses getJSONObject, so an element that
     * is not an object throws JSONException instead of being skipped. thumb, poster and created_at
     * are trimmed, and a literal "null" becomes empty text.
     */
    public static List parsePosts(JSONArray array) throws JSONException {
        if (array == null) {
            return EmptyItems.LIST;
        }
        ArrayList arrayList = new ArrayList();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject jSONObject = array.getJSONObject(i);
            int i2 = jSONObject.optInt("id");
            int i3 = jSONObject.optInt("post_id");
            String string = jSONObject.optString("url");
            String b = SharedHelpers.optStringAfter(string, jSONObject, "media_type", "image");
            String string2 = jSONObject.optString("thumb", "");
            String string3 = StringsKt.trim((string2 != null && !string2.equals("null")) ? string2 : "").toString();
            String string4 = jSONObject.optString("poster", "");
            String string5 = StringsKt.trim((string4 != null && !string4.equals("null")) ? string4 : "").toString();
            boolean optBoolean = jSONObject.optBoolean("can_share", false);
            String string6 = jSONObject.optString("created_at", "");
            String str = StringsKt.trim((string6 != null && !string6.equals("null")) ? string6 : "").toString();
            arrayList.add(new GalleryItem(i2, i3, string, b, string3, string5, str, optBoolean));
        }
        return arrayList;
    }

    /**
     * Builds UserRef entries from username, display name, picture and user_id; a blank or "null"
     * profile_pic becomes null. An element that is not an object throws JSONException.
     */
    public static List parseFriends(JSONArray array) throws JSONException {
        if (array == null) {
            return EmptyItems.LIST;
        }
        ArrayList arrayList = new ArrayList();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject jSONObject = array.getJSONObject(i);
            int i2 = jSONObject.optInt("user_id");
            String string = jSONObject.optString("username");
            String l = SharedHelpers.optStringAfterKey(string, "display_name", jSONObject);
            String string2 = jSONObject.optString("profile_pic");
            arrayList.add(new UserRef(string, l, (string2 == null || StringsKt.isBlank(string2) || string2.equals("null")) ? null : string2, i2));
        }
        return arrayList;
    }

    /**
     * Posts an empty form to the clear-mood action; the callback receives only the success flag.
     */
    public final void clearMood(ValueTransform callback) {
        Request.Builder builder = newRequest("https://social.example/ajax/api_profile.php?action=clear_mood");
        Request request = builder.header("Authorization", "Bearer " + this.accessToken)
                .post(new FormBody.Builder().build())
                .build();
        OkHttpClient client = getClient();
        client.newCall(request).enqueue(successCallback(callback));
    }

    /**
     * Shared path for authorized form posts; the reply reaches callback as (success, message)
     * through resultCallback.
     */
    public final void postAuthorized(String url, FormBody body, ResultCallback4 callback) {
        Request.Builder builder = newRequest(url);
        Request request = FormUtils.buildAuthorizedPost("Bearer ", this.accessToken, builder, "Authorization", body);
        OkHttpClient client = getClient();
        client.newCall(request).enqueue(resultCallback(callback));
    }

    /**
     * The first call builds the client through newClient; later calls return that same instance.
     */
    public final OkHttpClient getClient() {
        return (OkHttpClient) this.httpClient.getValue();
    }

    /**
     * Calls the token action; the callback receives the token on success, or null and the server's
     * error.
     */
    public final void fetchQrToken(ResultCallback4 callback) {
        Request.Builder builder = newRequest("https://social.example/ajax/api_minor_qr.php?action=mytoken");
        Request request = CoreHelpers.buildWithHeader("Bearer ", this.accessToken, builder, "Authorization");
        OkHttpClient client = getClient();
        client.newCall(request).enqueue(tokenCallback(callback));
    }

    /**
     * The callback receives only the success flag; the server message is dropped.
     */
    public final void setFriendCategory(int friendId, ValueTransform callback, String category) {
        postAuthorized("https://social.example/ajax/api_profile.php?action=set_friend_category",
                FormUtils.buildIdForm(friendId, new FormBody.Builder(), "friend_id", "category", category),
                (ok, message) -> callback.invoke(ok));
    }

    /**
     * emoji and text must not be null, because getClass() throws on null; expiresHours is sent as
     * the expires_in_hours field.
     */
    public final void setMood(int expiresHours, ResultCallback4 callback, String emoji, String text) {
        emoji.getClass();
        text.getClass();
        FormBody formBody = SharedHelpers.addIntAndBuild(expiresHours,
                new FormBody.Builder().add("emoji", emoji).add("text", text),
                "expires_in_hours");
        Request.Builder builder = newRequest("https://social.example/ajax/api_profile.php?action=set_mood");
        Request request = FormUtils.buildAuthorizedPost("Bearer ", this.accessToken, builder, "Authorization", formBody);
        OkHttpClient client = getClient();
        client.newCall(request).enqueue(resultCallback(callback));
    }

    /**
     * A null profileUserId leaves user_id out of the query, and an offset of zero or below adds no
     * posts_offset parameter.
     */
    public final void fetchProfile(Integer profileUserId, int offset, ProfileListener callback) {
        String str = "https://social.example/ajax/api_profile.php?action=show";
        if (profileUserId != null) {
            str = str + "&user_id=" + profileUserId;
        }
        Request.Builder builder = newRequest(offset > 0 ? AppHelpers2.concatWithInt(offset, str, "&posts_offset=") : str);
        Request.Builder req = builder.header("Authorization", "Bearer " + this.accessToken);
        // Read once into a local, so the header is sent with the same value that passed the blank
        // check even if the field changes meanwhile.
        String grant = this.grantToken;
        if (grant != null && !StringsKt.isBlank(grant)) {
            req.header("X-FT-Grant", grant);
        }
        Request request = req.get().build();
        OkHttpClient client = getClient();
        client.newCall(request).enqueue(new ProfileResponseCallback(callback, this, 27));
    }

    /**
     * first, last and bio must not be null; location is not checked here and goes straight to the
     * form helper.
     */
    public final void updateProfile(String first, String last, String bio, String location, ResultCallback4 callback) {
        first.getClass();
        last.getClass();
        bio.getClass();
        FormBody formBody = SharedHelpers.addPairsAndBuild(
                SharedHelpers.newFormBuilder(null, 1, null, "firstname", first).add("lastname", last),
                "bio", bio, "location", location);
        postAuthorized("https://social.example/ajax/api_profile.php?action=update", formBody, callback);
    }

    public final void uploadImage(String action, File file, ResultCallback4 callback) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("image", file.getName(),
                RequestBody.Companion.create(file, MediaType.Companion.parse("image/*")));
        Request.Builder builder = new Request.Builder()
                .url("https://social.example/ajax/api_profile.php?action=".concat(action));
        Request request = builder.header("Authorization", "Bearer " + this.accessToken)
                .post(multipartBuilder.build())
                .build();
        Context ctx = AppContextHolder.appContext;
        OkHttpClient client;
        // Prefer the streaming client when an app context is available.
        if (ctx == null || (client = HttpClientProvider2.INSTANCE.getStreamingClient(ctx)) == null) {
            // Falls back to the shared client when there is no app context or the provider returns
            // no streaming client.
            client = getClient();
        }
        client.newCall(request).enqueue(resultCallback(callback));
    }

    /**
     * Uses the provider's default client when the app context is set, otherwise a plain
     * OkHttpClient. The result is cached by the lazy field, so a context set later is not picked
     * up.
     */
    static OkHttpClient newClient() {
        Context context = AppContextHolder.appContext;
        return context != null ? HttpClientProvider2.INSTANCE.getDefaultClient(context) : new OkHttpClient();
    }

    static Request.Builder newRequest(String url) {
        return new Request.Builder().url(url);
    }

    /** The JSON answer of a call, or null when there is none or it is not JSON. */
    static JSONObject readJson(okhttp3.Response response) {
        // try-with-resources closes the response and frees its connection whether or not parsing
        // succeeds; a missing body also ends in null.
        try (okhttp3.Response r = response) {
            okhttp3.ResponseBody body = r.body();
            return new JSONObject(body != null ? body.string() : "");
        } catch (Exception e) {
            return null;
        }
    }

    /** Hands (success, message) to the callback: message is the server's or the network error. */
    static okhttp3.Callback resultCallback(ResultCallback4 callback) {
        return new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                // Network failures report false with the exception's message, which may be null.
                callback.invoke(Boolean.FALSE, e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                JSONObject json = readJson(response);
                boolean ok = json != null && json.optBoolean("success");
                // On success the message field is passed; on failure error is preferred, then
                // message, then null. Example: {"success":false,"message":"x"} gives (false, "x"),
                // and a reply that is not JSON gives (false, null).
                String message = json == null ? null : json.optString(ok ? "message" : "error", json.optString("message", null));
                callback.invoke(Boolean.valueOf(ok), message);
            }
        };
    }

    /** Hands (token, error) to the callback: the token of a successful answer, else the error. */
    static okhttp3.Callback tokenCallback(ResultCallback4 callback) {
        return new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                callback.invoke(null, e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                JSONObject json = readJson(response);
                // A token is taken only from an answer with success true. When there is no token,
                // the second argument carries the error field, or null.
                String token = json != null && json.optBoolean("success") ? json.optString("token", null) : null;
                callback.invoke(token, token == null ? (json != null ? json.optString("error", null) : null) : null);
            }
        };
    }

    /** Hands whether the call succeeded to the callback. */
    static okhttp3.Callback successCallback(ValueTransform callback) {
        // Wraps resultCallback and drops the message, keeping only the success flag.
        return resultCallback((ok, message) -> callback.invoke(ok));
    }
}
