package app.ui;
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
import app.core.RuntimeChecks;
import app.core.Post;
import app.core.ValueTransform;
import app.core.ImageItem;
import app.core.HandlerHolder;

/**
 * Dispatches a callback value to one of several targets, selected by {@code kind}.
 */
public final class ResponseHandler4 implements ValueTransform {
    /**
     * Selects the case in invoke. Values 0 to 28 have their own branches and anything else uses
     * the default branch.
     */
    public final int kind;
    /**
     * Its type must match kind; a mismatched pair fails with ClassCastException at the cast in
     * that case.
     */
    public final Object target;

    public ResponseHandler4(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every branch returns VoidValue.INSTANCE except the default, which returns a label string,
     * and the fallback in case 21.
     */
    @Override
    public final Object invoke(Object value) {
        try {
            int i = kind;
            // Used as the fallback for the category name in case 14 and for the email in case 25.
            String empty = "";
            VoidValue result = VoidValue.INSTANCE;
            Object target = this.target;
            switch (i) {
                case 0: {
                    GroupPostComposerActivity activity = (GroupPostComposerActivity) target;
                    activity.mainHandler.post(new UiTaskRunner(activity, (List) value, 21));
                    return result;
                }
                case 1: {
                    BiCallback callback = (BiCallback) target;
                    JSONObject response = (JSONObject) value;
                    boolean z = false;
                    // A null response or a missing "success" key counts as failure.
                    if (response != null && response.optBoolean("success")) {
                        z = true;
                    }
                    callback.invoke(z, response != null ? response.optString("message") : null);
                    return result;
                }
                case 2: {
                    ActionCallback callback = (ActionCallback) target;
                    JSONObject response = (JSONObject) value;
                    if (response != null && response.optBoolean("success")) {
                        // On success optInt gives 0 for a missing id or count, and the message
                        // slot is null.
                        callback.invoke(Integer.valueOf(response.optInt("comment_id")), Integer.valueOf(response.optInt("comments_count")), null);
                        return result;
                    }
                    String message = response != null ? response.optString("message") : null;
                    // optString returns "" for a missing key and the text "null" for a JSON null
                    // value. An empty, whitespace-only or "null" message is therefore turned into
                    // a real null before it reaches the callback.
                    if (message == null || StringUtils.isBlank(message) || message.equals("null")) {
                        message = null;
                    }
                    callback.invoke(null, -1, message);
                    return result;
                }
                case 3: {
                    ValueTransform callback = (ValueTransform) target;
                    JSONObject response = (JSONObject) value;
                    callback.invoke(response != null && response.optBoolean("success"));
                    return result;
                }
                case 4: {
                    GroupApiCallback callback = (GroupApiCallback) target;
                    JSONObject response = (JSONObject) value;
                    // Failure still delivers a PostResult rather than null: no post id, not
                    // pending, the server message, count 0, skipped 0.
                    if (response == null || !response.optBoolean("success")) {
                        callback.invoke(new PostResult(null, false, Http.messageOf(response), 0, 0, false));
                        return result;
                    }
                    JSONArray posts = response.optJSONArray("posts");
                    boolean moderation = response.optBoolean("pending", false);
                    if (posts != null) {
                        int index = 0;
                        int length = posts.length();
                        // The loop starts from the top-level flag and can only turn it on. For
                        // example, top-level false with posts [{pending:false},{pending:true}]
                        // gives true. It does not stop at the first pending post.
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
                    JSONArray skipped = response.optJSONArray("skipped");
                    // The second argument is only the top-level pending flag, while moderation is
                    // also true if any single post is pending. A count that is missing or below 1
                    // is raised to 1, so 0 gives 1 and 3 stays 3. The skipped count is the array
                    // length, or 0 when the key is absent.
                    callback.invoke(new PostResult(Integer.valueOf(response.optInt("post_id")), response.optBoolean("pending", false), Http.messageOf(response), Math.max(1, response.optInt("count", 1)), skipped != null ? skipped.length() : 0, moderation));
                    return result;
                }
                case 5: {
                    ResponseHandler4 handler = (ResponseHandler4) target;
                    JSONObject response = (JSONObject) value;
                    if (response == null || !response.optBoolean("success")) {
                        // A failed response gives the chained handler null. A successful response
                        // without "groups" gives it an empty list, so null alone marks failure.
                        handler.invoke(null);
                        return result;
                    }
                    JSONArray groupsJson = response.optJSONArray("groups");
                    ArrayList groups = new ArrayList();
                    if (groupsJson != null) {
                        int length = groupsJson.length();
                        for (int index = 0; index < length; index++) {
                            // getJSONObject throws on an entry that is not an object, which aborts
                            // the whole callback through sneakyThrow, so handler is never invoked.
                            // Cases 4 and 23 use optJSONObject instead, which skips such entries.
                            JSONObject item = groupsJson.getJSONObject(index);
                            int id = item.optInt("id");
                            String name = item.optString("name");
                            String description = item.optString("description");
                            String image = item.optString("image");
                            groups.add(new GroupItem(id, item.optInt("members_count"), name, description, (image == null || StringUtils.isBlank(image) || image.equals("null")) ? null : image, item.optString("privacy"), item.optBoolean("im_member")));
                        }
                    }
                    handler.invoke(groups);
                    return result;
                }
                case 6: {
                    CallbackDispatcher7 callback = (CallbackDispatcher7) target;
                    JSONObject response = (JSONObject) value;
                    if (response == null || !response.optBoolean("success")) {
                        // Failure is reported as not liked with a count of -1.
                        callback.invoke(false, -1);
                        return result;
                    }
                    callback.invoke(Boolean.valueOf(response.optBoolean("liked")), Integer.valueOf(response.optInt("likes_count")));
                    return result;
                }
                case 7: {
                    StatusCallback callback = (StatusCallback) target;
                    JSONObject response = (JSONObject) value;
                    callback.invoke(response != null && response.optBoolean("success"));
                    return result;
                }
                case 8: {
                    BiCallback callback = (BiCallback) target;
                    JSONObject response = (JSONObject) value;
                    if (response != null && response.optBoolean("success")) {
                        // On success the message slot is null; on failure the id is null and the
                        // message may be "" when the key is missing.
                        callback.invoke(Integer.valueOf(response.optInt("channel_id")), null);
                        return result;
                    }
                    callback.invoke(null, response != null ? response.optString("message") : null);
                    return result;
                }
                case 9: {
                    BiCallback callback = (BiCallback) target;
                    JSONObject response = (JSONObject) value;
                    // The message is passed on success as well as on failure.
                    callback.invoke(Boolean.valueOf(response != null && response.optBoolean("success")), response != null ? response.optString("message") : null);
                    return result;
                }
                case 10: {
                    ResponseHandler4 handler = (ResponseHandler4) target;
                    JSONObject response = (JSONObject) value;
                    handler.invoke(Boolean.valueOf(response != null && response.optBoolean("success")));
                    return result;
                }
                case 11: {
                    StatusCallback callback = (StatusCallback) target;
                    JSONObject response = (JSONObject) value;
                    callback.invoke(response != null && response.optBoolean("success"));
                    return result;
                }
                case 12: {
                    GroupVoiceSettingsActivity activity = (GroupVoiceSettingsActivity) target;
                    // value must be a non-null Boolean; unboxing null throws, and the exception
                    // leaves through sneakyThrow.
                    activity.mainHandler.post(new DispatchTask3(14, (Object) activity, ((Boolean) value).booleanValue()));
                    return result;
                }
                case 13: {
                    TripleParamFunction callback = (TripleParamFunction) target;
                    List list = (List) value;
                    // A null list is passed on as is, with a count of 0; the flag argument is
                    // always false here.
                    callback.invoke(list, false, Integer.valueOf(list != null ? list.size() : 0));
                    return result;
                }
                case 14: {
                    GroupsTabsFragment fragment = (GroupsTabsFragment) target;
                    GroupCategory item = (GroupCategory) value;
                    // Results that arrive after the fragment is detached are dropped without
                    // touching its fields.
                    if (fragment.isAdded()) {
                        // A null item resets the selection to id 0 and an empty name (the
                        // fragment keeps the category in groupCount/groupName).
                        fragment.groupCount = item != null ? item.id : 0;
                        fragment.groupName = item != null ? item.name : empty;
                        fragment.updateHeader();
                        // The list is loaded again for the new category.
                        fragment.loadGroups();
                    }
                    return result;
                }
                case 15: {
                    ValueCallback callback = (ValueCallback) target;
                    JSONObject response = (JSONObject) value;
                    if (response == null || !response.optBoolean("success")) {
                        callback.invoke(null);
                        return result;
                    }
                    JSONArray postsJson = response.optJSONArray("posts");
                    // A missing "posts" array on a successful response still yields a TagDetail
                    // with an empty list. The callback receives null only on failure.
                    if (postsJson == null) {
                        postsJson = new JSONArray();
                    }
                    int length = postsJson.length();
                    ArrayList posts = new ArrayList(length);
                    for (int index = 0; index < length; index++) {
                        JSONObject item = postsJson.getJSONObject(index);
                        JSONArray imagesJson = item.optJSONArray("images");
                        ArrayList images = new ArrayList();
                        if (imagesJson != null) {
                            int imageLength = imagesJson.length();
                            for (int imageIndex = 0; imageIndex < imageLength; imageIndex++) {
                                JSONObject image = imagesJson.getJSONObject(imageIndex);
                                int imageId = image.optInt("id");
                                String url = image.optString("url");
                                // A missing media_type defaults to "image"; missing id and
                                // position become 0.
                                String mime = image.optString("media_type", "image");
                                int position = image.optInt("position");
                                String caption = image.optString("caption");
                                images.add(new ImageItem(url, imageId, mime, position, (caption == null || StringUtils.isBlank(caption) || caption.equals("null")) ? null : caption));
                            }
                        }
                        int id = item.optInt("id");
                        String postType = item.optString("post_type", "user_post");
                        int userId = item.optInt("user_id");
                        String username = item.optString("username");
                        String displayName = item.optString("display_name");
                        String profilePic = item.optString("profile_pic");
                        boolean isVerified = item.optBoolean("is_verified");
                        boolean isPremium = item.optBoolean("is_premium");
                        String content = item.optString("content", "");
                        String createdAt = item.optString("created_at");
                        String timeAgo = item.optString("time_ago");
                        boolean isEdited = item.optBoolean("is_edited");
                        boolean teamEdited = item.optBoolean("team_edited");
                        boolean spoiler = item.optBoolean("spoiler");
                        String contentWarning = item.optString("content_warning");
                        String feeling = item.optString("feeling");
                        String location = item.optString("location");
                        String link = item.optString("link");
                        String privacy = item.optString("privacy", "public");
                        String youtubeId = item.optString("youtube_id");
                        String imageUrl = item.optString("image_url");
                        String videoUrl = item.optString("video_url");
                        int imageCount = item.optInt("image_count");
                        int likesCount = item.optInt("likes_count");
                        boolean likedByMe = item.optBoolean("liked_by_me");
                        int commentsCount = item.optInt("comments_count");
                        String factCheckStatus = item.optString("fact_check_status", "unchecked");
                        String factCorrection = item.optString("fact_correction");
                        boolean isOwn = item.optBoolean("is_own");
                        // Fields not read from the JSON are passed as null, 0 or false, and the
                        // three trailing constants are passed through as they stand. The JSON
                        // defaults are content "", post_type "user_post", privacy "public" and
                        // fact_check_status "unchecked". Every optional text field goes through
                        // the same blank/"null" check as the message in case 2.
                        Post pageItem = new Post(id, postType, userId, username, displayName,
                                (profilePic == null || StringUtils.isBlank(profilePic) || profilePic.equals("null")) ? null : profilePic,
                                isVerified, isPremium, content, null, createdAt, timeAgo, isEdited,
                                (feeling == null || StringUtils.isBlank(feeling) || feeling.equals("null")) ? null : feeling,
                                (location == null || StringUtils.isBlank(location) || location.equals("null")) ? null : location,
                                (link == null || StringUtils.isBlank(link) || link.equals("null")) ? null : link,
                                privacy,
                                (youtubeId == null || StringUtils.isBlank(youtubeId) || youtubeId.equals("null")) ? null : youtubeId,
                                (imageUrl == null || StringUtils.isBlank(imageUrl) || imageUrl.equals("null")) ? null : imageUrl,
                                (videoUrl == null || StringUtils.isBlank(videoUrl) || videoUrl.equals("null")) ? null : videoUrl,
                                images, imageCount, likesCount, likedByMe, commentsCount, factCheckStatus,
                                (factCorrection == null || StringUtils.isBlank(factCorrection) || factCorrection.equals("null")) ? null : factCorrection,
                                null, isOwn, 0, 0, 0, null, null, null, 0,
                                null, null, null, null, null, null, null, false, 0, null, 0, null, null, null,
                                null, null, null, 0, null, null, 0, null, null, null, null, 0, null, null, null,
                                null, 0, null, 0.0, null, null, null, 0L, 0, false, null, false, teamEdited,
                                spoiler,
                                (contentWarning == null || StringUtils.isBlank(contentWarning) || contentWarning.equals("null")) ? null : contentWarning,
                                -805304832, -1, 16383);
                        posts.add(pageItem);
                    }
                    String tag = response.optString("tag");
                    callback.invoke(new TagDetail(tag, response.optString("tag_name"), response.optInt("usage_count"), posts));
                    return result;
                }
                case 16: {
                    ValueCallback callback = (ValueCallback) target;
                    JSONObject response = (JSONObject) value;
                    // This is true only when both "success" and "following" are true; a null
                    // response gives false.
                    callback.invoke(Boolean.valueOf(response != null && response.optBoolean("success") && response.optBoolean("following")));
                    return result;
                }
                case 17: {
                    ValueCallback callback = (ValueCallback) target;
                    JSONObject response = (JSONObject) value;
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
                        // tag_name falls back to tag. For example, {tag:"x", tag_name:""} is named
                        // "x". An entry where both are blank stays in items but is dropped by the
                        // filter below.
                        if (StringUtils.isBlank(name)) {
                            name = item.optString("tag");
                        }
                        items.add(new RelatedTag(item.optInt("shared_posts"), item.optInt("usage_count"), tag, name));
                    }
                    // Filtering runs after every entry is parsed and keeps the server order. Only
                    // entries with a non-blank tagName survive.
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
                    ValueCallback callback = (ValueCallback) target;
                    JSONObject response = (JSONObject) value;
                    if (response == null || !response.optBoolean("success")) {
                        callback.invoke(null);
                        return result;
                    }
                    JSONArray contributors = response.optJSONArray("contributors");
                    if (contributors == null) {
                        contributors = new JSONArray();
                    }
                    int length = contributors.length();
                    ArrayList items = new ArrayList(length);
                    for (int index = 0; index < length; index++) {
                        JSONObject item = contributors.getJSONObject(index);
                        int userId = item.optInt("id");
                        String username = item.optString("username");
                        String displayName = item.optString("display_name");
                        // An empty display name falls back to the username.
                        if (StringUtils.isBlank(displayName)) {
                            displayName = item.optString("username");
                        }
                        String profilePic = item.optString("profile_pic");
                        items.add(new Contributor(userId, username, displayName, (StringUtils.isBlank(profilePic) || profilePic.equals("null")) ? null : profilePic, item.optBoolean("is_verified"), item.optInt("post_count")));
                    }
                    ArrayList validItems = new ArrayList();
                    int size = items.size();
                    int index = 0;
                    while (index < size) {
                        Object element = items.get(index);
                        index++;
                        // Contributors whose id is 0 or negative are dropped. A missing "id" reads
                        // as 0, so such entries never reach the callback.
                        if (((Contributor) element).id > 0) {
                            validItems.add(element);
                        }
                    }
                    callback.invoke(validItems);
                    return result;
                }
                case 19: {
                    HelpFaqActivity activity = (HelpFaqActivity) target;
                    activity.mainHandler.post(new UiTaskRunner(activity, (List) value, 29));
                    return result;
                }
                case 20: {
                    HelpSupportActivity activity = (HelpSupportActivity) target;
                    Uri uri = (Uri) value;
                    SupportSession session = activity.session;
                    // Nothing changes unless a session exists and the activity is still live and
                    // not cancelled. When the guard fails, busy and pendingUri keep their old
                    // values.
                    if (session != null && !activity.isFinishing() && !activity.isDestroyed() && !activity.cancelled) {
                        // busy is set and pendingUri cleared before session.begin() and the load
                        // start, so both are already updated when loading begins.
                        activity.busy = true;
                        activity.pendingUri = null;
                        session.begin();
                        MediaLoader.load(activity, uri, MediaLoader.defaultConfig, new DispatchCallback(activity, session, 4));
                    }
                    return result;
                }
                case 21: {
                    ImprintReviewActivity activity = (ImprintReviewActivity) target;
                    ImprintResult imprintResult = (ImprintResult) value;
                    // A result that arrives after the activity is finishing or destroyed is
                    // ignored, but result is still returned.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        if (imprintResult instanceof ImprintError) {
                            ImprintError error = (ImprintError) imprintResult;
                            // 401 and 403 both show a toast and close the screen, each with its
                            // own text. Every other code keeps the screen open and offers a retry
                            // dialog.
                            int code = error.code;
                            if (code == 401) {
                                String text = activity.getString(2131955182);
                                ToastHelper.show(activity, text);
                                activity.finish();
                            } else if (code != 403) {
                                activity.setLoading(false);
                                String title = activity.getString(2131955188);
                                activity.showDialog(title, error.message, true, new ImprintRetryListener(activity, 1));
                            } else {
                                String text = activity.getString(2131955184);
                                ToastHelper.show(activity, text);
                                activity.finish();
                            }
                        } else if (imprintResult instanceof ImprintSuccess) {
                            // A successful check that is not allowed is handled exactly like a
                            // 403: same text, then finish.
                            if (((ImprintStatus) ((ImprintSuccess) imprintResult).payload).allowed) {
                                activity.reviewed = true;
                                activity.applyReview(true);
                            } else {
                                String text = activity.getString(2131955184);
                                ToastHelper.show(activity, text);
                                activity.finish();
                            }
                        } else {
                            // Any other ImprintResult subtype lands here. The null return is
                            // reached only if Unreachable.fail() returns normally.
                            Unreachable.fail();
                            return null;
                        }
                    }
                    return result;
                }
                case 22: {
                    IncomingCallActivity activity = (IncomingCallActivity) target;
                    SignalSocket.Signal signal = (SignalSocket.Signal) value;
                    // Only call_state signals whose ref matches the current call are acted on.
                    // While callId is 0 or negative, no signal matches.
                    if (RuntimeChecks.areEqual(signal.getKind(), "call_state") && activity.callId > 0 && signal.getRef() == activity.callId) {
                        activity.handler.post(new IncomingCallRunnable(activity, 1));
                    }
                    return result;
                }
                case 23: {
                    InsightsActivity activity = (InsightsActivity) target;
                    JSONObject payload = (JSONObject) value;
                    // Results are ignored while busy or once the activity is finishing or
                    // destroyed.
                    if (!activity.busy && !activity.isFinishing() && !activity.isDestroyed()) {
                        // refreshing is cleared before the success check, so it is reset on
                        // failure too.
                        activity.refreshing = false;
                        if (payload != null && payload.optBoolean("success")) {
                            activity.error = false;
                            activity.stats = payload.optJSONObject("stats");
                            JSONArray visitors = payload.optJSONArray("visitors");
                            ArrayList nextVisitors = new ArrayList();
                            if (visitors != null) {
                                int length = visitors.length();
                                for (int index = 0; index < length; index++) {
                                    JSONObject item = visitors.optJSONObject(index);
                                    // Entries that are not JSON objects are skipped. The lists are
                                    // replaced, not appended to.
                                    if (item != null) {
                                        nextVisitors.add(item);
                                    }
                                }
                            }
                            activity.visitors = nextVisitors;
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
                        activity.renderStats();
                    }
                    return result;
                }
                case 24: {
                    JournalActivity activity = (JournalActivity) target;
                    try {
                        activity.startActivity(new Intent(activity, MoodCalendarActivity.class));
                    } catch (Throwable th) {
                    }
                    return result;
                }
                case 25: {
                    HandlerHolder holder = (HandlerHolder) target;
                    AuthResult event = (AuthResult) value;
                    JSONObject data = event.raw;
                    // An event without data posts nothing.
                    if (data != null) {
                        String email = data.optString("email");
                        // A JSON-null email arrives as the text "null" and is shown as an empty
                        // string; a missing key already yields "".
                        String shownEmail = !RuntimeChecks.areEqual(email, "null") ? email : empty;
                        ((Handler) holder.handler).post(new UiActionTask(holder, shownEmail, data, 13));
                    }
                    return result;
                }
                case 26: {
                    KudosActivity activity = (KudosActivity) target;
                    Admin admin = (Admin) value;
                    activity.mainHandler.post(new DispatchTask(activity, admin, 17));
                    return result;
                }
                case 27: {
                    LegalActivity activity = (LegalActivity) target;
                    activity.getMainHandler().post(new DispatchTask(activity, (List) value, 19));
                    return result;
                }
                case 28: {
                    LexikonTermActivity activity = (LexikonTermActivity) target;
                    LexikonResult lexikonResult = (LexikonResult) value;
                    // loading is cleared before the lifecycle check, so it is reset even when the
                    // activity is already gone.
                    activity.loading = false;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        if (lexikonResult instanceof LexikonTermSuccess) {
                            LexikonTerm term = (LexikonTerm) ((LexikonTermSuccess) lexikonResult).term;
                            String title = term.title;
                            ArrayList tags = term.tags;
                            ArrayList examples = term.examples;
                            String note = term.note;
                            activity.title = title;
                            activity.summary = term.summary;
                            TopBarView topBarView = activity.topBar;
                            // Each view field is read from the activity and checked before use. A
                            // field that was never initialized throws instead of failing on a null
                            // view later.
                            if (topBarView == null) {
                                RuntimeChecks.throwUninitialized("topBar");
                                throw null;
                            }
                            topBarView.setTitle(title);
                            ViewGroup column = activity.column;
                            if (column == null) {
                                RuntimeChecks.throwUninitialized("column");
                                throw null;
                            }
                            // The column is emptied first, so a repeated result rebuilds the page
                            // instead of appending to it.
                            column.removeAllViews();
                            column = activity.column;
                            if (column == null) {
                                RuntimeChecks.throwUninitialized("column");
                                throw null;
                            }
                            String brand = activity.getString(2131960487);
                            TextView brandText = activity.styledTextView(2132017832, brand);
                            Integer textColor = Timing.textColor;
                            brandText.setTextColor(textColor != null ? textColor.intValue() : ContextCompat.getColor(activity, 2131100048));
                            brandText.setImportantForAccessibility(2);
                            column.addView(brandText, activity.topMarginParams(8));
                            column = activity.column;
                            if (column == null) {
                                RuntimeChecks.throwUninitialized("column");
                                throw null;
                            }
                            TextView emphasis = activity.styledTextView(2132017829, title);
                            ViewCompat.setAccessibilityHeading(emphasis, true);
                            column.addView(emphasis, activity.topMarginParams(4));
                            // The notice appears only when the term's locale differs from the
                            // normalized current app language.
                            if (!LanguageResolver.normalize(LanguageResolver.current(activity)).equals(term.locale)) {
                                column = activity.column;
                                if (column == null) {
                                    RuntimeChecks.throwUninitialized("column");
                                    throw null;
                                }
                                FtuiNotice notice = new FtuiNotice(activity);
                                notice.setTone(Severity.INFO);
                                notice.setEmoji("🌐");
                                notice.setText(activity.getString(2131959102));
                                column.addView(notice, activity.topMarginParams(12));
                            }
                            // A blank note adds nothing; the note is otherwise selectable text.
                            if (!StringUtils.isBlank(note)) {
                                column = activity.column;
                                if (column == null) {
                                    RuntimeChecks.throwUninitialized("column");
                                    throw null;
                                }
                                TextView muted = activity.styledTextView(2132017827, note);
                                TextViewCompat.setTextAppearance(muted, 2132017819);
                                muted.setTextColor(ContextCompat.getColor(activity, 2131099699));
                                muted.setTextIsSelectable(true);
                                column.addView(muted, activity.topMarginParams(12));
                            }
                            ArrayList sections = term.sections;
                            int sectionCount = sections.size();
                            for (int index = 0; index < sectionCount; index++) {
                                LexikonSection section = (LexikonSection) sections.get(index);
                                String heading = section.heading;
                                if (!StringUtils.isBlank(heading)) {
                                    column = activity.column;
                                    if (column == null) {
                                        RuntimeChecks.throwUninitialized("column");
                                        throw null;
                                    }
                                    TextView head = activity.styledTextView(2132017834, heading);
                                    ViewCompat.setAccessibilityHeading(head, true);
                                    column.addView(head, activity.topMarginParams(24));
                                }
                                column = activity.column;
                                if (column == null) {
                                    RuntimeChecks.throwUninitialized("column");
                                    throw null;
                                }
                                TextView body = activity.styledTextView(2132017827, section.body);
                                TextViewCompat.setTextAppearance(body, 2132017819);
                                body.setLineSpacing(0.0f, 1.35f);
                                body.setTextIsSelectable(true);
                                // A body directly below a heading gets a margin of 8; a body
                                // without a heading gets 16.
                                column.addView(body, activity.topMarginParams(!StringUtils.isBlank(heading) ? 8 : 16));
                            }
                            // The examples heading and cards are added only when at least one
                            // example exists; each card holds a title and a body.
                            if (!examples.isEmpty()) {
                                column = activity.column;
                                if (column == null) {
                                    RuntimeChecks.throwUninitialized("column");
                                    throw null;
                                }
                                String examplesTitle = activity.getString(2131959088);
                                TextView label = activity.createText(2132017834, examplesTitle);
                                ViewCompat.setAccessibilityHeading(label, true);
                                column.addView(label, activity.topMarginParams(28));
                                int exampleCount = examples.size();
                                for (int index = 0; index < exampleCount; index++) {
                                    LexikonEntry example = (LexikonEntry) examples.get(index);
                                    LinearLayout inner = new LinearLayout(activity);
                                    inner.setOrientation(LinearLayout.VERTICAL);
                                    inner.setPadding(activity.dpToPx(16), activity.dpToPx(14), activity.dpToPx(16), activity.dpToPx(14));
                                    TextView exampleTitle = activity.createText(2132017833, example.title);
                                    TextViewCompat.setTextAppearance(exampleTitle, 2132017825);
                                    exampleTitle.setTextIsSelectable(true);
                                    inner.addView(exampleTitle, activity.topMarginParams(0));
                                    TextView exampleBody = activity.createText(2132017827, example.body);
                                    TextViewCompat.setTextAppearance(exampleBody, 2132017819);
                                    exampleBody.setLineSpacing(0.0f, 1.35f);
                                    exampleBody.setTextIsSelectable(true);
                                    inner.addView(exampleBody, activity.topMarginParams(6));
                                    FtuiCard card = new FtuiCard(activity);
                                    card.setFlat(true);
                                    card.setCardColor(ContextCompat.getColor(activity, 2131100065));
                                    card.addView(inner, new ViewGroup.LayoutParams(-1, -2));
                                    column = activity.column;
                                    if (column == null) {
                                        RuntimeChecks.throwUninitialized("column");
                                        throw null;
                                    }
                                    column.addView(card, activity.topMarginParams(10));
                                }
                            }
                            // The tag section is skipped when the term has no tags; each tag
                            // becomes a clickable pill in a wrapping row.
                            if (!tags.isEmpty()) {
                                column = activity.column;
                                if (column == null) {
                                    RuntimeChecks.throwUninitialized("column");
                                    throw null;
                                }
                                String tagsTitle = activity.getString(2131959098);
                                TextView tagsLabel = activity.createText(2132017834, tagsTitle);
                                ViewCompat.setAccessibilityHeading(tagsLabel, true);
                                column.addView(tagsLabel, activity.topMarginParams(28));
                                FlowLayout row = new FlowLayout(activity);
                                int tagCount = tags.size();
                                for (int index = 0; index < tagCount; index++) {
                                    LexikonTag tag = (LexikonTag) tags.get(index);
                                    FtuiPill pill = new FtuiPill(activity);
                                    pill.setText(tag.label);
                                    pill.setPillStyle(1);
                                    pill.setPillSize(1);
                                    pill.setOnClickListener(new ClickRouter(activity, tag, 19));
                                    row.addView(pill);
                                }
                                column = activity.column;
                                if (column == null) {
                                    RuntimeChecks.throwUninitialized("column");
                                    throw null;
                                }
                                column.addView(row, activity.topMarginParams(10));
                            }
                            // The discover pill is added for every successful term, whatever the
                            // sections, examples or tags.
                            FlowLayout flowLayout = new FlowLayout(activity);
                            FtuiPill discover = new FtuiPill(activity);
                            discover.setText(activity.getString(2131959086));
                            discover.setPillStyle(1);
                            discover.setPillSize(2);
                            discover.setIconRes(2131231067);
                            discover.setOnClickListener(new ClickDispatcher(8, activity));
                            flowLayout.addView(discover);
                            column = activity.column;
                            if (column == null) {
                                RuntimeChecks.throwUninitialized("column");
                                throw null;
                            }
                            column.addView(flowLayout, activity.topMarginParams(32));
                            FtuiStateHost host = activity.host;
                            if (host == null) {
                                RuntimeChecks.throwUninitialized("host");
                                throw null;
                            }
                            // The content state is shown only after every view has been added to
                            // the column.
                            host.showContent();
                        } else if (lexikonResult instanceof LexikonError) {
                            FtuiStateHost host = activity.host;
                            if (host == null) {
                                RuntimeChecks.throwUninitialized("host");
                                throw null;
                            }
                            FtuiStateHost.showEmptyState(host, 2131231067, activity.getString(2131959096),
                                    activity.getString(2131959095), activity.getString(2131952807),
                                    new ActionListener(activity, 3), 16);
                        } else {
                            boolean online;
                            try {
                                Object systemService = activity.getSystemService("connectivity");
                                ConnectivityManager manager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
                                if (manager != null) {
                                    Network activeNetwork = manager.getActiveNetwork();
                                    if (activeNetwork != null) {
                                        NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeNetwork);
                                        // 12 = NET_CAPABILITY_INTERNET, 16 = NET_CAPABILITY_VALIDATED
                                        online = capabilities != null && capabilities.hasCapability(12)
                                                && capabilities.hasCapability(16);
                                    } else {
                                        online = false;
                                    }
                                } else {
                                    // Without a connectivity service, assume the device is online.
                                    online = true;
                                }
                            } catch (Throwable e) {
                                // Any exception while querying connectivity also counts as online,
                                // as a missing service does.
                                online = true;
                            }
                            FtuiStateHost host = activity.host;
                            if (host == null) {
                                RuntimeChecks.throwUninitialized("host");
                                throw null;
                            }
                            FtuiStateHost.showErrorState(host, activity.getString(online ? 2131953333 : 2131960198),
                                    activity.getString(2131959103), activity.getString(2131960196),
                                    new ActionListener(activity, 4));
                        }
                    }
                    return result;
                }
                // Any kind outside 0 to 28 lands here, and target must then be a LibraryActivity.
                // This is the only branch that returns a String, for example "label (status)",
                // with the status text chosen by the available flag.
                default: {
                    LibraryActivity activity = (LibraryActivity) target;
                    CategoryItem category = (CategoryItem) value;
                    String name = (String) category.name;
                    // available must be a non-null Boolean; a null value throws on unboxing.
                    boolean available = ((Boolean) category.available).booleanValue();
                    StringBuilder builder = new StringBuilder();
                    builder.append(activity.label(name));
                    builder.append(" (");
                    builder.append(activity.getString(available ? 2131964957 : 2131964980));
                    builder.append(")");
                    return builder.toString();
                }
            }
        } catch (Throwable thrown) {
            // Every Throwable is rethrown as is, including the checked JSONException that
            // getJSONObject can raise. The callback signature declares none, and wrapping would
            // change the type callers see. sneakyThrow never returns normally; the throw here only
            // satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown
        // unchanged, checked or not.
        throw (T) thrown;
    }
}
