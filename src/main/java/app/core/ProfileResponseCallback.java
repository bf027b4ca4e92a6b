/*
 * Turns one profile reply into the arguments of a single listener call. The reply is read to a
 * string and parsed as JSON. A reply without success or without a user object gives (null, null,
 * message, FALSE). On success the user object goes through parseProfile and each post entry goes
 * through PostRepository. Field helpers map absent, JSON-null or empty values to null.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OkHttp callback of FriendsApi.fetchProfile (api_profile.php?action=show). It parses the reply
 * into the UserProfile and the page of its posts and hands them to the listener as
 * (profile, posts, error message, has more posts). A failed request or reply gives
 * (null, null, message, false).
 */
public final class ProfileResponseCallback implements Callback {
    /**
     * It is called on whatever thread OkHttp uses for this callback, so it must post any UI work
     * itself.
     */
    public final ProfileListener callback;
    public final FriendsApi api;
    public final int kind;

    public ProfileResponseCallback(ProfileListener callback, FriendsApi api, int kind) {
        this.callback = callback;
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The exception's message may be null, and then the listener gets no text at all.
        callback.invoke(null, null, e.getMessage(), Boolean.FALSE);
    }

    @Override
    public void onResponse(Call call, Response response) {
        UserProfile profile;
        List<PostItem> posts;
        boolean hasMore;
        try {
            String text = "";
            ResponseBody body = response.body();
            // A missing body leaves text empty, and new JSONObject("") then throws, which ends in
            // the catch below.
            if (body != null) text = body.string();
            response.close();
            JSONObject json = new JSONObject(text);
            // A missing "success" key counts as false. A missing "message" passes null.
            if (!json.optBoolean("success")) {
                callback.invoke(null, null, json.optString("message", null), Boolean.FALSE);
                return;
            }
            JSONObject user = json.optJSONObject("user");
            // "profile" is read only when "user" is absent or not an object.
            if (user == null) user = json.optJSONObject("profile");
            if (user == null) {
                callback.invoke(null, null, json.optString("message", null), Boolean.FALSE);
                return;
            }
            profile = parseProfile(user);
            posts = new ArrayList<>();
            JSONArray arr = json.optJSONArray("posts");
            // A missing posts array gives an empty list, never null.
            int n = arr == null ? 0 : arr.length();
            for (int i = 0; i < n; i++) {
                JSONObject o = arr.optJSONObject(i);
                if (o == null) continue;
                // Each post is turned back into text for the parser. Entries it rejects (null) and
                // non-object entries are dropped, so the list can be shorter than the array.
                PostItem post = PostRepository.parsePostJson(o.toString());
                if (post != null) posts.add(post);
            }
            hasMore = json.optBoolean("has_more", false);
        } catch (Exception e) {
            callback.invoke(null, null, e.getMessage(), Boolean.FALSE);
            return;
        }
        // This call is outside the try, so an exception thrown by the listener is not caught here.
        callback.invoke(profile, posts, null, hasMore);
    }

    private static String str(JSONObject o, String key) {
        // isNull is true for a missing key as well as JSON null. For example, "location": "" and a
        // missing location both give null.
        if (o.isNull(key)) return null;
        String s = o.optString(key, null);
        return s == null || s.isEmpty() ? null : s;
    }

    private static RelatedPerson person(JSONObject o) {
        if (o == null) return null;
        String username = o.optString("username", "");
        // The display name falls back to the username. The id is user_id, else id, else 0.
        return new RelatedPerson(username, o.optString("display_name", username), str(o, "profile_pic"), o.optInt("user_id", o.optInt("id")));
    }

    private static RelationshipInfo relationship(JSONObject o) {
        if (o == null) return null;
        return new RelationshipInfo(str(o, "status"), str(o, "label"), str(o, "display"),
                person(o.optJSONObject("partner")), o.optBoolean("partner_pending"),
                person(o.optJSONObject("pending_partner")), str(o, "since"), str(o, "visibility"));
    }

    /** The profile object of the reply; keys as the profile screens read them (snake_case). */
    public static UserProfile parseProfile(JSONObject u) {
        // Unlike the str fields, a null bio or member_since gives "" rather than null.
        // friendship_status is "" when missing. The last argument is always an empty list here.
        String username = u.optString("username", "");
        return new UserProfile(
                u.optInt("user_id", u.optInt("id")),
                username,
                u.optString("display_name", username),
                str(u, "firstname"),
                str(u, "lastname"),
                str(u, "email"),
                u.isNull("bio") ? "" : u.optString("bio"),
                str(u, "location"),
                str(u, "profile_pic"),
                str(u, "cover_pic"),
                u.optBoolean("is_verified"),
                u.optBoolean("is_premium"),
                u.optInt("trust_score"),
                str(u, "role"),
                u.optBoolean("is_online"),
                u.isNull("member_since") ? "" : u.optString("member_since"),
                u.isNull("member_since_formatted") ? "" : u.optString("member_since_formatted"),
                u.optInt("friends_count"),
                u.optInt("posts_count"),
                u.optInt("followers_count"),
                u.optInt("following_count"),
                u.optBoolean("is_following"),
                u.optBoolean("is_followed_by"),
                str(u, "pronouns"),
                str(u, "gender"),
                str(u, "birthdate"),
                str(u, "website"),
                str(u, "education"),
                str(u, "work_history"),
                str(u, "hobbies"),
                u.optString("friendship_status"),
                u.optInt("friendship_id"),
                u.optBoolean("minor_contact_locked"),
                u.optBoolean("is_self"),
                str(u, "mood_emoji"),
                str(u, "mood_text"),
                str(u, "mood_expires_at"),
                u.optInt("streak_current"),
                u.optInt("streak_longest"),
                u.optBoolean("streak_hidden"),
                str(u, "last_active"),
                relationship(u.optJSONObject("relationship")),
                str(u, "avatar_frame"),
                str(u, "name_style"),
                Collections.emptyList());
    }
}
