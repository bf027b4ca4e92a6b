/*
 * Adapts asynchronous results to the screens and callbacks waiting for them. The int kind, fixed
 * at construction, picks the branch of invoke that handles each value. Kinds 0 to 28 have their
 * own branches, and every other kind falls to a default branch that formats a LibraryActivity sort
 * label. Most branches take a JSONObject response, which may be null, and check its "success"
 * flag. They then pass either success data or a failure marker (null, false, -1 or a server
 * message) to the stored target. Other branches post a task to an activity's handler, update a
 * fragment's or activity's fields, or rebuild a screen's views directly. Each branch casts target
 * and value to the types it expects, so kind and target must match, and any throwable raised
 * inside leaves invoke unchanged through sneakyThrow.
 */
package app.ui;
import app.core.ActionCallback6;
import app.core.ApiSuccess;
import app.core.AttachmentLoader;
import app.core.BaseEntry;
import app.core.BaseState2;
import app.core.ClickListener;
import app.core.DefaultSingleton;
import app.core.FailResult;
import app.core.Failure;
import app.core.FaqEntry;
import app.core.FlowLayout2;
import app.core.GroupDiscoverItem;
import app.core.HashtagDetail;
import app.core.HashtagDetailCallback;
import app.core.HeaderBar;
import app.core.ImprintReviewCallback;
import app.core.ImprintStaffInfo;
import app.core.JsonResponseCallback3;
import app.core.LexiconApi;
import app.core.LexikonRelated;
import app.core.LexikonTermAction;
import app.core.LexikonTermData;
import app.core.MessageBanner;
import app.core.MultiTypeHandler;
import app.core.Pair2;
import app.core.PostItem;
import app.core.PostMedia;
import app.core.ProgressTarget;
import app.core.StringConcat;
import app.core.UiTaskRunnable;
import app.core.VoiceChannelCallback;
import app.core.DispatchTask3;

import app.core.GroupCategory;
import app.core.GroupsTabsFragment;
import app.core.IncomingCallRunnable;
import app.core.TripleParamFunction;
import app.core.BiCallback;





import app.core.UiActionTask;
import app.core.StatusCallback;
import app.core.LexikonTermSuccess;
import app.core.ImprintResult;
import app.core.AuthResult;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupPostComposerActivity;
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
import app.core.ActionCallback;
import app.core.ClickDispatcher;
import app.core.Contributor;
import app.core.GroupItem;
import app.core.LexikonSection;
import app.core.RelatedTag;
import app.core.StringUtils;
import app.core.Timing;
import app.core.Severity;
import app.core.Post;
import app.core.ValueTransform;
import app.core.ImageItem;
import app.core.HandlerHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dispatches a callback value to one of several targets, selected by {@code kind}.
 */
public final class ResponseHandler4 implements ValueTransform {
    /**
     * Chooses the branch in invoke and never changes after construction. Each of the values 0 to
     * 28 has its own case, and any other value, negative ones included, runs the default branch.
     * The same class serves many unrelated callbacks, so a kind only has meaning together with the
     * target type that its branch casts to.
     */
    public final int kind;
    /**
     * Receives each result. It may be an activity, a fragment, a callback or another
     * ResponseHandler4, and its concrete type depends on kind. A mismatch appears only when invoke
     * runs, as a ClassCastException, which the outer catch rethrows unchanged.
     */
    public final Object target;

