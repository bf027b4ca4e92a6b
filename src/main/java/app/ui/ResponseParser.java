/*
 * Turns server replies and other async results into typed values and hands them to a stored
 * callback. The branch is picked by the kind fixed at construction: 29 numbered cases (0 to 28)
 * plus a default. A caller builds one instance with a kind and a callback, then passes the raw
 * result to invoke. That result is mostly a JSONObject, but sometimes a Boolean, String,
 * LinkPreview or IndexedEntry. Most JSON branches check "success" first and usually report null or
 * false on a null or failed reply. Branch 25 alone returns a computed String key instead of
 * calling the callback; every other branch returns VoidValue.INSTANCE.
 */
package app.ui;
import ft.MainThreadRunnable;
import app.core.MessageThread;
import app.core.MessageApi;
import app.core.IndexedEntry;
import app.core.LiveStreamInfo;
import app.core.GrlResult;
import app.core.GxOverview;
import app.core.Strings;
import app.core.CategoryItem;
import app.core.LinkPreview;
import app.core.AdBalance;
import app.core.GroupExtrasApi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.AdCampaign;
import app.core.CallbackRunnable;
import app.core.Category;
import app.core.CategoryCache;
import app.core.GroupCategory;
import app.core.GroupItem;
import app.core.Result;
import app.core.UserProfile;
import app.core.StringHelpers;
import app.core.AppContextHolder;
import app.core.ValueTransform;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/* Callback, der je nach {@link #kind} eine Server-Antwort auswertet und das Ergebnis
   (bei Fehler meist null bzw. false) an {@link #callback} weitergibt. */
public final class ResponseParser implements ValueTransform {
    /**
     * Selects the branch run by invoke, so an instance always handles the same shape of input.
     * Values outside 0 to 28 fall to the default branch, which reports only the success flag.
     */
    public final int kind;
    /**
     * Receiver of the parsed result. All branches except 3 and 25 call it without a null check, so
     * instances of those kinds need a non-null callback. Branch 3 skips delivery when it is null,
     * and branch 25 only tests whether it is null.
     */
    public final ValueTransform callback;

