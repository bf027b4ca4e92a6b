/*
 * Adapts one asynchronous result into the shape a downstream listener expects, with the branch
 * chosen once by a fixed case number. Most branches take a JSONObject server response, check its
 * success flag, turn its fields or arrays into app model objects and pass the result, or null on
 * failure, to the wrapped callback. A few pass the value straight through, or post it to the main
 * thread. One branch builds a string key from a call-participant entry and returns it instead of
 * calling anything. Every failure inside a branch, checked or not, is rethrown unchanged to the
 * caller of invoke.
 */
package ft;


import app.core.StringUtils;
import app.core.*;
import app.core.AdCampaign;
import app.core.AdminClient;
import app.core.AppContextHolder;
import app.core.CategoryItem;
import app.core.FollowedHashtag;
import app.ui.FriendRequestItem;
import app.core.GrlResult;
import app.core.GroupCategory;
import app.core.GxOverview;
import app.core.LinkPreview;
import app.core.LiveStreamInfo;
import app.core.MessageApi;
import app.core.MessageThread;
import app.core.PollApi;
import app.core.Strings;
import app.core.TextHelper;
import app.core.UnitValue;
import app.core.ValueTransform;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ComposerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance is a single-purpose transform: the case number and the callback are fixed at
 * construction and never change, so one object always runs the same branch. Callers hand it to
 * code that later calls invoke with the raw result.
 */
public final class Callback2 implements ValueTransform {

    /**
     * Selects the branch in invoke. Values from 0 to 28 have their own branch; any other value
     * falls to the default, which reports only the success flag.
     */
    public final int caseId;
    /**
     * Downstream listener that receives the converted result. Every branch except 3 and 25 calls
     * it without a null check, so a null here makes those branches throw a NullPointerException,
     * which the catch then rethrows.
     */
    public final ValueTransform callback;