    /**
     * Stores both values without any checks. Nothing is validated until invoke casts target for
     * the chosen branch.
     */
    public ResponseHandler4(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Routes one callback value to the branch selected by kind. Branches that expect a JSONObject
     * treat a null value the same way as a response whose "success" flag is missing or false.
     * VoidValue.INSTANCE is returned on every path except two: the default branch returns the
     * formatted label, and the unsupported-state path of kind 21 returns null.
     */
    @Override
    public final Object invoke(Object value) {
        // The whole switch sits inside this try so that checked exceptions can leave through
        // sneakyThrow without a throws clause. One example is the JSONException that getJSONObject
        // raises for an array entry that is not an object.
        try {
            int selectedKind = kind;
            // Only kind 14 reads this value, using it as the group name when the category is null.
            String empty = "";
            // Shared return value for the branches that have nothing to report.
            VoidValue result = VoidValue.INSTANCE;
            // This local copy shadows the field. Some branches read this.target instead, which is
            // the same object.
            Object target = this.target;
            switch (selectedKind) {
                case 0: {
                    GroupPostComposerActivity activity = (GroupPostComposerActivity) target;
                    // The list is not handled here. It is posted to the activity's main handler
                    // and handled on that handler's thread after invoke returns, and 21 selects
                    // the task inside UiTaskRunner.
                    activity.mainHandler.post(new UiTaskRunner(activity, (List) value, 21));
                    return result;
                }
                case 1: {
                    BiCallback callback = (BiCallback) target;
                    JSONObject response = (JSONObject) value;
                    // The flag is true only for a non-null response whose "success" is true, and a
                    // missing key reads as false. The message is read whatever the outcome, so a
                    // failed response still passes its text on, while a null response sends null.
                    boolean z = false;
                    if (response != null && response.optBoolean("success")) {
                        z = true;
                    }
                    callback.invoke(z, response != null ? response.optString("message") : null);
                    return result;
                }
                case 2: {
                    app.core.CallbackDispatcher7 callback = (app.core.CallbackDispatcher7) this.target;
                    JSONObject json = (JSONObject) value;
                    if (json != null && json.optBoolean("success")) {
                        // optInt reads missing keys as 0, so a successful reply without
                        // "comment_id" reports id 0 rather than null.
                        int commentId = json.optInt("comment_id");
                        int count = json.optInt("comments_count");
                        callback.invoke(commentId, count, null);
                    } else {
                        // A failure passes a null id and a count of -1, so the callback can tell a
                        // failure apart from a real count of zero.
                        String error = null;
                        if (json != null) {
                            error = json.optString("message");
                            // When optString reads a JSON null, it returns the text "null". That
                            // text, blank text and a null string all become a null error. For
                            // example, "message": "  " gives null, while a real sentence passes
                            // through unchanged.
                            if (error == null || StringsKt.isBlank(error) || error.equals("null")) {
                                error = null;
                            }
                        }
                        callback.invoke(null, -1, error);
                    }
                    return VoidValue.INSTANCE;
                }
                case 3: {
                    ValueTransform callback = (ValueTransform) target;
                    JSONObject response = (JSONObject) value;
                    // Only the success flag is passed on, and a null response counts as false.
                    callback.invoke(response != null && response.optBoolean("success"));
                    return result;
                }
                case 4: {
                    GroupApiCallback callback = (GroupApiCallback) target;
                    JSONObject response = (JSONObject) value;
                    // A failed or null response produces a PostResult with no id, counts of 0,
                    // both flags false and only the server message.
                    if (response == null || !response.optBoolean("success")) {
                        callback.invoke(new PostResult(null, false, Http.messageOf(response), 0, 0, false));
                        return result;
                    }
                    JSONArray posts = response.optJSONArray("posts");
                    // moderation starts from the top-level "pending" flag and becomes true if any
                    // post entry is pending; once true, it never turns back to false. For example,
                    // top-level false with posts [{"pending":false},{"pending":true}] gives true.
                    // optJSONObject returns null for entries that are not objects, and the null
                    // check skips them.
                    boolean moderation = response.optBoolean("pending", false);
                    if (posts != null) {
                        int index = 0;
                        int length = posts.length();
                        boolean anyPending = moderation;
                        while (index < length) {
                            JSONObject item = posts.optJSONObject(index);
                            if (item != null && item.optBoolean("pending", false)) {
                                anyPending = true;
                            }
                            index++;
                        }
                        moderation = anyPending;
                    }
                    // Only the length of this array is used, and a missing array counts as 0
                    // skipped.
                    JSONArray skipped = response.optJSONArray("skipped");
                    // The second argument is only the top-level "pending" flag, while the last
                    // argument is the combined moderation value. The count is clamped to at least
                    // 1: a missing key gives 1, values of 0 or -2 also give 1, and 3 stays 3. A
                    // missing "post_id" is sent as 0.
                    callback.invoke(new PostResult(Integer.valueOf(response.optInt("post_id")), response.optBoolean("pending", false), Http.messageOf(response), Math.max(1, response.optInt("count", 1)), skipped != null ? skipped.length() : 0, moderation));
                    return result;
                }
                case 5: {
                    app.core.ResponseHandler4 callback = (app.core.ResponseHandler4) this.target;
                    JSONObject json = (JSONObject) value;
                    // A failed response gives the callback null. A successful response without
                    // groups gives an empty list instead, so callers can tell the two apart.
                    if (json == null || !json.optBoolean("success")) {
                        callback.invoke(null);
                    } else {
                        JSONArray groupsJson = json.optJSONArray("groups");
                        ArrayList<GroupDiscoverItem> groups = new ArrayList<>();
                        if (groupsJson != null) {
                            int length = groupsJson.length();
                            for (int i = 0; i < length; i++) {
                                // getJSONObject throws for an entry that is not an object, which
                                // aborts the whole conversion rather than skipping that group.
                                JSONObject group = groupsJson.getJSONObject(i);
                                int id = group.optInt("id");
                                String name = group.optString("name");
                                String description = JsonFields.nextString(name, "description", group);
                                // Blank or "null" image values become null, so the item carries no
                                // image.
                                String image = textOrNull(group.optString("image"));
                                String privacy = group.optString("privacy");
                                int membersCount = group.optInt("members_count");
                                boolean imMember = group.optBoolean("im_member");
                                groups.add(new GroupDiscoverItem(id, membersCount, name, description, image, privacy, imMember));
                            }
                        }
                        callback.invoke(groups);
                    }
                    return VoidValue.INSTANCE;
                }
                case 6: {
                    CallbackDispatcher7 callback = (CallbackDispatcher7) target;
                    JSONObject response = (JSONObject) value;
                    if (response == null || !response.optBoolean("success")) {
                        // A failure reports false with -1, a count that no real like total can
                        // have.
                        callback.invoke(false, -1);
                        return result;
                    }
                    // On success, both values come straight from "liked" and "likes_count", which
                    // read as false and 0 when the keys are missing.
                    callback.invoke(Boolean.valueOf(response.optBoolean("liked")), Integer.valueOf(response.optInt("likes_count")));
                    return result;
                }
                case 7: {
                    VoiceChannelCallback callback = (VoiceChannelCallback) this.target;
                    JSONObject json = (JSONObject) value;
                    // Behaves exactly like kind 11: the callback learns only whether the call
                    // succeeded.
                    callback.invoke(json != null && json.optBoolean("success"));
                    return VoidValue.INSTANCE;
                }
                case 8: {
                    BiCallback callback = (BiCallback) target;
                    JSONObject response = (JSONObject) value;
                    if (response != null && response.optBoolean("success")) {
                        // Success sends the channel id and no message. optInt gives 0 when
                        // "channel_id" is missing.
                        callback.invoke(Integer.valueOf(response.optInt("channel_id")), null);
                        return result;
                    }
                    // A failure sends a null id with the server message, or null when no response
                    // arrived at all.
                    callback.invoke(null, response != null ? response.optString("message") : null);
                    return result;
                }
                case 9: {
                    BiCallback callback = (BiCallback) target;
                    JSONObject response = (JSONObject) value;
                    // Both values are always sent, so the message reaches the callback even when
                    // the call succeeded.
                    callback.invoke(Boolean.valueOf(response != null && response.optBoolean("success")), response != null ? response.optString("message") : null);
                    return result;
                }
                case 10: {
                    // The boolean is handed to another instance of this class, so what happens
                    // next depends on that instance's kind. Its branch must accept a Boolean
                    // value.
                    ResponseHandler4 handler = (ResponseHandler4) target;
                    JSONObject response = (JSONObject) value;
                    handler.invoke(Boolean.valueOf(response != null && response.optBoolean("success")));
                    return result;
                }
                case 11: {
                    VoiceChannelCallback callback = (VoiceChannelCallback) this.target;
                    JSONObject json = (JSONObject) value;
                    callback.invoke(json != null && json.optBoolean("success"));
                    return VoidValue.INSTANCE;
                }
                case 12: {
                    GroupVoiceSettingsActivity activity = (GroupVoiceSettingsActivity) target;
                    // value must be a non-null Boolean because it is unboxed here. The activity's
                    // handler then runs task 14 of DispatchTask3 with that flag.
                    activity.mainHandler.post(new DispatchTask3(14, (Object) activity, ((Boolean) value).booleanValue()));
                    return result;
                }
                case 13: {
                    TripleParamFunction callback = (TripleParamFunction) target;
                    List list = (List) value;
                    // The middle argument is always false. The size is 0 for a null list, so a
                    // list of five items arrives as (list, false, 5).
                    callback.invoke(list, false, Integer.valueOf(list != null ? list.size() : 0));
                    return result;
                }
                case 14: {
                    GroupsTabsFragment fragment = (GroupsTabsFragment) target;
                    GroupCategory item = (GroupCategory) value;
                    // If the fragment is not added, it is left untouched: its fields and header
                    // stay as they were and no reload starts.
                    if (fragment.isAdded()) {
                        // A null item resets the selection to id 0 and an empty name (the
                        // fragment keeps the category in groupCount/groupName).
                        fragment.groupCount = item != null ? item.id : 0;
                        fragment.groupName = item != null ? item.name : empty;
                        // The header is refreshed from the two fields just set, before loadGroups
                        // runs.
                        fragment.updateHeader();
                        // The list is loaded again for the new category.
                        fragment.loadGroups();
                    }
                    return result;
                }
                case 15: {
                    HashtagDetailCallback callback = (HashtagDetailCallback) this.target;
                    JSONObject json = (JSONObject) value;
                    // A failed response sends null. A successful one always yields a
                    // HashtagDetail, even when it has no posts.
                    if (json == null || !json.optBoolean("success")) {
                        callback.invoke(null);
                    } else {
                        JSONArray postsJson = json.optJSONArray("posts");
                        // A missing "posts" array is treated as empty, so the detail still
                        // arrives, with an empty list.
                        if (postsJson == null) {
                            postsJson = new JSONArray();
                        }
                        ArrayList<PostItem> posts = new ArrayList<>(postsJson.length());
                        int i = 0;
                        int n = postsJson.length();
                        while (i < n) {
                            JSONObject p = postsJson.getJSONObject(i);
                            // Posts without an "images" array keep this empty media list.
                            ArrayList images = new ArrayList();
                            JSONArray imagesJson = p.optJSONArray("images");
                            if (imagesJson != null) {
                                int count = imagesJson.length();
                                for (int idx = 0; idx < count; idx++) {
                                    // As with every getJSONObject read here, a non-object entry
                                    // throws and aborts the whole response.
                                    JSONObject obj = imagesJson.getJSONObject(idx);
                                    int mediaId = obj.optInt("id");
                                    String url = obj.optString("url");
                                    String mediaType = JsonFields.optString(url, obj, "media_type", "image");
                                    int position = obj.optInt("position");
                                    // Blank or "null" captions become null.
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
                            // PostItem takes its arguments by position, so adding or removing one
                            // shifts every later value. Values that the hashtag payload does not
                            // carry are passed as null, 0, 0L, 0.0 or false. The reads that have
                            // defaults fall back to "user_post", "public" and "unchecked" when
                            // their keys are missing.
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
                            // Posts keep the order of the "posts" array.
                            posts.add(post);
                            i++;
                        }
                        // The tag is read once and also passed to JsonFields.nextString for the
                        // "tag_name" read.
                        String tag = json.optString("tag");
                        HashtagDetail detail = new HashtagDetail(
                                tag,
                                JsonFields.nextString(tag, "tag_name", json),
                                json.optInt("usage_count"),
                                posts
                        );
                        callback.invoke(detail);
                    }
                    return VoidValue.INSTANCE;
                }
                case 16: {
                    ValueCallback callback = (ValueCallback) target;
                    JSONObject response = (JSONObject) value;
                    // The result is true only when the request succeeded and "following" is true.
                    // A failed request therefore reads as "not following" rather than as an error.
                    callback.invoke(Boolean.valueOf(response != null && response.optBoolean("success") && response.optBoolean("following")));
                    return result;
                }
                case 17: {
                    ValueCallback callback = (ValueCallback) target;
                    JSONObject response = (JSONObject) value;
                    // A failure sends null. Success always sends a list, which may be empty.
                    if (response == null || !response.optBoolean("success")) {
                        callback.invoke(null);
                        return result;
                    }
                    JSONArray related = response.optJSONArray("related");
                    if (related == null) {
                        related = new JSONArray();
                    }
                    int length = related.length();
                    ArrayList items = new ArrayList(length);
                    for (int index = 0; index < length; index++) {
                        JSONObject item = related.getJSONObject(index);
                        String tag = item.optString("tag");
                        String name = item.optString("tag_name");
                        // When "tag_name" is blank, the entry falls back to its "tag" value as the
                        // name.
                        if (StringUtils.isBlank(name)) {
                            name = item.optString("tag");
                        }
                        items.add(new RelatedTag(item.optInt("shared_posts"), item.optInt("usage_count"), tag, name));
                    }
                    // A second pass keeps only entries whose tagName is not blank, in their
                    // original order, so the list sent on can be shorter than "related".
                    ArrayList validItems = new ArrayList();
                    int size = items.size();
                    int index = 0;
                    while (index < size) {
                        Object element = items.get(index);
                        index++;
                        if (!StringUtils.isBlank(((RelatedTag) element).tagName)) {
                            validItems.add(element);
                        }
                    }
                    callback.invoke(validItems);
                    return result;
                }
                case 18: {
                    HashtagDetailCallback callback = (HashtagDetailCallback) this.target;
                    JSONObject json = (JSONObject) value;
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
                            // Blank display names fall back to the username.
                            if (StringUtils.isNullOrBlank(displayName)) {
                                displayName = entry.optString("username");
                            }
                            String profilePic = JsonFields.nextString(displayName, "profile_pic", entry);
                            // Blank or "null" picture values become null, the same rule that
                            // textOrNull applies.
                            String picture = !StringUtils.isNullOrBlank(profilePic) && !profilePic.equals("null") ? profilePic : null;
                            boolean verified = entry.optBoolean("is_verified");
                            int postCount = entry.optInt("post_count");
                            contributors.add(new Contributor(id, username, displayName, picture, verified, postCount));
                        }
                        ArrayList<Contributor> filtered = new ArrayList<>();
                        // Only entries with a positive contributorId are kept, in array order, and
                        // the callback gets an empty list when none qualify.
                        for (Contributor item : contributors) {
                            if (item.contributorId > 0) {
                                filtered.add(item);
                            }
                        }
                        callback.invoke(filtered);
                    }
                    return VoidValue.INSTANCE;
                }
                case 19: {
                    HelpFaqActivity activity = (HelpFaqActivity) target;
                    // Follows the same pattern as kind 0: the FAQ list goes to UiTaskRunner task
                    // 29 on the activity's main handler.
                    activity.mainHandler.post(new UiTaskRunner(activity, (List) value, 29));
                    return result;
                }
                case 20: {
                    HelpSupportActivity activity = (HelpSupportActivity) this.target;
                    Uri uri = (Uri) value;
                    ProgressTarget pickTarget = activity.tagLayout;
                    // The load starts only when tagLayout exists, the activity is neither
                    // finishing nor destroyed, and refreshRequested is false. Otherwise the picked
                    // uri is ignored.
                    if (pickTarget != null && !activity.isFinishing() && !activity.isDestroyed() && !activity.refreshRequested) {
                        // These fields are set and the layout is cleared before the asynchronous
                        // load begins. The layout is therefore already empty when ActionCallback6
                        // task 5 receives the load result.
                        activity.pendingReload = true;
                        activity.currentFilter = null;
                        pickTarget.clear();
                        // The uri is loaded under AttachmentLoader.IMAGE_RULE, and the activity is
                        // passed as the context.
                        AttachmentLoader.loadAsync(activity, uri, AttachmentLoader.IMAGE_RULE, new ActionCallback6(activity, pickTarget, 5));
                    }
                    return VoidValue.INSTANCE;
                }
                case 21: {
                    ImprintReviewActivity activity = (ImprintReviewActivity) this.target;
                    BaseState2 state = (BaseState2) value;
                    // Any state that arrives after the activity is finishing or destroyed is
                    // dropped without effect.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        if (state instanceof FailResult) {
                            FailResult failure = (FailResult) state;
                            // Both 401 and 403 show an error banner and close the screen. Any
                            // other failure code keeps the screen open, stops the loading
                            // indicator and shows an empty state with a retry.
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
                                // The retry lambda runs ImprintReviewCallback task 1 and returns
                                // Unit, which matches the Kotlin function type that showEmpty
                                // takes.
                                activity.showEmpty(title, failure.message, true, () -> { retry.invoke(); return kotlin.Unit.INSTANCE; });
                            }
                        } else if (state instanceof ApiSuccess) {
                            ApiSuccess success = (ApiSuccess) state;
                            // Success carries an ImprintStaffInfo. Its canReview flag decides
                            // between loading the queue and closing the screen with the same
                            // message used for 403.
                            if (((ImprintStaffInfo) success.value).canReview) {
                                // wasPaused is set before loadQueue(true) runs.
                                activity.wasPaused = true;
                                activity.loadQueue(true);
                            } else {
                                String noPermission = activity.getString(2131955209);
                                MessageBanner.showError(activity, noPermission);
                                activity.finish();
                            }
                        } else {
                            // Any state other than FailResult or ApiSuccess is rejected here
                            // instead of being ignored.
                            MultiTypeHandler.throwUnsupportedOperation();
                            return null;
                        }
                    }
                    return VoidValue.INSTANCE;
                }
                case 22: {
                    IncomingCallActivity activity = (IncomingCallActivity) target;
                    SignalSocket.Signal signal = (SignalSocket.Signal) value;
                    // A signal passes only if its kind is "call_state", the activity has a
                    // positive callId and the signal's ref equals that id. With callId 0, every
                    // signal is ignored.
                    if (Intrinsics.areEqual(signal.getKind(), "call_state") && activity.callId > 0 && signal.getRef() == activity.callId) {
                        // The reaction is posted to the activity's handler as IncomingCallRunnable
                        // task 1 instead of running on the signal's thread.
                        activity.handler.post(new IncomingCallRunnable(activity, 1));
                    }
                    return result;
                }
                case 23: {
                    InsightsActivity activity = (InsightsActivity) target;
                    JSONObject payload = (JSONObject) value;
                    // While busy is set, or once the activity is going away, nothing changes, not
                    // even the refreshing flag.
                    if (!activity.busy && !activity.isFinishing() && !activity.isDestroyed()) {
                        // refreshing is cleared on both outcomes, before rendering.
                        activity.refreshing = false;
                        if (payload != null && payload.optBoolean("success")) {
                            // On success, stats, visitors and topPosts are all replaced. On
                            // failure, only error is set, so the data from the last good load
                            // stays in place.
                            activity.error = false;
                            activity.stats = payload.optJSONObject("stats");
                            JSONArray visitors = payload.optJSONArray("visitors");
                            ArrayList nextVisitors = new ArrayList();
                            // A missing "visitors" array gives an empty list, and entries that are
                            // not objects are dropped because optJSONObject returns null for them.
                            if (visitors != null) {
                                int length = visitors.length();
                                for (int index = 0; index < length; index++) {
                                    JSONObject item = visitors.optJSONObject(index);
                                    if (item != null) {
                                        nextVisitors.add(item);
                                    }
                                }
                            }
                            activity.visitors = nextVisitors;
                            // "top_posts" gets the same filtering: missing means empty, and
                            // entries that are not objects are skipped.
                            JSONArray top = payload.optJSONArray("top_posts");
                            ArrayList nextTop = new ArrayList();
                            if (top != null) {
                                int length = top.length();
                                for (int index = 0; index < length; index++) {
                                    JSONObject item = top.optJSONObject(index);
                                    if (item != null) {
                                        nextTop.add(item);
                                    }
                                }
                            }
                            activity.topPosts = nextTop;
                        } else {
                            activity.error = true;
                        }
                        // renderStats runs after both outcomes, so the screen reflects the error
                        // flag and the data together.
                        activity.renderStats();
                    }
                    return result;
                }
                case 24: {
                    JournalActivity activity = (JournalActivity) target;
                    // Any failure to start MoodCalendarActivity is caught and ignored, and the
                    // journal screen stays as it is.
                    try {
                        activity.startActivity(new Intent(activity, MoodCalendarActivity.class));
                    } catch (Throwable th) {
                    }
                    return result;
                }
                case 25: {
                    app.core.ResultHandler callback = (app.core.ResultHandler) this.target;
                    AuthResult authResult = (AuthResult) value;
                    JSONObject user = authResult.user;
                    // A result without a user object does nothing.
                    if (user != null) {
                        String email = user.optString("email");
                        // optString turns a JSON null into the text "null", which becomes an empty
                        // email here.
                        if (Intrinsics.areEqual(email, "null")) {
                            email = "";
                        }
                        ((Handler) callback.items).post(new UiTaskRunnable(callback, email, user, 13));
                    }
                    return VoidValue.INSTANCE;
                }
                case 26: {
                    KudosActivity activity = (KudosActivity) target;
                    Admin admin = (Admin) value;
                    // The Admin value is forwarded to DispatchTask task 17 on the main handler.
                    activity.mainHandler.post(new DispatchTask(activity, admin, 17));
                    return result;
                }
                case 27: {
                    LegalActivity activity = (LegalActivity) target;
                    // This activity exposes its handler through getMainHandler(). The list goes to
                    // DispatchTask task 19.
                    activity.getMainHandler().post(new DispatchTask(activity, (List) value, 19));
                    return result;
                }
                case 28: {
                    LexikonTermActivity activity = (LexikonTermActivity) this.target;
                    BaseEntry termResult = (BaseEntry) value;
                    // The flag is cleared before the lifecycle check, so a later load can start
                    // even if this result is dropped.
                    activity.loadStarted = false;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        // There are three outcomes: LexikonTermSuccess builds the page,
                        // DefaultSingleton shows an empty state, and any other result shows an
                        // error with a connectivity-aware title.
                        if (termResult instanceof LexikonTermSuccess) {
                            LexikonTermData data = (LexikonTermData) ((LexikonTermSuccess) termResult).data;
                            String term = data.term;
                            String description = data.description;
                            ArrayList<LexikonSection> sections = data.sections;
                            ArrayList<FaqEntry> faqs = data.faqs;
                            ArrayList<LexikonRelated> related = data.related;
                            // The term and content key are stored on the activity before any views
                            // are built.
                            activity.setTerm(term);
                            activity.setContentKey(data.contentKey);
                            HeaderBar topBar = activity.topBar;
                            if (topBar == null) {
                                // This follows Kotlin's lateinit rule: reading topBar, column or
                                // host before they are assigned throws
                                // UninitializedPropertyAccessException. The same check is repeated
                                // before each use of column below.
                                Intrinsics.throwUninitializedPropertyAccessException("topBar");
                                throw null;
                            }
                            topBar.setTitle(term);

                            ViewGroup column = activity.column;
                            if (column == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("column");
                                throw null;
                            }
                            // The column is emptied first, so a reload replaces the previous page
                            // instead of adding to it.
                            column.removeAllViews();

                            ViewGroup col = activity.column;
                            if (col == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("column");
                                throw null;
                            }
                            String switchValue = activity.getString(2131960576);
                            TextView title = activity.styledTextView(2132017832, switchValue);
                            // The label colour is chosen before the view is added, so the label
                            // appears with its final colour.
                            Integer num = app.ui.AppUtils2.lastCount;
                            // A colour cached in AppUtils2.lastCount wins; without it the colour
                            // comes from resources.
                            title.setTextColor(num != null ? num : ContextCompat.getColor(activity, 2131100049));
                            title.setImportantForAccessibility(2);
                            ViewGroup titleGroup = col;
                            android.view.ViewGroup.LayoutParams titleParams = activity.topMarginParams(8);
                            titleGroup.addView(title, titleParams);

                            col = activity.column;
                            if (col == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("column");
                                throw null;
                            }
                            TextView termTitle = activity.styledTextView(2132017829, term);
                            // Marked as an accessibility heading so screen readers can jump to it.
                            // The section, FAQ and related headings get the same treatment.
                            ViewCompat.setAccessibilityHeading(termTitle, true);
                            ViewGroup.LayoutParams termParams = activity.topMarginParams(4);
                            col.addView(termTitle, termParams);

                            // Tell the user when the entry is shown in another language than their own.
                            String localLang = LexiconApi.normalizeLanguageCode(LexiconApi.getLanguage(activity));
                            // data.lang is compared with the normalized app language. Any
                            // difference, including a null lang, adds an info notice below the
                            // term title.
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

                            // The description block is skipped when the description is null or
                            // blank.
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

                            // Each section adds its heading only when the heading is not blank,
                            // but always adds its body text, in the order of data.sections.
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
                                // The body gets a margin of 8 under a heading and 16 without one.
                                // For example, a section headed "Usage" gets 24 above the heading
                                // and 8 above its text, while a section without a heading gets 16
                                // above its text.
                                col.addView(sectionBody, activity.topMarginParams(!StringUtils.isNullOrBlank(headingText) ? 8 : 16));
                            }

                            // The FAQ block appears only when there is at least one entry: one
                            // heading, then one flat card per entry, in list order.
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
                                    // Padding is converted from dp, 16 on the sides and 14 at the
                                    // top and bottom, so the spacing scales with screen density.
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

                                    // Each card wraps the question and answer column and is added
                                    // to the page with a top margin of 10.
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

                            // Related terms appear only when the list is not empty. Each becomes a
                            // pill in a wrapping FlowLayout2, and its ClickListener task 20
                            // receives that LexikonRelated entry.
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
                                    // Each listener captures its own rel, so a tap opens the term
                                    // that belongs to that pill.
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

                            // The ask pill is always added, and it comes last, after every
                            // optional block.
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
                            // Content is shown only after the column has been fully rebuilt.
                            host.showContent();
                        } else if (termResult instanceof DefaultSingleton) {
                            FtuiStateHost host = activity.host;
                            if (host == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("host");
                                throw null;
                            }
                            String title = activity.getString(2131959182);
                            String message = activity.getString(2131959181);
                            String action = activity.getString(2131952807);
                            // A DefaultSingleton result shows an empty state whose action runs
                            // LexikonTermAction task 3.
                            FtuiStateHost.showEmpty(host, 2131231067, title, message, action, new LexikonTermAction(activity, 3), 16);
                        } else {
                            // Assume a connection when it cannot be checked; only a missing validated network counts as offline.
                            boolean hasNet;
                            try {
                                Object rawService = activity.getSystemService("connectivity");
                                // When the system returns no ConnectivityManager, the device
                                // counts as online.
                                ConnectivityManager cm = rawService instanceof ConnectivityManager ? (ConnectivityManager) rawService : null;
                                if (cm != null) {
                                    // Without an active network the device counts as offline. With
                                    // one, both capability checks must pass; otherwise it also
                                    // counts as offline.
                                    Network network = cm.getActiveNetwork();
                                    if (network != null) {
                                        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                                        hasNet = caps != null && caps.hasCapability(12) && caps.hasCapability(16);
                                    } else {
                                        hasNet = false;
                                    }
                                } else {
                                    hasNet = true;
                                }
                            } catch (Throwable ignored) {
                                // Any exception during the check counts as online, so the general
                                // error title is shown rather than the offline one.
                                hasNet = true;
                            }

                            FtuiStateHost host = activity.host;
                            if (host == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("host");
                                throw null;
                            }
                            // hasNet chooses between two titles only. The message and the retry
                            // action, LexikonTermAction task 4, are the same in both cases.
                            String title = activity.getString(hasNet ? 2131953333 : 2131960287);
                            String message = activity.getString(2131959189);
                            String action = activity.getString(2131960285);
                            FtuiStateHost.showError(host, title, message, action, new LexikonTermAction(activity, 4));
                        }
                    }

                    return VoidValue.INSTANCE;
                }
                default: {
                    // Runs for every kind outside 0 to 28. It is also the only branch that returns
                    // data to the caller.
                    LibraryActivity activity = (LibraryActivity) this.target;
                    Pair2 pair = (Pair2) value;
                    String kind = (String) pair.first;
                    // pair.second must be a non-null Boolean because it is unboxed. The flag picks
                    // one of two direction strings.
                    boolean asc = (Boolean) pair.second;
                    String label = activity.labelForKind(kind);
                    String dir = activity.getString(asc ? 2131965069 : 2131965092);
                    // Builds "label (direction)". For example, a kind labelled "Name" with
                    // direction text "up" gives "Name (up)".
                    return StringConcat.concat(label, " (", dir, ")");
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only tells the compiler that the method
            // ends here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is never checked at runtime. The original throwable, checked or
        // unchecked, is thrown as it is, with its own stack trace.
        throw (T) thrown;
    }

    // Treats null, blank and the literal "null" as missing.
    private static String textOrNull(String value) {
        // For example, "   " and "null" both give null, while "pic.png" is returned unchanged.
        return value != null && !StringUtils.isNullOrBlank(value) && !value.equals("null") ? value : null;
    }
}