    /**
     * The Result argument is never read; this constructor always selects branch 17, the
     * group-category parser.
     */
    public ResponseParser(Result result, ValueTransform callback) {
        kind = 17;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o) {
        // Any exception from a branch reaches the catch at the end and is rethrown unchanged. This
        // includes the JSONException that getJSONObject throws for a non-object array element. A
        // parse failure before delivery therefore means the callback is not called for that reply.
        try {
            int kind = this.kind;
            // Shared scratch value. Branches 18, 23 and 24 use it as their loop index, and branch
            // 20 stores the success flag in it. Branches 21, 22, 25 and the default only read it
            // while it is still 0.
            int i = 0;
            // Branches fall into groups. Lists: 0, 9, 11, 12, 15, 16, 17, 18, 23, 24. Single
            // objects: 1, 19, 20, 28. Plain success flags: 2, 10, 13, 14, 21, 22, default.
            // Pass-through or delegating: 5, 7, 8, 26, 27. The special cases are 3, 4, 6 and 25.
            switch (kind) {
                case 0:
                    {
                        ValueTransform callback = this.callback;
                        // Ad-campaign list. A null reply or one without "success" true gives null.
                        // A successful reply with no "campaigns" array gives an empty list,
                        // because the list is created before the array is checked.
                        JSONObject response = (JSONObject) o;
                        if (response != null && response.optBoolean("success")) {
                            JSONArray campaigns = response.optJSONArray("campaigns");
                            ArrayList<AdCampaign> list = new ArrayList<>();
                            if (campaigns != null) {
                                int length = campaigns.length();
                                for (int index = 0; index < length; index++) {
                                    // getJSONObject throws if an element is not an object, which
                                    // aborts the whole reply instead of skipping that entry.
                                    // Branch 9 uses optJSONObject to skip such entries instead.
                                    JSONObject item = campaigns.getJSONObject(index);
                                    int campaignId = item.optInt("campaign_id");
                                    String name = item.optString("name");
                                    // optDouble without a fallback yields NaN for a missing or
                                    // non-numeric key. So budget, remaining budget, spent and CPC
                                    // rate become NaN, not 0, when the server omits them. Missing
                                    // optInt fields become 0 and missing optString fields become
                                    // the empty string.
                                    double budget = item.optDouble("budget");
                                    double remainingBudget = item.optDouble("remaining_budget");
                                    double spent = item.optDouble("spent");
                                    double cpcRate = item.optDouble("cpc_rate");
                                    String keywords = item.optString("keywords");
                                    // The start date comes from JsonFields.requireThenOptString,
                                    // called with the keywords value just read, the key and the
                                    // item. The same helper supplies status and description here
                                    // and the paired fields in later branches.
                                    String startDate = JsonFields.requireThenOptString(keywords, "start_date", item);
                                    String endDate = item.optString("end_date");
                                    String status = JsonFields.requireThenOptString(endDate, "status", item);
                                    String createdAt = item.optString("created_at");
                                    // isNull is true both for a missing key and for a JSON null,
                                    // so either gives a null adId rather than 0. A present number
                                    // such as 42 becomes Integer 42.
                                    Integer adId = item.isNull("ad_id") ? null
                                            : Integer.valueOf(item.optInt("ad_id"));
                                    String title = item.optString("title");
                                    String description = JsonFields.requireThenOptString(title, "description", item);
                                    String imageValue = item.optString("image");
                                    // A missing, blank or literal "null" image becomes null; the
                                    // last case covers a JSON null, which optString renders as
                                    // that text. For example "  " and "null" both give null, while
                                    // "a.png" is kept. The same test is applied to profile
                                    // pictures, covers, thumbnails and streamer avatars below.
                                    String image = imageValue != null && !StringHelpers.isBlank(imageValue)
                                            && !imageValue.equals("null") ? imageValue : null;
                                    String targetUrl = item.optString("target_url");
                                    int clicksCount = item.optInt("clicks_count");
                                    // Eighteen positional arguments, with impressions read inline
                                    // as the last one. Several neighbouring arguments share a
                                    // type, so reordering them would not be caught by type checks.
                                    list.add(new AdCampaign(campaignId, name, budget, remainingBudget, spent, cpcRate,
                                            keywords, startDate, endDate, status, createdAt, adId, title, description,
                                            image, targetUrl, clicksCount, item.optInt("impressions")));
                                }
                            }
                            callback.invoke(list);
                        } else {
                            callback.invoke(null);
                        }
                        return VoidValue.INSTANCE;
                    }
                case 1:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        if (response != null && response.optBoolean("success")) {
                            // Each optDouble falls back to the given default when the key is
                            // missing or not numeric. A reply holding only "success" true
                            // therefore yields balance 0.0, a budget range of 5.0 to 10000.0, and
                            // CPC minimum, default and maximum of 0.01, 0.05 and 2.0.
                            double balanceEur = response.optDouble("balance_eur", 0.0);
                            double minBudget = response.optDouble("min_budget", 5.0);
                            double maxBudget = response.optDouble("max_budget", 10000.0);
                            double cpcMin = response.optDouble("cpc_min", 0.01);
                            double cpcDefault = response.optDouble("cpc_default", 0.05);
                            double cpcMax = response.optDouble("cpc_max", 2.0);
                            callback.invoke(new AdBalance(balanceEur, minBudget, maxBudget, cpcMin, cpcDefault,
                                    cpcMax));
                        } else {
                            callback.invoke(null);
                        }
                        return VoidValue.INSTANCE;
                    }
                case 2:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        // Plain success check. A null reply, a missing "success" key or a false
                        // value all give Boolean false, never null. Branches 10, 13 and 14 behave
                        // the same.
                        callback.invoke(response != null && response.optBoolean("success"));
                        return VoidValue.INSTANCE;
                    }
                case 3:
                    {
                        ValueTransform callback = this.callback;
                        // Here the input is a Boolean, not JSON, and unboxing requires it to be
                        // non-null.
                        boolean value = (Boolean) o;
                        if (callback != null) {
                            // Ergebnis auf dem Main-Thread ausliefern
                            Looper mainLooper = Looper.getMainLooper();
                            // The MainThreadRunnable is queued on the main looper. Whatever it
                            // does with the callback and the value therefore happens on the main
                            // thread, not within this call to invoke.
                            new Handler(mainLooper).post(new MainThreadRunnable(callback, value, 0));
                        }
                        return VoidValue.INSTANCE;
                    }
                case 4:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        // Three possible outcomes. TRUE or FALSE come from "bookmarked" when the
                        // reply succeeded and contains that key; otherwise the result is null. A
                        // caller can thus tell "not bookmarked" apart from "unknown".
                        callback.invoke(response != null && response.optBoolean("success") && response.has("bookmarked")
                                ? Boolean.valueOf(response.optBoolean("bookmarked")) : null);
                        return VoidValue.INSTANCE;
                    }
                case 5:
                    {
                        ValueTransform callback = this.callback;
                        LinkPreview payload = (LinkPreview) o;
                        // Pass-through: the LinkPreview, possibly null, is forwarded as received.
                        // Input of another type fails the cast with ClassCastException.
                        callback.invoke(payload);
                        return VoidValue.INSTANCE;
                    }
                case 6:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        // On success the whole reply object is forwarded so the caller can read
                        // its own fields; otherwise the result is null.
                        callback.invoke(response != null && response.optBoolean("success", false) ? response : null);
                        return VoidValue.INSTANCE;
                    }
                case 7:
                    {
                        // A poll's results (PollApi); an unreadable reply gives null.
                        app.core.ChatPoll poll;
                        try {
                            poll = app.core.PollApi.parsePoll((JSONObject) o);
                        } catch (org.json.JSONException e) {
                            poll = null;
                        }
                        // Only JSONException is turned into null here. Any other exception thrown
                        // by parsePoll still reaches the outer catch and skips the callback.
                        this.callback.invoke(poll);
                        return VoidValue.INSTANCE;
                    }
                case 8:
                    {
                        ValueTransform callback = this.callback;
                        // Pass-through of a String, like branch 5.
                        String text = (String) o;
                        callback.invoke(text);
                        return VoidValue.INSTANCE;
                    }
                case 9:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        if (response != null && response.optBoolean("success")) {
                            JSONArray categories = response.optJSONArray("categories");
                            ArrayList<CategoryItem> list = new ArrayList<>();
                            if (categories != null) {
                                int length = categories.length();
                                for (int index = 0; index < length; index++) {
                                    // optJSONObject returns null for a non-object element, which
                                    // is skipped here, so one malformed entry does not lose the
                                    // others.
                                    JSONObject item = categories.optJSONObject(index);
                                    if (item != null) {
                                        int id = item.optInt("id");
                                        String rawName = item.optString("name");
                                        // The name is trimmed, so "  Art " becomes "Art". An entry
                                        // is dropped if its id is 0 or negative, or if its trimmed
                                        // name is empty or the text "null"; for example
                                        // {"id":3,"name":" "} is skipped. A missing name reads as
                                        // "" and is dropped too.
                                        String name = StringsKt.trim(rawName).toString();
                                        if (id > 0 && name.length() > 0 && !name.equals("null")) {
                                            String icon = item.optString("icon");
                                            String color = JsonFields.requireThenOptString(icon, "color", item);
                                            list.add(new CategoryItem(name, icon, color, id));
                                        }
                                    }
                                }
                            }
                            // The shared CategoryCache.cache is replaced only by a non-empty list.
                            // A successful reply with no usable categories keeps the previous
                            // cache, while the callback still receives the empty list.
                            if (!list.isEmpty()) {
                                CategoryCache.cache = list;
                            }
                            callback.invoke(list);
                        } else {
                            callback.invoke(null);
                        }
                        return VoidValue.INSTANCE;
                    }
                case 10:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        callback.invoke(response != null && response.optBoolean("success"));
                        return VoidValue.INSTANCE;
                    }
                case 11:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        JSONArray friends;
                        ArrayList<FriendItem> list;
                        // Friend list. Only the presence of a "friends" array is checked, not
                        // "success", so a reply with that array is parsed even if "success" is
                        // false. Without the array the callback gets null.
                        if (response != null && (friends = response.optJSONArray("friends")) != null) {
                            int length = friends.length();
                            // The list is sized to the array length up front. Every element is
                            // added or the whole branch throws, so the final size always equals
                            // the array length.
                            list = new ArrayList<>(length);
                            for (int index = 0; index < length; index++) {
                                JSONObject item = friends.getJSONObject(index);
                                int userId = item.optInt("user_id");
                                String username = item.optString("username");
                                String displayName = JsonFields.requireThenOptString(username, "display_name", item);
                                String profilePicValue = item.optString("profile_pic");
                                String profilePic = profilePicValue != null && !StringHelpers.isBlank(profilePicValue)
                                        && !profilePicValue.equals("null") ? profilePicValue : null;
                                // The flags differ in strictness. Any is_verified above 0 counts
                                // as verified, but is_premium must be exactly 1, so a value of 2
                                // means not premium; a missing is_premium reads as 0.
                                boolean isVerified = item.optInt("is_verified") > 0;
                                boolean isOnline = item.optBoolean("is_online");
                                int friendshipId = item.optInt("friendship_id");
                                boolean isPremium = item.optInt("is_premium", 0) == 1;
                                // Avatar frame and name style default to the empty string when
                                // absent. A JSON null, which optString reads as "null", is turned
                                // into the empty string as well, so callers never see the text
                                // "null" here.
                                String avatarFrame = item.optString("avatar_frame", "");
                                if (Intrinsics.areEqual(avatarFrame, "null")) {
                                    avatarFrame = "";
                                }
                                String nameStyle = item.optString("name_style", "");
                                if (Intrinsics.areEqual(nameStyle, "null")) {
                                    nameStyle = "";
                                }
                                // Unlike branches 15 and 16, this branch takes the online state
                                // and friendship id from the reply.
                                list.add(new FriendItem(userId, username, displayName, profilePic, isVerified, isOnline,
                                        friendshipId, isPremium, avatarFrame, nameStyle, 2176));
                            }
                        } else {
                            list = null;
                        }
                        callback.invoke(list);
                        return VoidValue.INSTANCE;
                    }
                case 12:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        JSONArray requests;
                        ArrayList<FriendRequestItem> list;
                        // Friend requests. Same rules as the friend list, keyed by "requests": no
                        // success check, and null when the array is missing. created_at is kept
                        // exactly as sent.
                        if (response != null && (requests = response.optJSONArray("requests")) != null) {
                            int length = requests.length();
                            list = new ArrayList<>(length);
                            for (int index = 0; index < length; index++) {
                                // As in the friend list, a non-object element throws and no
                                // partial list is delivered.
                                JSONObject item = requests.getJSONObject(index);
                                int friendshipId = item.optInt("friendship_id");
                                int userId = item.optInt("user_id");
                                String username = item.optString("username");
                                String displayName = JsonFields.requireThenOptString(username, "display_name", item);
                                String profilePicValue = item.optString("profile_pic");
                                String profilePic = profilePicValue != null && !StringHelpers.isBlank(profilePicValue)
                                        && !profilePicValue.equals("null") ? profilePicValue : null;
                                boolean isVerified = item.optInt("is_verified") > 0;
                                String createdAt = item.optString("created_at");
                                boolean isPremium = item.optInt("is_premium", 0) == 1;
                                String avatarFrame = item.optString("avatar_frame", "");
                                if (Intrinsics.areEqual(avatarFrame, "null")) {
                                    avatarFrame = "";
                                }
                                String nameStyle = item.optString("name_style", "");
                                if (Intrinsics.areEqual(nameStyle, "null")) {
                                    nameStyle = "";
                                }
                                // Positional arguments: two ids, five strings, then the verified
                                // and premium flags last.
                                list.add(new FriendRequestItem(friendshipId, userId, username, displayName, profilePic,
                                        createdAt, avatarFrame, nameStyle, isVerified, isPremium));
                            }
                        } else {
                            list = null;
                        }
                        callback.invoke(list);
                        return VoidValue.INSTANCE;
                    }
                case 13:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        callback.invoke(response != null && response.optBoolean("success"));
                        return VoidValue.INSTANCE;
                    }
                case 14:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        callback.invoke(response != null && response.optBoolean("success"));
                        return VoidValue.INSTANCE;
                    }
                case 15:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        JSONArray users;
                        ArrayList<FriendItem> list;
                        // Same parsing as the friend list but keyed by "users". Online is always
                        // false and the friendship id always 0, since this branch reads neither
                        // from the reply.
                        if (response != null && (users = response.optJSONArray("users")) != null) {
                            int length = users.length();
                            list = new ArrayList<>(length);
                            for (int index = 0; index < length; index++) {
                                JSONObject item = users.getJSONObject(index);
                                int userId = item.optInt("user_id");
                                String username = item.optString("username");
                                String displayName = JsonFields.requireThenOptString(username, "display_name", item);
                                String profilePicValue = item.optString("profile_pic");
                                String profilePic = profilePicValue != null && !StringHelpers.isBlank(profilePicValue)
                                        && !profilePicValue.equals("null") ? profilePicValue : null;
                                boolean isVerified = item.optInt("is_verified") > 0;
                                boolean isPremium = item.optInt("is_premium", 0) == 1;
                                String avatarFrame = item.optString("avatar_frame", "");
                                if (Intrinsics.areEqual(avatarFrame, "null")) {
                                    avatarFrame = "";
                                }
                                String nameStyle = item.optString("name_style", "");
                                if (Intrinsics.areEqual(nameStyle, "null")) {
                                    nameStyle = "";
                                }
                                list.add(new FriendItem(userId, username, displayName, profilePic, isVerified, false, 0,
                                        isPremium, avatarFrame, nameStyle, 2176));
                            }
                        } else {
                            list = null;
                        }
                        callback.invoke(list);
                        return VoidValue.INSTANCE;
                    }
                case 16:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        JSONArray users;
                        ArrayList<FriendItem> list;
                        // Like branch 15, plus mutual_count and a display reason that is localized
                        // below when possible.
                        if (response != null && (users = response.optJSONArray("users")) != null) {
                            int length = users.length();
                            list = new ArrayList<>(length);
                            for (int index = 0; index < length; index++) {
                                JSONObject item = users.getJSONObject(index);
                                int userId = item.optInt("user_id");
                                String username = item.optString("username");
                                String displayName = JsonFields.requireThenOptString(username, "display_name", item);
                                String profilePicValue = item.optString("profile_pic");
                                String profilePic = profilePicValue != null && !StringHelpers.isBlank(profilePicValue)
                                        && !profilePicValue.equals("null") ? profilePicValue : null;
                                boolean isVerified = item.optInt("is_verified") > 0;
                                int mutualCount = item.optInt("mutual_count");
                                boolean isPremium = item.optInt("is_premium", 0) == 1;
                                String avatarFrame = item.optString("avatar_frame", "");
                                if (Intrinsics.areEqual(avatarFrame, "null")) {
                                    avatarFrame = "";
                                }
                                String nameStyle = item.optString("name_style", "");
                                if (Intrinsics.areEqual(nameStyle, "null")) {
                                    nameStyle = "";
                                }
                                // The server's reason is the fallback. It is kept as sent when no
                                // app context is available, when "reasons" is missing or empty, or
                                // when its first entry is not an object.
                                String reason = item.optString("reason", "");
                                if (Intrinsics.areEqual(reason, "null")) {
                                    reason = "";
                                }
                                // AppContextHolder.context is read statically; while it is null,
                                // no localization is attempted.
                                Context context = AppContextHolder.context;
                                if (context != null) {
                                    // Lokalisierten Vorschlagsgrund aus dem ersten Eintrag von "reasons" bauen
                                    JSONArray reasons = item.optJSONArray("reasons");
                                    JSONObject firstReason;
                                    // Only the first entry of "reasons" is used; later entries are
                                    // ignored. A missing count reads as 0 and a missing label as
                                    // "".
                                    if (reasons != null && (firstReason = reasons.optJSONObject(0)) != null) {
                                        int count = firstReason.optInt("count", 0);
                                        String label = firstReason.optString("label", "");
                                        try {
                                            String type = firstReason.optString("type");
                                            String text;
                                            if (type != null) {
                                                switch (type) {
                                                    case "friends":
                                                        // For "friends", the plural resource is chosen by
                                                        // count and also receives count as its format
                                                        // argument, so count 3 selects and fills the form
                                                        // for 3.
                                                        text = context.getResources()
                                                                .getQuantityString(2131820564, count,
                                                                Integer.valueOf(count));
                                                        break;
                                                    case "page":
                                                        {
                                                            // Without a label there is nothing to name, so the
                                                            // server reason is used even when count is large.
                                                            if (StringHelpers.isBlank(label)) {
                                                                text = reason;
                                                                break;
                                                            }
                                                            // With several matches, the label names one and
                                                            // count minus one covers the rest: count 3 with
                                                            // label "Chess" formats "Chess" and 2. A count of 1
                                                            // or less uses the single-label string with only the
                                                            // label.
                                                            if (count > 1) {
                                                                Object[] formatArgs = new Object[2];
                                                                formatArgs[0] = label;
                                                                // Decrementing the local count affects only this
                                                                // format call, because mutualCount was read
                                                                // separately.
                                                                count--;
                                                                formatArgs[1] = count;
                                                                text = context.getString(2131964618, formatArgs);
                                                                break;
                                                            }
                                                            text = context.getString(2131964619, label);
                                                            break;
                                                        }
                                                    // Events follow the same label and count rule as
                                                    // pages, each with its own pair of resource strings.
                                                    case "event":
                                                        {
                                                            if (StringHelpers.isBlank(label)) {
                                                                text = reason;
                                                                break;
                                                            }
                                                            if (count > 1) {
                                                                Object[] formatArgs = new Object[2];
                                                                formatArgs[0] = label;
                                                                count--;
                                                                formatArgs[1] = count;
                                                                text = context.getString(2131964611, formatArgs);
                                                                break;
                                                            }
                                                            text = context.getString(2131964612, label);
                                                            break;
                                                        }
                                                    // Groups follow the same label and count rule as
                                                    // pages and events.
                                                    case "group":
                                                        {
                                                            if (StringHelpers.isBlank(label)) {
                                                                text = reason;
                                                                break;
                                                            }
                                                            if (count > 1) {
                                                                Object[] formatArgs = new Object[2];
                                                                formatArgs[0] = label;
                                                                count--;
                                                                formatArgs[1] = count;
                                                                text = context.getString(2131964613, formatArgs);
                                                                break;
                                                            }
                                                            text = context.getString(2131964614, label);
                                                            break;
                                                        }
                                                    default:
                                                        // An unrecognized type keeps the server reason.
                                                        text = reason;
                                                        break;
                                                }
                                            } else {
                                                text = reason;
                                            }
                                            // The assignment happens only after the switch
                                            // finishes, so a resource lookup or format call that
                                            // throws leaves the earlier reason in place.
                                            reason = text;
                                        } catch (Exception e) {
                                            // Bei Fehlern bleibt der vom Server gelieferte Grund stehen
                                        }
                                    }
                                }
                                // This FriendItem constructor is positional. It takes userId, 0
                                // and mutualCount, then five strings ending with the possibly
                                // localized reason, then three flags with false in the middle.
                                list.add(new FriendItem(userId, 0, mutualCount, username, displayName, profilePic,
                                        avatarFrame, nameStyle, reason, isVerified, false, isPremium));
                            }
                        } else {
                            list = null;
                        }
                        callback.invoke(list);
                        return VoidValue.INSTANCE;
                    }
                case 17:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        // Group categories, also used by the Result constructor. A null or failed
                        // reply gives null, and a successful reply without "categories" gives an
                        // empty list.
                        if (response != null && response.optBoolean("success", false)) {
                            ArrayList<GroupCategory> list = new ArrayList<>();
                            JSONArray categories = response.optJSONArray("categories");
                            if (categories != null) {
                                int length = categories.length();
                                for (int index = 0; index < length; index++) {
                                    // Non-object elements are skipped through optJSONObject rather
                                    // than failing the reply.
                                    JSONObject item = categories.optJSONObject(index);
                                    if (item != null) {
                                        String color = GroupExtrasApi.readString(item, "color");
                                        int id = item.optInt("id");
                                        String name = GroupExtrasApi.readString(item, "name");
                                        // Nur Farben im Format #RRGGBB übernehmen
                                        if (!Strings.matches("^#[0-9a-fA-F]{6}$", color)) {
                                            // Any other color becomes empty: "#FFF" or "red" give
                                            // "", while "#1a2B3c" is kept as is. Because of the
                                            // anchors, trailing text as in "#112233x" is also
                                            // rejected.
                                            color = "";
                                        }
                                        // A missing groups_count reads as 0.
                                        int groupsCount = item.optInt("groups_count", 0);
                                        list.add(new GroupCategory(id, groupsCount, name, color));
                                    }
                                }
                            }
                            callback.invoke(list);
                        } else {
                            callback.invoke(null);
                        }
                        return VoidValue.INSTANCE;
                    }
                case 18:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        if (response != null && response.optBoolean("success")) {
                            // Group list. A failed reply gives null and a missing "groups" array
                            // gives an empty list. A non-object element throws and no partial list
                            // is delivered.
                            JSONArray groups = response.optJSONArray("groups");
                            ArrayList<GroupItem> list = new ArrayList<>();
                            if (groups != null) {
                                int length = groups.length();
                                // Uses the shared i as the index, which is still 0 on entry to
                                // this branch.
                                for (; i < length; i++) {
                                    JSONObject item = groups.getJSONObject(i);
                                    int id = item.optInt("id");
                                    String name = item.optString("name");
                                    String description = JsonFields.requireThenOptString(name, "description", item);
                                    String imageValue = item.optString("image");
                                    String image = imageValue != null && !StringHelpers.isBlank(imageValue)
                                            && !imageValue.equals("null") ? imageValue : null;
                                    String coverValue = item.optString("cover");
                                    String cover = coverValue != null && !StringHelpers.isBlank(coverValue)
                                            && !coverValue.equals("null") ? coverValue : null;
                                    // Privacy is passed on as the raw text from the reply, with no
                                    // normalization.
                                    String privacy = item.optString("privacy");
                                    int membersCount = item.optInt("members_count");
                                    list.add(new GroupItem(id, membersCount, name, description, image, cover, privacy));
                                }
                            }
                            callback.invoke(list);
                        } else {
                            callback.invoke(null);
                        }
                        return VoidValue.INSTANCE;
                    }
                case 19:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        if (response != null && response.optBoolean("success")) {
                            // Each section ("polls", "files", "wiki" and the rest) is optional. A
                            // missing or non-object section sets all its flags to false and its
                            // count to 0. For example, without "wiki" the values for
                            // wikiAvailable, wikiCount and canEditWiki are false, 0 and false.
                            JSONObject polls = response.optJSONObject("polls");
                            JSONObject files = response.optJSONObject("files");
                            JSONObject wiki = response.optJSONObject("wiki");
                            JSONObject reactions = response.optJSONObject("reactions");
                            JSONObject postEdit = response.optJSONObject("post_edit");
                            JSONObject chat = response.optJSONObject("chat");
                            JSONObject challenges = response.optJSONObject("challenges");
                            JSONObject market = response.optJSONObject("market");
                            JSONObject leaderboard = response.optJSONObject("leaderboard");
                            // Membership defaults to false when the key is absent.
                            boolean isMember = response.optBoolean("is_member", false);
                            boolean pollsAvailable = polls != null && polls.optBoolean("available", false);
                            int pollsCount = polls != null ? polls.optInt("count", 0) : 0;
                            boolean canCreatePolls = polls != null && polls.optBoolean("can_create", false);
                            boolean filesAvailable = files != null && files.optBoolean("available", false);
                            int filesCount = files != null ? files.optInt("count", 0) : 0;
                            boolean wikiAvailable = wiki != null && wiki.optBoolean("available", false);
                            int wikiCount = wiki != null ? wiki.optInt("count", 0) : 0;
                            boolean canEditWiki = wiki != null && wiki.optBoolean("can_edit", false);
                            boolean reactionsAvailable = reactions != null && reactions.optBoolean("available", false);
                            boolean canReact = reactions != null && reactions.optBoolean("can_react", false);
                            // These reads follow the GxOverview argument order below, which is why
                            // files.can_upload comes after the reaction flags rather than with the
                            // other file values.
                            boolean canUploadFiles = files != null && files.optBoolean("can_upload", false);
                            boolean postEditAvailable = postEdit != null && postEdit.optBoolean("available", false);
                            boolean canEditOwnPosts = postEdit != null && postEdit.optBoolean("can_edit_own", false);
                            boolean canEditOthersPosts = postEdit != null
                                    && postEdit.optBoolean("can_edit_others", false);
                            boolean chatAvailable = chat != null && chat.optBoolean("available", false);
                            boolean canSendChat = chat != null && chat.optBoolean("can_send", false);
                            boolean challengesAvailable = challenges != null
                                    && challenges.optBoolean("available", false);
                            int challengesCount = challenges != null ? challenges.optInt("count", 0) : 0;
                            boolean canCreateChallenges = challenges != null
                                    && challenges.optBoolean("can_create", false);
                            boolean marketAvailable = market != null && market.optBoolean("available", false);
                            int marketCount = market != null ? market.optInt("count", 0) : 0;
                            boolean canCreateMarket = market != null && market.optBoolean("can_create", false);
                            boolean leaderboardAvailable = leaderboard != null
                                    && leaderboard.optBoolean("available", false);
                            // Twenty-four positional arguments, most of them booleans. Swapping
                            // two would pass type checks unnoticed, so a new field must go in the
                            // matching position on both sides.
                            callback.invoke(new GxOverview(isMember, pollsAvailable, pollsCount, canCreatePolls,
                                    filesAvailable, filesCount, wikiAvailable, wikiCount, canEditWiki,
                                    reactionsAvailable, canReact, canUploadFiles, postEditAvailable, canEditOwnPosts,
                                    canEditOthersPosts, chatAvailable, canSendChat, challengesAvailable,
                                    challengesCount, canCreateChallenges, marketAvailable, marketCount,
                                    canCreateMarket, leaderboardAvailable));
                        } else {
                            callback.invoke(null);
                        }
                        return VoidValue.INSTANCE;
                    }
                case 20:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        if (response != null && response.optBoolean("success")) {
                            // Here i serves as the success flag: 1 when the reply succeeded,
                            // otherwise it stays 0.
                            i = 1;
                        }
                        String message;
                        // The message is read whether or not the call succeeded. It becomes null
                        // when the reply is null or the message is missing, blank or the text
                        // "null".
                        if (response == null || (message = response.optString("message")) == null
                                || StringHelpers.isBlank(message) || message.equals("null")) {
                            message = null;
                        }
                        // The body is taken only on success and only when the key exists.
                        // {"success":false,"message":"x","body":"y"} gives message "x", body null
                        // and success false; {"success":true} gives null, null and true.
                        String body = i != 0 && response != null && response.has("body")
                                ? response.optString("body") : null;
                        callback.invoke(new GrlResult(message, body, i != 0));
                        return VoidValue.INSTANCE;
                    }
                case 21:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        // i is still 0 here, so the right side is false and the result is simply
                        // the success flag, as in branch 22 and the default.
                        callback.invoke(response != null && response.optBoolean("success") ? true : i != 0);
                        return VoidValue.INSTANCE;
                    }
                case 22:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        callback.invoke(response != null && response.optBoolean("success") ? true : i != 0);
                        return VoidValue.INSTANCE;
                    }
                case 23:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        if (response != null && response.optBoolean("success")) {
                            // A successful reply without "tags" is treated as an empty array,
                            // giving an empty list rather than null. A failed reply still gives
                            // null.
                            JSONArray tags = response.optJSONArray("tags");
                            if (tags == null) {
                                tags = new JSONArray();
                            }
                            int length = tags.length();
                            ArrayList<TagItem> list = new ArrayList<>(length);
                            // Tags are read with the shared i as the index, starting from 0. Each
                            // element must be an object, or the reply throws.
                            for (; i < length; i++) {
                                JSONObject item = tags.getJSONObject(i);
                                String tag = item.optString("tag");
                                String createdAt = JsonFields.requireThenOptString(tag, "created_at", item);
                                int postCount = item.optInt("post_count");
                                list.add(new TagItem(tag, createdAt, postCount));
                            }
                            callback.invoke(list);
                        } else {
                            callback.invoke(null);
                        }
                        return VoidValue.INSTANCE;
                    }
                case 24:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        // Live streams. Only a null reply gives null; "success" is never checked,
                        // and a reply without "streams" gives an empty list.
                        if (response == null) {
                            callback.invoke(null);
                        } else {
                            JSONArray streams = response.optJSONArray("streams");
                            ArrayList<LiveStreamInfo> list = new ArrayList<>();
                            if (streams != null) {
                                int length = streams.length();
                                for (; i < length; i++) {
                                    JSONObject item = streams.getJSONObject(i);
                                    int id = item.optInt("id");
                                    int userId = item.optInt("user_id");
                                    String title = item.optString("title");
                                    String description = JsonFields.requireThenOptString(title, "description", item);
                                    String thumbnailValue = item.optString("thumbnail");
                                    String thumbnail = thumbnailValue != null && !StringHelpers.isBlank(thumbnailValue)
                                            && !thumbnailValue.equals("null") ? thumbnailValue : null;
                                    String category = item.optString("category");
                                    int viewerCount = item.optInt("viewer_count");
                                    // Both flags read false when missing, so a stream without
                                    // "is_live" counts as not live.
                                    boolean isLive = item.optBoolean("is_live");
                                    boolean isMature = item.optBoolean("is_mature");
                                    String streamerName = item.optString("streamer_name");
                                    String streamerUsername = JsonFields.requireThenOptString(streamerName,
                                            "streamer_username", item);
                                    String avatarValue = item.optString("streamer_avatar");
                                    String streamerAvatar = avatarValue != null && !StringHelpers.isBlank(avatarValue)
                                            && !avatarValue.equals("null") ? avatarValue : null;
                                    boolean streamerVerified = item.optBoolean("streamer_verified");
                                    // The final constructor argument is always null in this
                                    // branch.
                                    list.add(new LiveStreamInfo(id, userId, title, description, thumbnail, category,
                                            viewerCount, isLive, isMature, streamerName, streamerUsername,
                                            streamerAvatar, streamerVerified, null));
                                }
                            }
                            callback.invoke(list);
                        }
                        return VoidValue.INSTANCE;
                    }
                case 25:
                    {
                        // Baut einen Schlüssel aus den Eigenschaften der Spezifikation
                        ValueTransform callback = this.callback;
                        // This branch returns the key to the caller of invoke instead of
                        // VoidValue.INSTANCE and never calls the callback. The callback only
                        // affects the last field.
                        IndexedEntry spec = (IndexedEntry) o;
                        int id = spec.id;
                        boolean isSelected = spec.isSelected;
                        View view = spec.videoView;
                        // The view contributes its identity hash, so a different View instance
                        // changes the key even with identical other fields, and no view
                        // contributes 0.
                        int viewHash = view != null ? System.identityHashCode(view) : 0;
                        boolean camOff = spec.camOff;
                        String avatarUrl = spec.avatarUrl;
                        int tagHash = avatarUrl != null ? avatarUrl.hashCode() : 0;
                        // Example: id 7, selected, no view, camOff false, no avatar, no name, the
                        // four trailing flags false and a callback set give
                        // "7:true:false:0:false:0:0:false:false:false:false:1".
                        String name = spec.name;
                        // Fields are joined with ':' in a fixed order, and the third field is
                        // always false. Hash codes can collide, so equal keys do not prove equal
                        // entries. The last field is 1 when a callback is set, else 0, because i is
                        // still 0.
                        return id + ":" + isSelected + ":false:" + viewHash + ":" + camOff + ":" + tagHash + ":"
                                + (name != null ? name.hashCode() : 0) + ":" + spec.isPinned + ":"
                                + spec.isLocal + ":" + spec.isSpeaking + ":" + spec.isHandRaised
                                + ":" + (callback != null ? 1 : i);
                    }
                case 26:
                    {
                        // Message parsing is delegated to MessageApi.parseMessages, and its
                        // result, whatever it is for a null or failed reply, is forwarded
                        // unchanged.
                        this.callback.invoke(MessageApi.parseMessages((JSONObject) o));
                        return VoidValue.INSTANCE;
                    }
                case 27:
                    {
                        // Same as branch 26.
                        this.callback.invoke(MessageApi.parseMessages((JSONObject) o));
                        return VoidValue.INSTANCE;
                    }
                case 28:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        // A single user profile from the reply becomes a MessageThread. Only the
                        // user id, names, picture and bio come from the reply; every other
                        // argument is a constant, so all threads built here share those values.
                        if (response != null && response.optBoolean("success")) {
                            int userId = response.optInt("user_id");
                            String username = response.optString("username");
                            String displayName = JsonFields.requireThenOptString(username, "display_name", response);
                            String profilePicValue = response.optString("profile_pic");
                            String profilePic = profilePicValue != null && !StringHelpers.isBlank(profilePicValue)
                                    && !profilePicValue.equals("null") ? profilePicValue : null;
                            // A missing bio falls back to the built-in text. Unlike the picture,
                            // this field is not normalized.
                            String bio = response.optString("bio",
                                    "\ud83e\udd16 KI-Assistent \u2014 tippe um zu plaudern");
                            callback.invoke(new MessageThread(userId, username, displayName, profilePic, true, true, bio,
                                    "", false, 0, 0, 0, 0L, 0, 15360));
                        } else {
                            callback.invoke(null);
                        }
                        return VoidValue.INSTANCE;
                    }
                default:
                    {
                        ValueTransform callback = this.callback;
                        JSONObject response = (JSONObject) o;
                        // Any kind outside 0 to 28 lands here and reports the success flag, with
                        // false for a null reply.
                        callback.invoke(response != null && response.optBoolean("success") ? true : i != 0);
                        return VoidValue.INSTANCE;
                    }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable, checked or not, without wrapping it. The outer
            // throw is never reached; it only tells Java that this path ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The middle argument is never read; only the kind and the callback are stored.
     */
    public ResponseParser(ValueTransform callback, Object unused, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Stores the same two values as the constructor above, without the unread argument.
     */
    public ResponseParser(int kind, ValueTransform callback) {
        this.kind = kind;
        this.callback = callback;
    }

    // Reicht geprüfte Ausnahmen (z. B. JSONException) ungeprüft weiter
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so this unchecked cast needs no
        // check at run time. The original object is thrown with its own type and stack trace.
        throw (T) thrown;
    }
}