    /**
     * Always builds the group-category branch (case 17), whatever case the caller had in mind.
     */
    public Callback2(AdminClient adminClient, ValueTransform valueTransform) {
        this.caseId = 17;
        this.callback = valueTransform;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            switch (this.caseId) {
                // Parses ad campaigns. A missing or false success flag gives the listener null; a
                // successful response without a campaigns array gives an empty list.
                case 0: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    if (response == null || !response.optBoolean("success")) {
                        listener.invoke((Object) null);
                    } else {
                        JSONArray array = response.optJSONArray("campaigns");
                        ArrayList<AdCampaign> list = new ArrayList<>();
                        if (array != null) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                // getJSONObject throws a checked JSONException when an element is
                                // not an object, so one malformed entry aborts the whole list and
                                // surfaces through the catch below instead of being skipped.
                                JSONObject item = array.getJSONObject(i);
                                String image = item.optString("image");
                                // A JSON null reads back through optString as the text "null", so
                                // blank text and that literal both become a real null. For example
                                // an image of "  " or null ends up as null, while "ad.png" is
                                // kept.
                                String imageOrNull = image != null && !StringsKt.isBlank(image) && !image.equals("null") ? image : null;
                                // isNull is also true for a missing key, so ad_id stays null both
                                // when absent and when explicitly null, rather than becoming 0 as
                                // optInt alone would give.
                                list.add(new AdCampaign(item.optInt("campaign_id"), item.optString("name"), item.optDouble("budget"), item.optDouble("remaining_budget"), item.optDouble("spent"), item.optDouble("cpc_rate"), item.optString("keywords"), item.optString("start_date"), item.optString("end_date"), item.optString("status"), item.optString("created_at"), item.isNull("ad_id") ? null : Integer.valueOf(item.optInt("ad_id")), item.optString("title"), item.optString("description"), imageOrNull, item.optString("target_url"), item.optInt("clicks_count")));
                            }
                        }
                        listener.invoke(list);
                    }
                    return UnitValue.INSTANCE;
                }
                // Reads the advertiser balance and budget limits. Each field falls back to its own
                // default when missing, so a response holding only success true yields balance 0,
                // budgets 5 to 10000, and cost-per-click 0.01, 0.05 and 2.0.
                case 1: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    UnitValue result = UnitValue.INSTANCE;
                    if (response == null || !response.optBoolean("success")) {
                        listener.invoke((Object) null);
                    } else {
                        listener.invoke(new AdBalance(response.optDouble("balance_eur", 0.0d), response.optDouble("min_budget", 5.0d), response.optDouble("max_budget", 10000.0d), response.optDouble("cpc_min", 0.01d), response.optDouble("cpc_default", 0.05d), response.optDouble("cpc_max", 2.0d)));
                    }
                    return result;
                }
                // Reduces the response to a boolean. Both a null response and one without a true
                // success flag give false, so the listener cannot tell a network failure from a
                // refused request.
                case 2: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    listener.invoke(response != null && response.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                // Unboxing the value throws a NullPointerException if it is null. The listener is
                // not called here; it goes with the flag into a runnable queued on the main
                // looper, so whatever that runnable does happens later, on the main thread. A null
                // listener posts nothing.
                case 3: {
                    ValueTransform listener = this.callback;
                    boolean flag = (Boolean) value;
                    if (listener != null) {
                        new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(listener, flag, 0));
                    }
                    return UnitValue.INSTANCE;
                }
                // Yields a three-way answer: true or false when the server succeeded and sent a
                // bookmarked field, and null otherwise. A success response missing the field still
                // gives null, not false.
                case 4: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    listener.invoke(response != null && response.optBoolean("success") && response.has("bookmarked") ? Boolean.valueOf(response.optBoolean("bookmarked")) : null);
                    return UnitValue.INSTANCE;
                }
                // Passes the link preview to the listener unchanged.
                case 5: {
                    ValueTransform listener = this.callback;
                    LinkPreview linkPreview = (LinkPreview) value;
                    int ignored = ChatActivity.NONE;
                    listener.invoke(linkPreview);
                    return UnitValue.INSTANCE;
                }
                // Forwards the whole response object only when its success flag is true; otherwise
                // the listener gets null.
                case 6: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    listener.invoke(response != null && response.optBoolean("success", false) ? response : null);
                    return UnitValue.INSTANCE;
                }
                // All parsing, including how a null or failed response is treated, is left to
                // PollApi.parsePoll.
                case 7: {
                    this.callback.invoke(PollApi.parsePoll((JSONObject) value));
                    return UnitValue.INSTANCE;
                }
                // Forwards the text value unchanged.
                case 8: {
                    ValueTransform listener = this.callback;
                    String text = (String) value;
                    int ignored = ComposerActivity.DEFAULT_FLAGS;
                    listener.invoke(text);
                    return UnitValue.INSTANCE;
                }
                // Parses content categories. Unlike the campaign branch, optJSONObject is used, so
                // non-object entries are skipped instead of aborting the list.
                case 9: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    if (response == null || !response.optBoolean("success")) {
                        listener.invoke(null);
                    } else {
                        JSONArray array = response.optJSONArray("categories");
                        ArrayList<CategoryItem> list = new ArrayList<>();
                        if (array != null) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject item = array.optJSONObject(i);
                                if (item != null) {
                                    int id = item.optInt("id");
                                    String name = StringsKt.trim(item.optString("name")).toString();
                                    // An entry is kept only with a positive id and a trimmed name
                                    // that is neither empty nor the literal "null". For example
                                    // {"id":0,"name":"Art"} is dropped, and {"id":3,"name":"
                                    // Music "} is stored with name "Music".
                                    if (id > 0 && name.length() > 0 && !name.equals("null")) {
                                        list.add(new CategoryItem(name, item.optString("icon"), item.optString("color"), id));
                                    }
                                }
                            }
                        }
                        // The shared cache is replaced only by a non-empty result, so an empty or
                        // fully filtered answer leaves the previously cached categories in place
                        // while the listener still receives the empty list.
                        if (!list.isEmpty()) {
                            CategoryCache.cache = list;
                        }
                        listener.invoke(list);
                    }
                    return UnitValue.INSTANCE;
                }
                // Same success-to-boolean reduction as case 2.
                case 10: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    listener.invoke(response != null && response.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                // Parses the friend list. The list stays null when the response or its friends
                // array is missing, while an empty array gives an empty list, so listeners can
                // tell the two apart.
                case 11: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    JSONArray array;
                    ArrayList<FriendItem> list = null;
                    if (response != null && (array = response.optJSONArray("friends")) != null) {
                        int length = array.length();
                        list = new ArrayList<>(length);
                        for (int i = 0; i < length; i++) {
                            JSONObject item = array.getJSONObject(i);
                            String profilePic = item.optString("profile_pic");
                            String picture = profilePic != null && !StringsKt.isBlank(profilePic) && !profilePic.equals("null") ? profilePic : null;
                            // avatar_frame and name_style default to "" when missing and are also
                            // mapped from the literal "null" to "", so these two fields are never
                            // null, unlike the picture, which becomes null.
                            String avatarFrame = item.optString("avatar_frame", "");
                            if ("null".equals(avatarFrame)) {
                                avatarFrame = "";
                            }
                            String nameStyle = item.optString("name_style", "");
                            if ("null".equals(nameStyle)) {
                                nameStyle = "";
                            }
                            // is_verified counts as true for any positive number; is_premium is
                            // true only when it equals exactly 1, so a value of 2 reads as
                            // verified but not premium.
                            list.add(new FriendItem(item.optInt("user_id"), item.optString("username"), item.optString("display_name"), picture, item.optInt("is_verified") > 0, item.optBoolean("is_online"), item.optInt("friendship_id"), item.optInt("is_premium", 0) == 1, avatarFrame, nameStyle, 2176));
                        }
                    }
                    listener.invoke(list);
                    return UnitValue.INSTANCE;
                }
                // Parses pending friend requests with the same null-versus-empty rule and the same
                // per-field cleanup as the friend list, adding the request creation time.
                case 12: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    JSONArray array;
                    ArrayList<FriendRequestItem> list = null;
                    if (response != null && (array = response.optJSONArray("requests")) != null) {
                        int length = array.length();
                        list = new ArrayList<>(length);
                        for (int i = 0; i < length; i++) {
                            JSONObject item = array.getJSONObject(i);
                            String profilePic = item.optString("profile_pic");
                            String picture = profilePic != null && !StringsKt.isBlank(profilePic) && !profilePic.equals("null") ? profilePic : null;
                            String avatarFrame = item.optString("avatar_frame", "");
                            if ("null".equals(avatarFrame)) {
                                avatarFrame = "";
                            }
                            String nameStyle = item.optString("name_style", "");
                            if ("null".equals(nameStyle)) {
                                nameStyle = "";
                            }
                            list.add(new FriendRequestItem(item.optInt("friendship_id"), item.optInt("user_id"), item.optString("username"), item.optString("display_name"), picture, item.optString("created_at"), avatarFrame, nameStyle, item.optInt("is_verified") > 0, item.optInt("is_premium", 0) == 1));
                        }
                    }
                    listener.invoke(list);
                    return UnitValue.INSTANCE;
                }
                // Same success-to-boolean reduction as case 2.
                case 13: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    listener.invoke(response != null && response.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                // Same success-to-boolean reduction as case 2.
                case 14: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    listener.invoke(response != null && response.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                // Parses a users array into friend items. Online status is fixed to false and the
                // friendship id to 0, because these entries come without those fields.
                case 15: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    JSONArray array;
                    ArrayList<FriendItem> list = null;
                    if (response != null && (array = response.optJSONArray("users")) != null) {
                        int length = array.length();
                        list = new ArrayList<>(length);
                        for (int i = 0; i < length; i++) {
                            JSONObject item = array.getJSONObject(i);
                            String profilePic = item.optString("profile_pic");
                            String picture = profilePic != null && !StringsKt.isBlank(profilePic) && !profilePic.equals("null") ? profilePic : null;
                            String avatarFrame = item.optString("avatar_frame", "");
                            if ("null".equals(avatarFrame)) {
                                avatarFrame = "";
                            }
                            String nameStyle = item.optString("name_style", "");
                            if ("null".equals(nameStyle)) {
                                nameStyle = "";
                            }
                            list.add(new FriendItem(item.optInt("user_id"), item.optString("username"), item.optString("display_name"), picture, item.optInt("is_verified") > 0, false, 0, item.optInt("is_premium", 0) == 1, avatarFrame, nameStyle, 2176));
                        }
                    }
                    listener.invoke(list);
                    return UnitValue.INSTANCE;
                }
                // Parses suggested people. Besides the usual profile fields it reads a mutual
                // count and a reason, then tries to replace the server's reason text with a
                // localized one built from the first entry of the reasons array.
                case 16: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    JSONArray array;
                    ArrayList<FriendItem> list = null;
                    if (response != null && (array = response.optJSONArray("users")) != null) {
                        int length = array.length();
                        ArrayList<FriendItem> users = new ArrayList<>(length);
                        for (int i = 0; i < length; i++) {
                            JSONObject item = array.getJSONObject(i);
                            int userId = item.optInt("user_id");
                            String username = item.optString("username");
                            String displayName = item.optString("display_name");
                            String profilePic = item.optString("profile_pic");
                            String picture = profilePic != null && !StringsKt.isBlank(profilePic) && !profilePic.equals("null") ? profilePic : null;
                            boolean verified = item.optInt("is_verified") > 0;
                            int mutualCount = item.optInt("mutual_count");
                            boolean premium = item.optInt("is_premium", 0) == 1;
                            String avatarFrame = item.optString("avatar_frame", "");
                            if ("null".equals(avatarFrame)) {
                                avatarFrame = "";
                            }
                            String nameStyle = item.optString("name_style", "");
                            if ("null".equals(nameStyle)) {
                                nameStyle = "";
                            }
                            // The plain reason from the server is the fallback. It stays in use
                            // when no application context is set, when reasons is absent or its
                            // first element is not an object, when the type is none of the four
                            // handled ones, or when the label is blank.
                            String reason = item.optString("reason", "");
                            if ("null".equals(reason)) {
                                reason = "";
                            }
                            Context context = AppContextHolder.appContext;
                            if (context != null) {
                                JSONArray reasons = item.optJSONArray("reasons");
                                JSONObject firstReason;
                                if (reasons != null && (firstReason = reasons.optJSONObject(0)) != null) {
                                    // count defaults to 0 and label to "". For the friends type
                                    // the count picks the plural form and fills the placeholder,
                                    // so a count of 0 still produces a localized string.
                                    int count = firstReason.optInt("count", 0);
                                    String label = firstReason.optString("label", "");
                                    try {
                                        String type = firstReason.optString("type");
                                        if (type != null) {
                                            switch (type) {
                                                case "friends":
                                                    reason = context.getResources().getQuantityString(2131820564, count, Integer.valueOf(count));
                                                    break;
                                                case "group":
                                                    if (!StringUtils.isBlank(label)) {
                                                        // A count of 0 or 1 uses the label alone. A larger
                                                        // count also passes count minus one, the number of
                                                        // others beside the named one; for example a count
                                                        // of 4 with label "Hiking" formats the string with
                                                        // "Hiking" and 3.
                                                        if (count <= 1) {
                                                            reason = context.getString(2131964726, label);
                                                            break;
                                                        } else {
                                                            reason = context.getString(2131964725, label, Integer.valueOf(count - 1));
                                                            break;
                                                        }
                                                    }
                                                    break;
                                                case "event":
                                                    if (!StringUtils.isBlank(label)) {
                                                        if (count <= 1) {
                                                            reason = context.getString(2131964724, label);
                                                            break;
                                                        } else {
                                                            reason = context.getString(2131964723, label, Integer.valueOf(count - 1));
                                                            break;
                                                        }
                                                    }
                                                    break;
                                                case "page":
                                                    if (!StringUtils.isBlank(label)) {
                                                        if (count <= 1) {
                                                            reason = context.getString(2131964731, label);
                                                            break;
                                                        } else {
                                                            reason = context.getString(2131964730, label, Integer.valueOf(count - 1));
                                                            break;
                                                        }
                                                    }
                                                    break;
                                            }
                                        }
                                    } catch (Exception ignored) {
                                        // Keep the plain reason text if the localized one cannot be built.
                                    }
                                }
                            }
                            // The list is filled in a local variable and only published to list
                            // after every entry parsed; a throw part-way leaves the listener
                            // uncalled, since the error leaves through the catch.
                            users.add(new FriendItem(userId, 0, mutualCount, username, displayName, picture, avatarFrame, nameStyle, reason, verified, false, premium));
                        }
                        list = users;
                    }
                    listener.invoke(list);
                    return UnitValue.INSTANCE;
                }
                // Parses group categories. Entries that are not JSON objects are skipped; count
                // defaults to 0.
                case 17: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    if (response == null || !response.optBoolean("success", false)) {
                        listener.invoke(null);
                    } else {
                        ArrayList<GroupCategory> list = new ArrayList<>();
                        JSONArray array = response.optJSONArray("categories");
                        if (array != null) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject item = array.optJSONObject(i);
                                if (item != null) {
                                    String color = AdminClient.getStringOrEmpty(item, "color");
                                    // The color is kept only when it is a # followed by exactly
                                    // six hex digits, so "#1A2B3C" survives while "#FFF" or "red"
                                    // become "".
                                    list.add(new GroupCategory(item.optInt("id"), item.optInt("groups_count", 0), AdminClient.getStringOrEmpty(item, "name"), Strings.matches("^#[0-9a-fA-F]{6}$", color) ? color : ""));
                                }
                            }
                        }
                        listener.invoke(list);
                    }
                    return UnitValue.INSTANCE;
                }
                // Parses a list of groups. Both image and cover become null when blank or the
                // literal "null"; privacy is passed as raw text.
                case 18: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    if (response == null || !response.optBoolean("success")) {
                        listener.invoke(null);
                    } else {
                        JSONArray array = response.optJSONArray("groups");
                        ArrayList<GroupItem> list = new ArrayList<>();
                        if (array != null) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject item = array.getJSONObject(i);
                                String image = item.optString("image");
                                String imageOrNull = image != null && !StringsKt.isBlank(image) && !image.equals("null") ? image : null;
                                String cover = item.optString("cover");
                                String coverOrNull = cover != null && !StringsKt.isBlank(cover) && !cover.equals("null") ? cover : null;
                                list.add(new GroupItem(item.optInt("id"), item.optInt("members_count"), item.optString("name"), item.optString("description"), imageOrNull, coverOrNull, item.optString("privacy")));
                            }
                        }
                        listener.invoke(list);
                    }
                    return UnitValue.INSTANCE;
                }
                // Builds the feature overview of a group. Each feature is read from its own nested
                // object, and a missing object turns all its flags false and its count 0. For
                // example a response without market gives market unavailable, count 0 and no
                // create right.
                case 19: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    UnitValue result = UnitValue.INSTANCE;
                    if (response == null || !response.optBoolean("success")) {
                        listener.invoke(null);
                    } else {
                        JSONObject polls = response.optJSONObject("polls");
                        JSONObject files = response.optJSONObject("files");
                        JSONObject wiki = response.optJSONObject("wiki");
                        JSONObject reactions = response.optJSONObject("reactions");
                        JSONObject postEdit = response.optJSONObject("post_edit");
                        JSONObject chat = response.optJSONObject("chat");
                        JSONObject challenges = response.optJSONObject("challenges");
                        JSONObject market = response.optJSONObject("market");
                        JSONObject leaderboard = response.optJSONObject("leaderboard");
                        // Arguments are in the positional order GxOverview expects, not grouped by
                        // section: the files can_upload flag comes after the reaction flags, so
                        // reordering needs care on both sides.
                        listener.invoke(new GxOverview(response.optBoolean("is_member", false), polls != null && polls.optBoolean("available", false), polls != null ? polls.optInt("count", 0) : 0, polls != null && polls.optBoolean("can_create", false), files != null && files.optBoolean("available", false), files != null ? files.optInt("count", 0) : 0, wiki != null && wiki.optBoolean("available", false), wiki != null ? wiki.optInt("count", 0) : 0, wiki != null && wiki.optBoolean("can_edit", false), reactions != null && reactions.optBoolean("available", false), reactions != null && reactions.optBoolean("can_react", false), files != null && files.optBoolean("can_upload", false), postEdit != null && postEdit.optBoolean("available", false), postEdit != null && postEdit.optBoolean("can_edit_own", false), postEdit != null && postEdit.optBoolean("can_edit_others", false), chat != null && chat.optBoolean("available", false), chat != null && chat.optBoolean("can_send", false), challenges != null && challenges.optBoolean("available", false), challenges != null ? challenges.optInt("count", 0) : 0, challenges != null && challenges.optBoolean("can_create", false), market != null && market.optBoolean("available", false), market != null ? market.optInt("count", 0) : 0, market != null && market.optBoolean("can_create", false), leaderboard != null && leaderboard.optBoolean("available", false)));
                    }
                    return result;
                }
                // Always hands the listener a GrlResult, even on failure, unlike most branches,
                // which send null. The message becomes null when the response is null or the text
                // is missing, blank or "null".
                case 20: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    boolean success = response != null && response.optBoolean("success");
                    String message;
                    if (response == null || (message = response.optString("message")) == null || StringUtils.isBlank(message) || message.equals("null")) {
                        message = null;
                    }
                    // The body is read only on success and only when the key is present, so a
                    // failed response never carries a body even if the server sent one.
                    String body = success && response != null && response.has("body") ? response.optString("body") : null;
                    listener.invoke(new GrlResult(message, body, success));
                    return UnitValue.INSTANCE;
                }
                // Same success-to-boolean reduction as case 2.
                case 21: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    listener.invoke(response != null && response.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                // Same success-to-boolean reduction as case 2.
                case 22: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    listener.invoke(response != null && response.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                // Parses followed hashtags. A missing tags array on a successful response is
                // treated as empty, so the listener gets an empty list rather than null.
                case 23: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    if (response == null || !response.optBoolean("success")) {
                        listener.invoke(null);
                    } else {
                        JSONArray tags = response.optJSONArray("tags");
                        if (tags == null) {
                            tags = new JSONArray();
                        }
                        int length = tags.length();
                        ArrayList<FollowedHashtag> list = new ArrayList<>(length);
                        for (int i = 0; i < length; i++) {
                            JSONObject item = tags.getJSONObject(i);
                            list.add(new FollowedHashtag(item.optString("tag"), item.optString("created_at"), item.optInt("post_count")));
                        }
                        listener.invoke(list);
                    }
                    return UnitValue.INSTANCE;
                }
                // Parses live streams. Only a null response gives null; the success flag is not
                // checked, so a failure response without streams yields an empty list.
                case 24: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    if (response == null) {
                        listener.invoke(null);
                    } else {
                        JSONArray array = response.optJSONArray("streams");
                        ArrayList<LiveStreamInfo> list = new ArrayList<>();
                        if (array != null) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject item = array.getJSONObject(i);
                                String thumbnail = item.optString("thumbnail");
                                String thumbnailOrNull = thumbnail != null && !StringsKt.isBlank(thumbnail) && !thumbnail.equals("null") ? thumbnail : null;
                                String avatar = item.optString("streamer_avatar");
                                String avatarOrNull = avatar != null && !StringsKt.isBlank(avatar) && !avatar.equals("null") ? avatar : null;
                                // Thumbnail and streamer avatar use the same blank-or-"null" to
                                // null rule as the other image fields; the last argument is always
                                // null.
                                list.add(new LiveStreamInfo(item.optInt("id"), item.optInt("user_id"), item.optString("title"), item.optString("description"), thumbnailOrNull, item.optString("category"), item.optInt("viewer_count"), item.optBoolean("is_live"), item.optBoolean("is_mature"), item.optString("streamer_name"), item.optString("streamer_username"), avatarOrNull, item.optBoolean("streamer_verified"), null));
                            }
                        }
                        listener.invoke(list);
                    }
                    return UnitValue.INSTANCE;
                }
                case 25: {
                    ValueTransform listener = this.callback;
                    // The value must be an IndexedEntry; anything else throws ClassCastException
                    // before the key is built.
                    IndexedEntry entry = (IndexedEntry) value;
                    // The key joins the entry's fields with colons. The third field is always the
                    // literal false, and the last is 1 when a callback is set, else 0. The view
                    // counts by identity hash, so two distinct but equal views give different
                    // keys. A null view, avatar or name contributes 0. This is the only case that
                    // tolerates a null callback.
                    return ((entry.id + ":" + entry.isSelected + ":false:" + (entry.videoView != null ? System.identityHashCode(entry.videoView) : 0) + ":" + entry.camOff + ":" + (entry.avatarUrl != null ? entry.avatarUrl.hashCode() : 0) + ":" + (entry.name != null ? entry.name.hashCode() : 0) + ":" + entry.isPinned + ":" + entry.isLocal + ":" + entry.isSpeaking + ":" + entry.isHandRaised + ":") + (listener != null ? 1 : 0));
                }
                // Parsing of the message list is left entirely to MessageApi.parseMessages.
                case 26: {
                    this.callback.invoke(MessageApi.parseMessages((JSONObject) value));
                    return UnitValue.INSTANCE;
                }
                // Parses the same way as case 26, so either case number yields identical results.
                case 27: {
                    this.callback.invoke(MessageApi.parseMessages((JSONObject) value));
                    return UnitValue.INSTANCE;
                }
                // Builds a single chat thread from the top-level fields of the response, not from
                // a nested array. When bio is missing a fixed default text is used; the remaining
                // arguments are constants.
                case 28: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    UnitValue result = UnitValue.INSTANCE;
                    if (response == null || !response.optBoolean("success")) {
                        listener.invoke((Object) null);
                    } else {
                        String profilePic = response.optString("profile_pic");
                        String picture = profilePic != null && !StringsKt.isBlank(profilePic) && !profilePic.equals("null") ? profilePic : null;
                        listener.invoke(new MessageThread(response.optInt("user_id"), response.optString("username"), response.optString("display_name"), picture, true, true, response.optString("bio", "🤖 KI-Assistent — tippe um zu plaudern"), "", false, 0, 0, 0, 0L, 0, 15360));
                    }
                    return result;
                }
                // Covers every case number without its own branch, reducing the response to its
                // success flag like case 2.
                default: {
                    ValueTransform listener = this.callback;
                    JSONObject response = (JSONObject) value;
                    listener.invoke(response != null && response.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword is there only so the compiler sees this
            // path end, and the original exception reaches the caller unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Stores the given case and callback; the callback may be null only for cases 3 and 25, since
     * the rest call it directly.
     */
    public Callback2(ValueTransform valueTransform, Object owner, int caseId) {
        this.caseId = caseId;
        this.callback = valueTransform;
    }

    /**
     * Same as the three-argument constructor, taking the case number first.
     */
    public Callback2(int caseId, ValueTransform valueTransform) {
        this.caseId = caseId;
        this.callback = valueTransform;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable passes unchanged even
        // when it is a checked exception that invoke does not declare.
        throw (T) thrown;
    }
}
