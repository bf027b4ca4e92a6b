/*
 * Turns a single argument into work for one of many callers, with the branch chosen by the integer
 * kind fixed at construction. The target field holds the object that branch acts on. Most kinds
 * take a JSON API reply, reduce it to a success flag, ids, counts or parsed lists, and pass that
 * to the callback held in target. Other kinds update an activity or fragment directly, post
 * follow-up work to a handler, or rebuild a whole screen from a loaded result. Kind 28 and the
 * default branch return a computed value, while the JSON kinds return UnitValue.INSTANCE. Every
 * exception leaves invoke unchanged through rethrow.
 */
package app.core;

import ft.ChatRunnable;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.lifecycle.LifecycleCameraProvider;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupVoiceSettingsActivity;
import me.velrator.friendstime.HelpFaqActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.ImprintReviewActivity;
import me.velrator.friendstime.IncomingCallActivity;
import me.velrator.friendstime.InsightsActivity;
import me.velrator.friendstime.JournalActivity;
import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.LegalActivity;
import me.velrator.friendstime.LexikonTermActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.MoodCalendarActivity;
import me.velrator.friendstime.SignalSocket;
import me.velrator.ftui.FtuiCard;
import me.velrator.ftui.FtuiNotice;
import me.velrator.ftui.FtuiPill;
import me.velrator.ftui.FtuiStateHost;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.JsonFields;
import kotlin.jvm.internal.Intrinsics;

public final class JsonResponseCallback3 implements ValueTransform {

    /**
     * Picks the switch branch in invoke, and so also fixes the types that target and the argument
     * must have, because each branch casts both without checking. Values 0 to 28 have their own
     * branches; any other value falls to the default branch.
     */
    public final int kind;

    /**
     * The receiver for the chosen kind: a callback, an activity, a fragment or a camera provider
     * implementation. It is held as Object and cast inside invoke, so a target of the wrong type
     * fails only when invoke runs, with a ClassCastException.
     */
    public final Object target;

