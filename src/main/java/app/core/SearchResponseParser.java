/*
 * Turns a universal search reply into a UniversalSearchResult. It reads seven lists (users, posts,
 * hashtags, groups, events, pages and topics), the total and a did-you-mean suggestion. A missing
 * array gives an empty list, not null. Picture and image strings that are blank, or the literal
 * text "null", become null. Posts are built through searchPost, which fills the large PostItem
 * constructor with defaults. The instance holds a lazily created client built from ServiceFactory2
 * kind 21, while parsing itself is a static method.
 */
package app.core;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.ui.FriendItem;

public final class SearchResponseParser {
    public final LazyValue client;

    public SearchResponseParser(String str) {
        ServiceFactory2 pool = new ServiceFactory2(21);
        // The client is wrapped in LazyValue, so it is created on first use rather than here.
        this.client = new LazyValue(pool);
    }

    /**
     * For users, posts, hashtags, groups, events and pages, getJSONObject throws JSONException
     * when an element is not an object. Topics use optJSONObject and skip such elements instead.
     */
    public static final UniversalSearchResult parseResponse(SearchResponseParser searchResponseParser, JSONObject jSONObject) throws JSONException {
        JSONArray optJSONArray = jSONObject.optJSONArray("users");
        ArrayList arrayList = new ArrayList();
        if (optJSONArray != null) {
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                int userId = jSONObject2.optInt("user_id");
                String username = jSONObject2.optString("username");
                // The display name is read through JsonFieldReader.readString, with the username
                // as its first argument; the same pattern is used for the other readString fields
                // below.
                String displayName = JsonFieldReader.readString(username, "display_name", jSONObject2);
                String optString = jSONObject2.optString("profile_pic");
                // A profile_pic of "", "  " or "null" becomes null.
                String profilePic = (optString == null || StringsKt.isBlank(optString) || optString.equals("null")) ? null : optString;
                // A search user carries only id, names, picture and the verified flag; the
                // remaining FriendItem fields get the fixed values passed here.
                arrayList.add(new FriendItem(userId, username, displayName, profilePic, jSONObject2.optBoolean("is_verified"), false, 0, false, null, null, 3968));
            }
        }
        JSONArray optJSONArray2 = jSONObject.optJSONArray("posts");
        ArrayList arrayList2 = new ArrayList();
        if (optJSONArray2 != null) {
            int length2 = optJSONArray2.length();
            for (int i2 = 0; i2 < length2; i2++) {
                JSONObject jSONObject3 = optJSONArray2.getJSONObject(i2);
                int optInt = jSONObject3.optInt("id");
                int optInt2 = jSONObject3.optInt("user_id");
                String optString2 = jSONObject3.optString("username");
                String displayName = JsonFieldReader.readString(optString2, "display_name", jSONObject3);
                String optString4 = jSONObject3.optString("profile_pic");
                String str3 = (optString4 == null || StringsKt.isBlank(optString4) || optString4.equals("null")) ? null : optString4;
                boolean verified = jSONObject3.optBoolean("is_verified");
                String optString5 = jSONObject3.optString("content");
                String optString6 = jSONObject3.optString("image_url");
                // The image becomes null when blank or "null", and searchPost then gives the post
                // an empty image list.
                String imageUrl = (optString6 == null || StringsKt.isBlank(optString6) || optString6.equals("null")) ? null : optString6;
                String createdAt = jSONObject3.optString("created_at");
                arrayList2.add(searchPost(optInt, optInt2, jSONObject3.optInt("likes_count"), jSONObject3.optInt("comments_count"), optString2, displayName, str3, optString5, imageUrl, createdAt, verified));
            }
        }
        JSONArray optJSONArray3 = jSONObject.optJSONArray("hashtags");
        ArrayList arrayList3 = new ArrayList();
        if (optJSONArray3 != null) {
            int length3 = optJSONArray3.length();
            for (int i3 = 0; i3 < length3; i3++) {
                JSONObject jSONObject4 = optJSONArray3.getJSONObject(i3);
                String optString7 = jSONObject4.optString("tag");
                String tagName = JsonFieldReader.readString(optString7, "tag_name", jSONObject4);
                // Hashtag results always get id 0, with the usage count and the tag from the
                // reply.
                arrayList3.add(new TrendingHashtag(0, jSONObject4.optInt("usage_count"), optString7, tagName));
            }
        }
        JSONArray optJSONArray4 = jSONObject.optJSONArray("groups");
        ArrayList arrayList4 = new ArrayList();
        if (optJSONArray4 != null) {
            int length4 = optJSONArray4.length();
            for (int i4 = 0; i4 < length4; i4++) {
                JSONObject jSONObject5 = optJSONArray4.getJSONObject(i4);
                int optInt3 = jSONObject5.optInt("id");
                String optString8 = jSONObject5.optString("name");
                String groupDescription = JsonFieldReader.readString(optString8, "description", jSONObject5);
                String optString9 = jSONObject5.optString("image");
                // A group image that is blank or "null" becomes null.
                String image = (optString9 == null || StringsKt.isBlank(optString9) || optString9.equals("null")) ? null : optString9;
                String privacy = jSONObject5.optString("privacy");
                arrayList4.add(new GroupItem2(optInt3, jSONObject5.optInt("members_count"), optString8, groupDescription, image, privacy));
            }
        }
        JSONArray optJSONArray5 = jSONObject.optJSONArray("events");
        ArrayList arrayList5 = new ArrayList();
        if (optJSONArray5 != null) {
            int length5 = optJSONArray5.length();
            for (int i5 = 0; i5 < length5; i5++) {
                JSONObject jSONObject6 = optJSONArray5.getJSONObject(i5);
                int optInt4 = jSONObject6.optInt("id");
                String optString10 = jSONObject6.optString("title");
                String eventDescription = JsonFieldReader.readString(optString10, "description", jSONObject6);
                String location = jSONObject6.optString("location");
                // The start date is read with readString, with the location as its first argument.
                arrayList5.add(new SearchResult(optInt4, optString10, eventDescription, location, JsonFieldReader.readString(location, "start_date", jSONObject6)));
            }
        }
        JSONArray optJSONArray6 = jSONObject.optJSONArray("pages");
        ArrayList arrayList6 = new ArrayList();
        if (optJSONArray6 != null) {
            int length6 = optJSONArray6.length();
            for (int i6 = 0; i6 < length6; i6++) {
                JSONObject jSONObject7 = optJSONArray6.getJSONObject(i6);
                int optInt5 = jSONObject7.optInt("id");
                String optString11 = jSONObject7.optString("name");
                String pageSlug = JsonFieldReader.readString(optString11, "slug", jSONObject7);
                String optString12 = jSONObject7.optString("description");
                String optString13 = jSONObject7.optString("profile_pic");
                // A page picture that is blank or "null" becomes null.
                if (optString13 == null || StringsKt.isBlank(optString13) || optString13.equals("null")) {
                    optString13 = null;
                }
                String category = jSONObject7.optString("category");
                arrayList6.add(new PageItem(optInt5, jSONObject7.optInt("likes_count"), optString11, pageSlug, optString12, optString13, category));
            }
        }
        JSONArray optJSONArray7 = jSONObject.optJSONArray("topics");
        ArrayList arrayList7 = new ArrayList();
        if (optJSONArray7 != null) {
            int length7 = optJSONArray7.length();
            for (int i7 = 0; i7 < length7; i7++) {
                JSONObject optJSONObject = optJSONArray7.optJSONObject(i7);
                if (optJSONObject != null) {
                    String href = optJSONObject.optString("href");
                    if (!StringUtils.isBlank(href) && StringsKt.startsWith(href, "/", false)) {
                        String source = optJSONObject.optString("source");
                        String slug = JsonFieldReader.readString(source, "slug", optJSONObject);
                        String lang = optJSONObject.optString("lang");
                        String title = JsonFieldReader.readString(lang, "title", optJSONObject);
                        String description = optJSONObject.optString("description");
                        arrayList7.add(new GlossaryItem(source, slug, lang, title, description, href));
                    }
                }
            }
        }
        String optString14 = jSONObject.optString("did_you_mean");
        // optString gives "" for a missing key, so a missing, blank or "null" suggestion all
        // become null.
        if (StringUtils.isBlank(optString14) || optString14.equals("null")) {
            optString14 = null;
        }
        // The total is read from "total", 0 when missing, and is not the sum of the list sizes.
        return new UniversalSearchResult(arrayList, arrayList2, arrayList3, arrayList4, arrayList5, arrayList6, jSONObject.optInt("total"), arrayList7, optString14);
    }

    /**
     * A post hit of the search: the fields the response carries, every other field at the
     * default of Post's mask constructor (the masks select the defaults).
     */
    public static PostItem searchPost(int id, int userId, int likesCount, int commentsCount, String username, String displayName,
                                      String profilePic, String content, String imageUrl, String createdAt, boolean isVerified) {
        // The image list holds the one image or nothing, so the image count passed next is 1 or 0.
        java.util.List<String> images = imageUrl != null ? java.util.Collections.singletonList(imageUrl) : java.util.Collections.emptyList();
        return new PostItem(id, null, userId, username, displayName, profilePic, isVerified, false, content, null, createdAt, null, false, null, null, null, null, null, imageUrl, null, images, images.size(), likesCount, false, commentsCount, null, null, null, false, 0, 0, 0, null, null, null, 0, null, null, null, null, null, null, null, false, 0, null, 0, null, null, null, null, null, null, 0, null, null, 0, null, null, null, null, 0, null, null, null, null, 0, null, 0.0, null, null, null, 0L, 0, false, null, false, false, false, null, -48761214, -1, -1);
    }
}