    /**
     * Stores both values exactly as given and checks nothing, so a kind and target that do not
     * match are only found on the first call to invoke.
     */
    public JsonResponseCallback3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs the branch for kind on p0. In the JSON branches a null reply takes the same path as a
     * reply whose success flag is false or missing. Exceptions from any branch pass through
     * rethrow as the same object, not wrapped. This covers JSONException from getJSONObject and
     * ClassCastException from a cast that does not match.
     */
    @Override
    public final Object invoke(Object p0) {
        try {
            switch (this.kind) {
                case 0: {
                    // Forwards the success flag and the message. The message is null only when the
                    // reply itself is null; a reply without a message key gives optString's empty
                    // string instead.
                    GroupDetailHandler handler = (GroupDetailHandler) this.target;
                    JSONObject json = (JSONObject) p0;
                    boolean ok = json != null && json.optBoolean("success");
                    String message = json != null ? json.optString("message") : null;
                    handler.invoke(ok, message);
                    return UnitValue.INSTANCE;
                }
                case 1: {
                    CallbackDispatcher7 callback = (CallbackDispatcher7) this.target;
                    JSONObject json = (JSONObject) p0;
                    // Success sends the new comment id, the updated count and a null error.
                    // Failure sends a null id and a count of -1, so the callback can tell the two
                    // outcomes apart from the arguments alone.
                    if (json != null && json.optBoolean("success")) {
                        int commentId = json.optInt("comment_id");
                        int count = json.optInt("comments_count");
                        callback.invoke(commentId, count, null);
                    } else {
                        // Blank messages and the literal text "null", which is what optString
                        // returns for a JSON null, are reduced to null. The callback therefore
                        // gets either readable text or nothing. A reply with no message key also
                        // ends up null, through the blank check.
                        String error = null;
                        if (json != null) {
                            error = json.optString("message");
                            if (error == null || StringsKt.isBlank(error) || error.equals("null")) {
                                error = null;
                            }
                        }
                        callback.invoke(null, -1, error);
                    }
                    return UnitValue.INSTANCE;
                }
                case 2: {
                    PostEditCallback callback = (PostEditCallback) this.target;
                    JSONObject json = (JSONObject) p0;
                    // Only the success flag is passed on; message and every other field of the
                    // reply are ignored.
                    callback.invoke(json != null && json.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                case 3: {
                    JsonResponseHandler3 handler = (JsonResponseHandler3) this.target;
                    JSONObject json = (JSONObject) p0;
                    if (json == null || !json.optBoolean("success")) {
                        // Failure still delivers a CreateResult: null post id, not pending, count
                        // 0, no skipped entries and no aggregate pending. Its message comes from
                        // ApiHelpers.optMessage, which receives the reply even when it is null.
                        handler.invoke(new CreateResult(null, false, ApiHelpers.optMessage(json), 0, 0, false));
                    } else {
                        JSONArray posts = json.optJSONArray("posts");
                        // The top-level pending flag is the starting value of the aggregate. The
                        // loop below can only raise it to true and never lowers it.
                        boolean pending = json.optBoolean("pending", false);
                        // A single pending post marks the whole result as pending.
                        if (posts != null) {
                            int length = posts.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject post = posts.optJSONObject(i);
                                // optJSONObject yields null for entries that are not objects, so
                                // such entries are skipped here rather than throwing.
                                if (post != null && post.optBoolean("pending", false)) {
                                    pending = true;
                                }
                            }
                        }
                        int postId = json.optInt("post_id");
                        // postPending reads only the top-level flag, so the result carries both
                        // flags. For example, top-level false with posts
                        // [{pending:false},{pending:true}] gives postPending false and an
                        // aggregate pending of true.
                        boolean postPending = json.optBoolean("pending", false);
                        String message = ApiHelpers.optMessage(json);
                        int count = json.optInt("count", 1);
                        JSONArray skipped = json.optJSONArray("skipped");
                        // count defaults to 1 when the key is missing and is raised to 1 when it
                        // is zero or negative: 0 or -3 becomes 1, while 4 stays 4. skipped
                        // contributes only its length, so three skipped entries give 3 and a
                        // missing array gives 0.
                        CreateResult result = new CreateResult(postId, postPending, message, count < 1 ? 1 : count, skipped != null ? skipped.length() : 0, pending);
                        handler.invoke(result);
                    }
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    // Here target is another JsonResponseCallback3, so the parsed group list
                    // becomes that instance's p0 and is handled by whatever kind it was built
                    // with. That inner call's return value is dropped.
                    JsonResponseCallback3 callback = (JsonResponseCallback3) this.target;
                    JSONObject json = (JSONObject) p0;
                    if (json == null || !json.optBoolean("success")) {
                        // Failure passes null. Success always passes a list, which is empty when
                        // the groups array is missing, so null and empty mean different things to
                        // the receiver.
                        callback.invoke(null);
                    } else {
                        JSONArray groupsJson = json.optJSONArray("groups");
                        ArrayList<GroupDiscoverItem> groups = new ArrayList<>();
                        if (groupsJson != null) {
                            int length = groupsJson.length();
                            for (int i = 0; i < length; i++) {
                                // getJSONObject throws for an entry that is not an object, which
                                // aborts the whole list through rethrow instead of skipping that
                                // entry.
                                JSONObject group = groupsJson.getJSONObject(i);
                                int id = group.optInt("id");
                                String name = group.optString("name");
                                // description is read through JsonFields.nextString with the name
                                // passed first. image goes through textOrNull, so blank or "null"
                                // becomes null. name and privacy keep optString's empty-string
                                // default.
                                String description = JsonFields.nextString(name, "description", group);
                                String image = textOrNull(group.optString("image"));
                                String privacy = group.optString("privacy");
                                int membersCount = group.optInt("members_count");
                                boolean imMember = group.optBoolean("im_member");
                                // The constructor takes membersCount second, straight after id,
                                // which differs from the order the fields are read in.
                                groups.add(new GroupDiscoverItem(id, membersCount, name, description, image, privacy, imMember));
                            }
                        }
                        callback.invoke(groups);
                    }
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    DispatchCallback callback = (DispatchCallback) this.target;
                    JSONObject json = (JSONObject) p0;
                    if (json != null && json.optBoolean("success")) {
                        // On failure the callback gets liked false and a count of -1. The -1
                        // separates a failed request from a real count of zero.
                        callback.invoke(json.optBoolean("liked"), json.optInt("likes_count"));
                    } else {
                        callback.invoke(Boolean.FALSE, -1);
                    }
                    return UnitValue.INSTANCE;
                }
                case 6: {
                    VoiceChannelCallback callback = (VoiceChannelCallback) this.target;
                    JSONObject json = (JSONObject) p0;
                    // Only the success flag reaches the callback, the same reduction as kind 10.
                    callback.invoke(json != null && json.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                case 7: {
                    ResultCallback4 callback = (ResultCallback4) this.target;
                    JSONObject json = (JSONObject) p0;
                    if (json != null && json.optBoolean("success")) {
                        int id = json.optInt("channel_id");
                        // Success sends the boxed channel id with a null error. Failure sends a
                        // null id and the raw message. Unlike kind 1, that message is not cleaned,
                        // so it can be an empty string or "null".
                        callback.invoke(Integer.valueOf(id), null);
                    } else {
                        String error = json != null ? json.optString("message") : null;
                        callback.invoke(null, error);
                    }
                    return UnitValue.INSTANCE;
                }
                case 8: {
                    ResultCallback4 callback = (ResultCallback4) this.target;
                    JSONObject json = (JSONObject) p0;
                    // Uses the same callback type as kind 7 but sends a Boolean in the first slot
                    // instead of an id. The message is passed whether or not the call succeeded.
                    boolean ok = json != null && json.optBoolean("success");
                    String error = json != null ? json.optString("message") : null;
                    callback.invoke(ok, error);
                    return UnitValue.INSTANCE;
                }
                case 9: {
                    // Like kind 4, this chains into another JsonResponseCallback3. Here a boxed
                    // Boolean becomes that instance's p0, which matches branches such as kind 11
                    // that unbox one.
                    JsonResponseCallback3 callback = (JsonResponseCallback3) this.target;
                    JSONObject json = (JSONObject) p0;
                    callback.invoke(json != null && json.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                case 10: {
                    VoiceChannelCallback callback = (VoiceChannelCallback) this.target;
                    JSONObject json = (JSONObject) p0;
                    // Same as kind 6: the success flag alone, false for a null reply.
                    callback.invoke(json != null && json.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                case 11: {
                    GroupVoiceSettingsActivity activity = (GroupVoiceSettingsActivity) this.target;
                    // Unboxing means a null p0 throws NullPointerException here, which rethrow
                    // passes to the caller. Posting to mainHandler moves the follow-up onto that
                    // handler's looper thread instead of running it inside this call.
                    boolean done = (Boolean) p0;
                    activity.mainHandler.post(new DispatchTask3(14, activity, done));
                    return UnitValue.INSTANCE;
                }
                case 12: {
                    TripleParamFunction callback = (TripleParamFunction) this.target;
                    List results = (List) p0;
                    // The second argument is always FALSE and the third is the list size. A null
                    // list gives 0, and the null list itself is still passed as the first
                    // argument.
                    callback.invoke(results, Boolean.FALSE, results != null ? results.size() : 0);
                    return UnitValue.INSTANCE;
                }
                case 13: {
                    GroupsTabsFragment fragment = (GroupsTabsFragment) this.target;
                    GroupCategory category = (GroupCategory) p0;
                    // Nothing is changed when the fragment is not attached, so a result that
                    // arrives after the fragment is removed does no UI work.
                    if (fragment.isAdded()) {
                        // A null category resets groupCount to 0 and groupName to the empty
                        // string. updateHeader runs only after both fields are set, so it sees the
                        // new pair. Groups are reloaded only when mode is 1.
                        fragment.groupCount = category != null ? category.id : 0;
                        fragment.groupName = category != null ? category.name : "";
                        fragment.updateHeader();
                        if (fragment.mode == 1) {
                            fragment.loadGroups();
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 14: {
                    HashtagDetailCallback callback = (HashtagDetailCallback) this.target;
                    JSONObject json = (JSONObject) p0;
                    if (json == null || !json.optBoolean("success")) {
                        callback.invoke(null);
                    } else {
                        JSONArray postsJson = json.optJSONArray("posts");
                        // A missing posts array is treated as empty, so a successful reply always
                        // produces a HashtagDetail, possibly with no posts. The callback gets null
                        // only for a failed or null reply.
                        if (postsJson == null) {
                            postsJson = new JSONArray();
                        }
                        ArrayList<PostItem> posts = new ArrayList<>(postsJson.length());
                        int i = 0;
                        int n = postsJson.length();
                        while (i < n) {
                            JSONObject p = postsJson.getJSONObject(i);
                            ArrayList images = new ArrayList();
                            JSONArray imagesJson = p.optJSONArray("images");
                            if (imagesJson != null) {
                                int count = imagesJson.length();
                                for (int idx = 0; idx < count; idx++) {
                                    // Each image entry must be a JSON object; any other entry
                                    // throws through getJSONObject and aborts the whole result.
                                    // media_type is read through JsonFields.optString with "image"
                                    // as the value passed after the key. A blank or "null" caption
                                    // becomes null.
                                    JSONObject obj = imagesJson.getJSONObject(idx);
                                    int mediaId = obj.optInt("id");
                                    String url = obj.optString("url");
                                    String mediaType = JsonFields.optString(url, obj, "media_type", "image");
                                    int position = obj.optInt("position");
                                    String caption = textOrNull(obj.optString("caption"));
                                    PostMedia pm = new PostMedia(
                                            url,
                                            mediaId,
                                            mediaType,
                                            position,
                                            caption
                                    );
                                    images.add(pm);
                                }
                            }
                            String username = p.optString("username");
                            String content = p.optString("content", "");
                            // Only the fields read here come from the reply; every other PostItem
                            // argument is a fixed null, zero or false, and the three trailing
                            // integers are passed exactly as written. Optional text fields go
                            // through textOrNull. post_type, privacy and fact_check_status fall
                            // back to "user_post", "public" and "unchecked" when their key is
                            // absent. display_name and created_at are read through
                            // JsonFields.nextString, given username and content respectively.
                            PostItem post = new PostItem(
                                    p.optInt("id"),
                                    p.optString("post_type", "user_post"),
                                    p.optInt("user_id"),
                                    username,
                                    JsonFields.nextString(username, "display_name", p),
                                    textOrNull(p.optString("profile_pic")),
                                    p.optBoolean("is_verified"),
                                    p.optBoolean("is_premium"),
                                    content,
                                    null,
                                    JsonFields.nextString(content, "created_at", p),
                                    p.optString("time_ago"),
                                    p.optBoolean("is_edited"),
                                    textOrNull(p.optString("feeling")),
                                    textOrNull(p.optString("location")),
                                    textOrNull(p.optString("link")),
                                    p.optString("privacy", "public"),
                                    textOrNull(p.optString("youtube_id")),
                                    textOrNull(p.optString("image_url")),
                                    textOrNull(p.optString("video_url")),
                                    images,
                                    p.optInt("image_count"),
                                    p.optInt("likes_count"),
                                    p.optBoolean("liked_by_me"),
                                    p.optInt("comments_count"),
                                    p.optString("fact_check_status", "unchecked"),
                                    textOrNull(p.optString("fact_correction")),
                                    null,
                                    p.optBoolean("is_own"),
                                    0,
                                    0,
                                    0,
                                    null,
                                    null,
                                    null,
                                    0,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    false,
                                    0,
                                    null,
                                    0,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    null,
                                    null,
                                    0,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    null,
                                    0.0d,
                                    null,
                                    null,
                                    null,
                                    0L,
                                    0,
                                    false,
                                    null,
                                    false,
                                    p.optBoolean("team_edited"),
                                    p.optBoolean("spoiler"),
                                    textOrNull(p.optString("content_warning")),
                                    -805304832,
                                    -1,
                                    16383
                            );
                            posts.add(post);
                            i++;
                        }
                        String tag = json.optString("tag");
                        // The tag comes from optString, and the display name through
                        // JsonFields.nextString given that tag. usage_count reads as 0 when
                        // absent.
                        HashtagDetail detail = new HashtagDetail(
                                tag,
                                JsonFields.nextString(tag, "tag_name", json),
                                json.optInt("usage_count"),
                                posts
                        );
                        callback.invoke(detail);
                    }
                    return UnitValue.INSTANCE;
                }
                case 15: {
                    HashtagDetailCallback callback = (HashtagDetailCallback) this.target;
                    JSONObject json = (JSONObject) p0;
                    // following is true only when the reply succeeded and its own following flag
                    // is true. A failed or null reply reports false, the same as not following.
                    boolean following = json != null && json.optBoolean("success") && json.optBoolean("following");
                    callback.invoke(following);
                    return UnitValue.INSTANCE;
                }
                case 16: {
                    HashtagDetailCallback callback = (HashtagDetailCallback) this.target;
                    JSONObject json = (JSONObject) p0;
                    if (json == null || !json.optBoolean("success")) {
                        callback.invoke(null);
                    } else {
                        // A missing related array gives an empty list rather than null, so null
                        // still means only failure.
                        JSONArray relatedJson = json.optJSONArray("related");
                        if (relatedJson == null) {
                            relatedJson = new JSONArray();
                        }
                        int length = relatedJson.length();
                        ArrayList<RelatedTag> items = new ArrayList<>(length);
                        for (int i = 0; i < length; i++) {
                            JSONObject entry = relatedJson.getJSONObject(i);
                            String tag = entry.optString("tag");
                            String tagName = entry.optString("tag_name");
                            // A blank tag_name falls back to the entry's tag, so every kept item
                            // has display text whenever its tag is set.
                            if (StringUtils.isNullOrBlank(tagName)) {
                                tagName = entry.optString("tag");
                            }
                            int sharedPosts = entry.optInt("shared_posts");
                            int usageCount = entry.optInt("usage_count");
                            items.add(new RelatedTag(sharedPosts, usageCount, tag, tagName));
                        }
                        // The filter checks tag, not tagName. {"tag":"","tag_name":"x"} is dropped
                        // even though it has a name, while {"tag":"x","tag_name":""} stays with
                        // tagName "x".
                        ArrayList<RelatedTag> filtered = new ArrayList<>();
                        for (RelatedTag item : items) {
                            if (!StringUtils.isNullOrBlank(item.tag)) {
                                filtered.add(item);
                            }
                        }
                        callback.invoke(filtered);
                    }
                    return UnitValue.INSTANCE;
                }
                case 17: {
                    HashtagDetailCallback callback = (HashtagDetailCallback) this.target;
                    JSONObject json = (JSONObject) p0;
                    if (json == null || !json.optBoolean("success")) {
                        callback.invoke(null);
                    } else {
                        JSONArray contributorsJson = json.optJSONArray("contributors");
                        if (contributorsJson == null) {
                            contributorsJson = new JSONArray();
                        }
                        int length = contributorsJson.length();
                        ArrayList<Contributor> contributors = new ArrayList<>(length);
                        for (int i = 0; i < length; i++) {
                            JSONObject entry = contributorsJson.getJSONObject(i);
                            int id = entry.optInt("id");
                            String username = entry.optString("username");
                            String displayName = entry.optString("display_name");
                            // A blank display_name falls back to username.
                            if (StringUtils.isNullOrBlank(displayName)) {
                                displayName = entry.optString("username");
                            }
                            // profile_pic is read through JsonFields.nextString with the resolved
                            // display name, then blank or "null" gives a null picture.
                            String profilePic = JsonFields.nextString(displayName, "profile_pic", entry);
                            String picture = !StringUtils.isNullOrBlank(profilePic) && !profilePic.equals("null") ? profilePic : null;
                            boolean verified = entry.optBoolean("is_verified");
                            int postCount = entry.optInt("post_count");
                            contributors.add(new Contributor(id, username, displayName, picture, verified, postCount));
                        }
                        ArrayList<Contributor> filtered = new ArrayList<>();
                        for (Contributor item : contributors) {
                            // Entries whose contributorId is zero or negative are dropped after
                            // the full list is built.
                            if (item.contributorId > 0) {
                                filtered.add(item);
                            }
                        }
                        callback.invoke(filtered);
                    }
                    return UnitValue.INSTANCE;
                }
                case 18: {
                    HelpFaqActivity activity = (HelpFaqActivity) this.target;
                    List items = (List) p0;
                    // The list is handed over through the activity's mainHandler, so the
                    // ChatRunnable uses it when that handler's looper runs it, not inside this
                    // call.
                    activity.mainHandler.post(new ChatRunnable(activity, items, 1));
                    return UnitValue.INSTANCE;
                }
                case 19: {
                    HelpSupportActivity activity = (HelpSupportActivity) this.target;
                    Uri uri = (Uri) p0;
                    ProgressTarget target = activity.tagLayout;
                    // A reload starts only when the layout exists, the activity is neither
                    // finishing nor destroyed, and refreshRequested is false. Otherwise the uri is
                    // ignored.
                    if (target != null && !activity.isFinishing() && !activity.isDestroyed() && !activity.refreshRequested) {
                        // pendingReload and currentFilter are set before target.clear() and the
                        // asynchronous load, so both are in place by the time ActionCallback6
                        // receives the load's result.
                        activity.pendingReload = true;
                        activity.currentFilter = null;
                        target.clear();
                        AttachmentLoader.loadAsync(activity, uri, AttachmentLoader.IMAGE_RULE, new ActionCallback6(activity, target, 5));
                    }
                    return UnitValue.INSTANCE;
                }
                case 20: {
                    ImprintReviewActivity activity = (ImprintReviewActivity) this.target;
                    BaseState2 state = (BaseState2) p0;
                    // A result that arrives after the activity is finishing or destroyed is
                    // dropped without touching any view.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        if (state instanceof FailResult) {
                            FailResult failure = (FailResult) state;
                            // HTTP 401 and 403 each show a banner and close the screen. Any other
                            // failure clears loading and shows an empty state. That state has the
                            // failure message and a retry action that calls ImprintReviewCallback
                            // built with kind 1.
                            if (failure.code == 401) {
                                String loginMsg = activity.getString(2131955207);
                                MessageBanner.showError(activity, loginMsg);
                                activity.finish();
                            } else if (failure.code == 403) {
                                String noPermission = activity.getString(2131955209);
                                MessageBanner.showError(activity, noPermission);
                                activity.finish();
                            } else {
                                activity.setLoading(false);
                                String title = activity.getString(2131955213);
                                ImprintReviewCallback retry = new ImprintReviewCallback(activity, 1);
                                activity.showEmpty(title, failure.message, true, () -> { retry.invoke(); return kotlin.Unit.INSTANCE; });
                            }
                        } else if (state instanceof ApiSuccess) {
                            ApiSuccess success = (ApiSuccess) state;
                            // The success value is read as ImprintStaffInfo. Only canReview true
                            // loads the queue, with wasPaused set just before. Otherwise the
                            // screen closes with the same no-permission banner as a 403.
                            if (((ImprintStaffInfo) success.value).canReview) {
                                activity.wasPaused = true;
                                activity.loadQueue(true);
                            } else {
                                String noPermission = activity.getString(2131955209);
                                MessageBanner.showError(activity, noPermission);
                                activity.finish();
                            }
                        } else {
                            // A state that is neither FailResult nor ApiSuccess is handed to
                            // MultiTypeHandler.throwUnsupportedOperation.
                            MultiTypeHandler.throwUnsupportedOperation();
                            return null;
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 21: {
                    IncomingCallActivity activity = (IncomingCallActivity) this.target;
                    SignalSocket.Signal signal = (SignalSocket.Signal) p0;
                    // Only call_state signals whose ref equals a positive callId react. A callId
                    // of 0 or below ignores every signal, and areEqual lets a null signal kind
                    // simply fail the test.
                    if (Intrinsics.areEqual(signal.getKind(), "call_state") && activity.callId > 0 && signal.getRef() == activity.callId) {
                        activity.mainHandler.post(new IncomingCallRunnable(activity, 1));
                    }
                    return UnitValue.INSTANCE;
                }
                case 22: {
                    InsightsActivity activity = (InsightsActivity) this.target;
                    JSONObject json = (JSONObject) p0;
                    // Checks the activity's own destroyed flag as well as the platform's finishing
                    // and destroyed states.
                    if (!activity.destroyed && !activity.isFinishing() && !activity.isDestroyed()) {
                        // loading is cleared before the branch, so success and failure both end
                        // the load, and updateViews runs after either outcome.
                        activity.loading = false;
                        if (json != null && json.optBoolean("success")) {
                            activity.authRequired = false;
                            // stats is null when the key is absent. top_posts and visitors keep
                            // only object entries, and a missing array gives an empty list.
                            activity.stats = json.optJSONObject("stats");
                            JSONArray postsJson = json.optJSONArray("top_posts");
                            JSONArray visitorsJson = json.optJSONArray("visitors");
                            ArrayList<JSONObject> postsList = new ArrayList<>();
                            if (postsJson != null) {
                                int i = 0;
                                int count = postsJson.length();
                                while (i < count) {
                                    JSONObject item = postsJson.optJSONObject(i);
                                    if (item != null) {
                                        postsList.add(item);
                                    }
                                    i++;
                                }
                            }
                            activity.posts = postsList;
                            ArrayList<JSONObject> visitorsList = new ArrayList<>();
                            if (visitorsJson != null) {
                                int i = 0;
                                int count = visitorsJson.length();
                                while (i < count) {
                                    JSONObject item = visitorsJson.optJSONObject(i);
                                    if (item != null) {
                                        visitorsList.add(item);
                                    }
                                    i++;
                                }
                            }
                            activity.visitors = visitorsList;
                        } else {
                            // Any failure, including a null reply, sets authRequired. stats, posts
                            // and visitors keep whatever values they held before.
                            activity.authRequired = true;
                        }
                        activity.updateViews();
                    }
                    return UnitValue.INSTANCE;
                }
                case 23: {
                    JournalActivity activity = (JournalActivity) this.target;
                    View view = (View) p0;
                    // Any Throwable from creating or starting the Intent is swallowed, so a failed
                    // launch leaves the click without effect.
                    try {
                        Intent intent = new Intent(activity, MoodCalendarActivity.class);
                        activity.startActivity(intent);
                    } catch (Throwable ignored) {
                    }
                    return UnitValue.INSTANCE;
                }
                case 24: {
                    ResultHandler callback = (ResultHandler) this.target;
                    AuthResult result = (AuthResult) p0;
                    JSONObject user = result.user;
                    // Without a user object nothing is posted.
                    if (user != null) {
                        String email = user.optString("email");
                        // An email of "null" becomes the empty string. The items field of
                        // ResultHandler is then cast to Handler, and the UiTaskRunnable is posted
                        // on it.
                        if (Intrinsics.areEqual(email, "null")) {
                            email = "";
                        }
                        ((Handler) callback.items).post(new UiTaskRunnable(callback, email, user, 13));
                    }
                    return UnitValue.INSTANCE;
                }
                case 25: {
                    KudosActivity activity = (KudosActivity) this.target;
                    FeedBaseEntity entity = (FeedBaseEntity) p0;
                    // Handed over through mainHandler, the same way as kind 18.
                    activity.mainHandler.post(new ChatRunnable(activity, entity, 19));
                    return UnitValue.INSTANCE;
                }
                case 26: {
                    LegalActivity activity = (LegalActivity) this.target;
                    List items = (List) p0;
                    // Same hand-over as kind 18, but the handler comes from getMainHandler().
                    activity.getMainHandler().post(new ChatRunnable(activity, items, 21));
                    return UnitValue.INSTANCE;
                }
                case 27: {
                    LexikonTermActivity activity = (LexikonTermActivity) this.target;
                    BaseEntry result = (BaseEntry) p0;
                    // loadStarted is cleared before the lifecycle check, so it is reset even when
                    // the result is then dropped.
                    activity.loadStarted = false;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        // Three outcomes: a success builds the term screen, DefaultSingleton shows
                        // an empty state, and anything else shows an error state.
                        if (result instanceof LexikonTermSuccess) {
                            LexikonTermData data = (LexikonTermData) ((LexikonTermSuccess) result).data;
                            String term = data.term;
                            String description = data.description;
                            ArrayList<LexikonSection> sections = data.sections;
                            ArrayList<FaqEntry> faqs = data.faqs;
                            ArrayList<LexikonRelated> related = data.related;
                            activity.setTerm(term);
                            activity.setContentKey(data.contentKey);
                            HeaderBar topBar = activity.topBar;
                            if (topBar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("topBar");
                                throw null;
                            }
                            topBar.setTitle(term);

                            ViewGroup column = activity.column;
                            if (column == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("column");
                                throw null;
                            }
                            // Clearing the column first means a second success result replaces the
                            // content instead of appending another copy.
                            column.removeAllViews();

                            // Each group of views re-reads activity.column with the
                            // uninitialised-property check. That is why the same check comes
                            // before every addView block below.
                            ViewGroup col = activity.column;
                            if (col == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("column");
                                throw null;
                            }
                            String switchValue = activity.getString(2131960576);
                            TextView title = activity.styledTextView(2132017832, switchValue);
                            Integer num = app.ui.AppUtils2.lastCount;
                            // A colour cached in AppUtils2.lastCount wins; without it the colour
                            // comes from resources.
                            title.setTextColor(num != null ? num : ContextCompat.getColor(activity, 2131100049));
                            title.setImportantForAccessibility(2);
                            ViewGroup titleGroup = col;
                            // Top margins come from topMarginParams in each case: 8 for the label,
                            // 4 for the term, 12 for the notice and description, 24 for section
                            // headings, 28 for group headings, 10 for cards and pill rows, and 32
                            // for the final button row.
                            android.view.ViewGroup.LayoutParams titleParams = activity.topMarginParams(8);
                            titleGroup.addView(title, titleParams);

                            col = activity.column;
                            if (col == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("column");
                                throw null;
                            }
                            TextView termTitle = activity.styledTextView(2132017829, term);
                            ViewCompat.setAccessibilityHeading(termTitle, true);
                            ViewGroup.LayoutParams termParams = activity.topMarginParams(4);
                            col.addView(termTitle, termParams);

                            // Tell the user when the entry is shown in another language than their own.
                            String localLang = LexiconApi.normalizeLanguageCode(LexiconApi.getLanguage(activity));
                            // Compares the normalised device language with data.lang. Any
                            // mismatch, including a null data.lang, adds the notice.
                            if (!localLang.equals(data.lang)) {
                                col = activity.column;
                                if (col == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("column");
                                    throw null;
                                }
                                FtuiNotice notice = new FtuiNotice(activity);
                                notice.setTone(Severity.INFO);
                                notice.setEmoji("\uD83C\uDF10");
                                notice.setText(activity.getString(2131959188));
                                col.addView(notice, activity.topMarginParams(12));
                            }

                            // The description view is added only when the text is not blank.
                            if (!StringUtils.isNullOrBlank(description)) {
                                col = activity.column;
                                if (col == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("column");
                                    throw null;
                                }
                                TextView body = activity.styledTextView(2132017827, description);
                                TextViewCompat.setTextAppearance(body, 2132017819);
                                body.setTextColor(ContextCompat.getColor(activity, 2131099699));
                                body.setTextIsSelectable(true);
                                col.addView(body, activity.topMarginParams(12));
                            }

                            // A section with a blank heading gets no heading view, and its body
                            // gets a 16 margin instead of 8. A heading of "Usage" gives a heading
                            // at 24 and the body at 8. An empty heading gives the body alone at
                            // 16.
                            for (LexikonSection section : sections) {
                                String headingText = section.heading;
                                if (!StringUtils.isNullOrBlank(headingText)) {
                                    col = activity.column;
                                    if (col == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("column");
                                        throw null;
                                    }
                                    TextView headingView = activity.styledTextView(2132017834, headingText);
                                    ViewCompat.setAccessibilityHeading(headingView, true);
                                    col.addView(headingView, activity.topMarginParams(24));
                                }
                                col = activity.column;
                                if (col == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("column");
                                    throw null;
                                }
                                TextView sectionBody = activity.styledTextView(2132017827, section.text);
                                TextViewCompat.setTextAppearance(sectionBody, 2132017819);
                                sectionBody.setLineSpacing(0.0f, 1.35f);
                                sectionBody.setTextIsSelectable(true);
                                col.addView(sectionBody, activity.topMarginParams(!StringUtils.isNullOrBlank(headingText) ? 8 : 16));
                            }

                            // The FAQ group, with its heading, appears only when faqs is
                            // non-empty. Each entry becomes a vertical LinearLayout with the
                            // question above the answer, padded via dpToPx and placed in a flat
                            // FtuiCard.
                            if (!faqs.isEmpty()) {
                                col = activity.column;
                                if (col == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("column");
                                    throw null;
                                }
                                String faqTitle = activity.getString(2131959174);
                                TextView faqView = activity.styledTextView(2132017834, faqTitle);
                                ViewCompat.setAccessibilityHeading(faqView, true);
                                col.addView(faqView, activity.topMarginParams(28));

                                for (FaqEntry faq : faqs) {
                                    LinearLayout container = new LinearLayout(activity);
                                    container.setOrientation(LinearLayout.VERTICAL);
                                    container.setPadding(activity.dpToPx(16), activity.dpToPx(14), activity.dpToPx(16), activity.dpToPx(14));

                                    TextView question = activity.styledTextView(2132017833, faq.question);
                                    TextViewCompat.setTextAppearance(question, 2132017825);
                                    question.setTextIsSelectable(true);
                                    container.addView(question, activity.topMarginParams(0));

                                    TextView answer = activity.styledTextView(2132017827, faq.answer);
                                    TextViewCompat.setTextAppearance(answer, 2132017819);
                                    answer.setLineSpacing(0.0f, 1.35f);
                                    answer.setTextIsSelectable(true);
                                    container.addView(answer, activity.topMarginParams(6));

                                    FtuiCard card = new FtuiCard(activity);
                                    card.setFlat(true);
                                    card.setCardColor(ContextCompat.getColor(activity, 2131100066));
                                    card.addView(container, new ViewGroup.LayoutParams(-1, -2));

                                    col = activity.column;
                                    if (col == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("column");
                                        throw null;
                                    }
                                    col.addView(card, activity.topMarginParams(10));
                                }
                            }

                            // Related terms appear only when present, as pills in one FlowLayout2.
                            // Each pill gets a ClickListener built with kind 20 and that pill's
                            // LexikonRelated.
                            if (!related.isEmpty()) {
                                col = activity.column;
                                if (col == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("column");
                                    throw null;
                                }
                                String relatedTitle = activity.getString(2131959184);
                                TextView relatedView = activity.styledTextView(2132017834, relatedTitle);
                                ViewCompat.setAccessibilityHeading(relatedView, true);
                                col.addView(relatedView, activity.topMarginParams(28));

                                FlowLayout2 flow = new FlowLayout2(activity);
                                for (LexikonRelated rel : related) {
                                    FtuiPill pill = new FtuiPill(activity);
                                    pill.setText(rel.term);
                                    pill.setPillStyle(1);
                                    pill.setPillSize(1);
                                    pill.setOnClickListener(new ClickListener(activity, rel, 20));
                                    flow.addView(pill);
                                }

                                col = activity.column;
                                if (col == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("column");
                                    throw null;
                                }
                                col.addView(flow, activity.topMarginParams(10));
                            }

                            // The ask pill row is added on every success, whether or not there are
                            // FAQs or related terms. Its click goes to ClickDispatcher kind 9.
                            FlowLayout2 buttonFlow = new FlowLayout2(activity);
                            FtuiPill askPill = new FtuiPill(activity);
                            askPill.setText(activity.getString(2131959172));
                            askPill.setPillStyle(1);
                            askPill.setPillSize(2);
                            askPill.setIconRes(2131231067);
                            askPill.setOnClickListener(new ClickDispatcher(9, activity));
                            buttonFlow.addView(askPill);

                            col = activity.column;
                            if (col == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("column");
                                throw null;
                            }
                            col.addView(buttonFlow, activity.topMarginParams(32));

                            FtuiStateHost host = activity.host;
                            if (host == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("host");
                                throw null;
                            }
                            // showContent runs only after every view has been added to the column.
                            host.showContent();
                        } else if (result instanceof DefaultSingleton) {
                            FtuiStateHost host = activity.host;
                            if (host == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("host");
                                throw null;
                            }
                            String title = activity.getString(2131959182);
                            String message = activity.getString(2131959181);
                            String action = activity.getString(2131952807);
                            // The empty state's action is LexikonTermAction kind 3. The trailing
                            // 16 is passed as written.
                            FtuiStateHost.showEmpty(host, 2131231067, title, message, action, new LexikonTermAction(activity, 3), 16);
                        } else {
                            // Assume a connection when it cannot be checked; only a missing validated network counts as offline.
                            boolean hasNet;
                            try {
                                Object rawService = activity.getSystemService("connectivity");
                                ConnectivityManager cm = rawService instanceof ConnectivityManager ? (ConnectivityManager) rawService : null;
                                if (cm != null) {
                                    Network network = cm.getActiveNetwork();
                                    if (network != null) {
                                        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                                        // An active network counts as online only if it reports
                                        // both capabilities 12 and 16; a network with just one of
                                        // them counts as offline.
                                        hasNet = caps != null && caps.hasCapability(12) && caps.hasCapability(16);
                                    } else {
                                        hasNet = false;
                                    }
                                } else {
                                    hasNet = true;
                                }
                            } catch (Throwable ignored) {
                                hasNet = true;
                            }

                            FtuiStateHost host = activity.host;
                            if (host == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("host");
                                throw null;
                            }
                            // hasNet only selects between the two titles. The message and the
                            // retry action, LexikonTermAction kind 4, are the same either way.
                            String title = activity.getString(hasNet ? 2131953333 : 2131960287);
                            String message = activity.getString(2131959189);
                            String action = activity.getString(2131960285);
                            FtuiStateHost.showError(host, title, message, action, new LexikonTermAction(activity, 4));
                        }
                    }

                    return UnitValue.INSTANCE;
                }
                case 28: {
                    LibraryActivity activity = (LibraryActivity) this.target;
                    Pair2 pair = (Pair2) p0;
                    String kind = (String) pair.first;
                    // pair.first must be the sort kind string and pair.second a Boolean for
                    // ascending. A null second throws NullPointerException on unboxing.
                    boolean asc = (Boolean) pair.second;
                    String label = activity.labelForKind(kind);
                    String dir = activity.getString(asc ? 2131965069 : 2131965092);
                    // Returns a String instead of Unit. For example, a labelForKind of "Title"
                    // with direction text D gives "Title (D)".
                    return StringConcat.concat(label, " (", dir, ")");
                }
                default:
                    // Every kind not listed above is CameraX's step after the provider finished
                    // initialising (the Void result): it hands on the provider itself.
                    LifecycleCameraProviderImpl impl = (LifecycleCameraProviderImpl) this.target;
                    // The target is returned unchanged as the result. A target of any other type
                    // throws ClassCastException, which passes through rethrow.
                    return impl;
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so the throw keyword here only tells the compiler that the
            // catch block ends. The original Throwable propagates, not a wrapper.
            throw rethrow(thrown);
        }
    }

    // Treats null, blank and the literal "null" as missing.
    private static String textOrNull(String value) {
        // No trimming is done: "  " and "null" give null, while " a " is returned as " a ".
        return value != null && !StringUtils.isNullOrBlank(value) && !value.equals("null") ? value : null;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T do nothing at run time. The call site infers T as
        // RuntimeException, so a checked exception such as JSONException escapes invoke, which
        // declares none.
        throw (T) thrown;
    }
}
