/*
 * Routes the results of many unrelated asynchronous operations through one callback type: the
 * integer kind picks a branch of invoke, and target, payload and index hold the values captured
 * when the callback was built. The result itself arrives as the single argument of invoke. Each
 * branch casts target, payload and that argument to the types its kind expects. It then parses a
 * server JSON reply into a typed result for another callback, posts follow-up work to a handler,
 * builds views, or starts a new request using the received value. Each branch that finishes
 * normally returns VoidValue.INSTANCE, and anything thrown inside invoke is rethrown unchanged.
 */
package ft;

import app.core.GifPickerSheet;
import app.core.SearchFragment;
import app.ui.AlarmHelper;
import app.core.ValueTransform;
import app.core.EmptyList;
import app.core.Strings;

import app.core.MessageApi;

import app.core.TaggedHolder;

import app.core.*;
import app.core.Action;
import app.ui.Admin;
import app.core.ApiClient;
import app.core.AroundResult;
import app.ui.CategoryItem;
import app.core.ChatEventHandler;
import app.core.ChatItem;
import app.ui.ChatState;
import app.core.ChatViewHolder;
import app.ui.Checks;
import app.core.ClickAction3;
import app.core.CollectionUtils;
import app.ui.ConfirmDialog;
import app.core.DispatchCallback;
import app.core.FlagTask;
import app.core.LiveClipApi;
import app.core.MainThread;
import app.core.Post;
import app.core.ResultCallback2;
import app.ui.ResultNotifier;
import app.ui.ShapeFactory;
import app.core.StringUtils;
import app.ui.SwitchFunction2;
import app.ui.TextStyleFunction;
import app.ui.ToastHelper;
import app.core.UiHelpers;
import app.core.UiTask;
import app.core.VoiceMessage;
import app.ui.VoidValue;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.AdminSicherheitActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ChatController;
import me.velrator.friendstime.CreatorStudioActivity;
import me.velrator.friendstime.EventCheckinActivity;
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.LiveClipActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.SelfTestActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.ftui.FtuiSwitchRow;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ClickDispatcher;
import app.ui.Http;
import app.core.TextHelpers;

/**
 * One instance serves exactly one kind for its whole life, since all four fields are final and set
 * only by the constructors.
 */
public final class ResponseHandler implements ResultCallback2 {
    /**
     * Selects the branch in invoke: values 0 to 28 each have a case, and any other value falls
     * into the default branch that handles a voice-message upload reply.
     */
    public final int kind;
    /**
     * Captured integer whose meaning depends on kind, for example a post id, page id, list
     * position, search counter, retry attempt or fallback duration.
     */
    public final int index;
    /**
     * Captured companion value; its runtime type must match the cast made by the branch for this
     * kind, otherwise invoke fails with a ClassCastException.
     */
    public final Object payload;
    /**
     * Object the branch acts on, usually the screen, controller or callback that receives the
     * outcome; it is cast per kind, like payload.
     */
    public final Object target;

    /**
     * Fixes kind 23, the report branch: index is the post id, payload the report reason and target
     * the activity, while the free-text details arrive later as the argument of invoke.
     */
    public ResponseHandler(final int index, final Activity target, final String payload) {
        this.kind = 23;
        this.index = index;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Stores the four values unchanged; the caller must pass a kind whose branch casts target and
     * payload to the types supplied here.
     */
    public ResponseHandler(final Object target, final int index, final Object payload, final int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    /**
     * Same fields as the other general constructor, with payload and index in swapped argument
     * order so both call shapes resolve; no value is checked or converted.
     */
    public ResponseHandler(final Object target, final Object payload, final int index, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.index = index;
    }
    
    /**
     * Takes the result o produced by the operation this callback was attached to and dispatches on
     * kind. Most branches read o as a JSONObject, List, Boolean, Integer, String or layout object.
     * Several hand work to a Handler instead of acting directly, so the receiving screen does that
     * work on its handler's thread rather than on the thread that called invoke.
     */
    @Override
    public final Object invoke(final Object o) {
        try {
            switch (this.kind) {
                default: {
                    // Default branch: reply to a voice upload, reported through a two-argument
                    // callback as either (message, null) on success or (null, error text) on
                    // failure.
                    final SwitchFunction2 switchFunction2 = (SwitchFunction2) this.target;
                    final Context context = ((VoiceContext) this.payload).context;
                    // Used only when the reply lacks duration_seconds; for example index 12 and no
                    // such field give a 12-second message.
                    final int defaultDuration = this.index;
                    final JSONObject jsonObject = (JSONObject) o;
                    // A null reply, which never reached the success check, is reported with a
                    // fixed resource string instead of a server message.
                    if (jsonObject == null) {
                        switchFunction2.invoke(null, context.getString(2131960847));
                        return VoidValue.INSTANCE;
                    }
                    // optBoolean yields false when success is absent, so a reply without that
                    // field is treated as a failure and its message field, or a resource fallback,
                    // is passed on.
                    if (!jsonObject.optBoolean("success")) {
                        switchFunction2.invoke(null, jsonObject.optString("message", context.getString(2131958878)));
                        return VoidValue.INSTANCE;
                    }
                    // optInt returns 0 when id is missing, so a successful reply without an id
                    // still produces a message with id 0.
                    final int id = jsonObject.optInt("id");
                    final String title = context.getString(2131958261);
                    final String audioUrl = ShapeFactory.readString(title, "audio_url", jsonObject);
                    final int durationSeconds = jsonObject.optInt("duration_seconds", defaultDuration);
                    // Missing mime_type falls back to audio/mp4, and a missing file_size gives 0
                    // through optInt.
                    final String mimeType = jsonObject.optString("mime_type", "audio/mp4");
                    final int fileSize = jsonObject.optInt("file_size");
                    // The resource string read as title is both handed to readString together with
                    // the audio_url field and stored in the message; the second constructor
                    // argument is fixed at -1 and the flag at the end is true.
                    switchFunction2.invoke(new VoiceMessage(id, -1, durationSeconds, fileSize, "", title, null, audioUrl, mimeType, "", true), null);
                    return VoidValue.INSTANCE;
                }
                case 28: {
                    final StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) this.target;
                    final String storyKey = (String) this.payload;
                    final int position = this.index;
                    final List list = (List) o;
                    // The list is not touched here; HostInfoTask receives it with the story key
                    // and position and runs on the activity's main handler.
                    storiesViewerActivity.mainHandler.post(new HostInfoTask(storiesViewerActivity, list, storyKey, position));
                    return VoidValue.INSTANCE;
                }
                case 27: {
                    // Reports one row of the self-test and then releases the latch, so a thread
                    // waiting for all rows can continue once this row has a status.
                    final SelfTestActivity selfTestActivity = (SelfTestActivity) this.target;
                    final int row = this.index;
                    final CountDownLatch countDownLatch = (CountDownLatch) this.payload;
                    final UiCheckResult result = (UiCheckResult) o;
                    final List issues = result.issues;
                    final int total = result.total;
                    // A total of zero means nothing was examined, so the row gets an informational
                    // status rather than OK or BAD.
                    if (total == 0) {
                        TextHelpers.reportResource(selfTestActivity, 2131963799, "Oberfl\u00e4che", CheckStatus.INFO, row);
                    }
                    else if (issues.isEmpty()) {
                        // With no issues the text states how many checks ran; if some were slow,
                        // that text is wrapped by a second resource string that adds the slow
                        // count, for example 40 checks and 2 slow ones.
                        String text = selfTestActivity.getString(2131963800, Integer.valueOf(result.checksRun));
                        final CheckStatus ok = CheckStatus.OK;
                        final int slowCount = result.slowCount;
                        if (slowCount > 0) {
                            text = selfTestActivity.getString(2131963801, text, Integer.valueOf(slowCount));
                        }
                        selfTestActivity.report("Oberfl\u00e4che", ok, text, row);
                    }
                    else {
                        final CheckStatus bad = CheckStatus.BAD;
                        // For 7 issues out of 40 checks the text carries 7, 40 and the first three
                        // issues joined by a comma and space; further issues are left out of the
                        // visible text.
                        final String text = selfTestActivity.getString(2131963798, Integer.valueOf(issues.size()), Integer.valueOf(total),
                                CollectionUtils.joinToString(CollectionUtils.take(issues, 3), ", ", null, null, 0, new TextStyleFunction(27), 30));
                        selfTestActivity.report("Oberfl\u00e4che", bad, text, row);
                        // At most five issues are sent to the remote log, one entry per issue,
                        // whatever the total issue count.
                        for (final String issue : (List<String>) CollectionUtils.take(issues, 5)) {
                            try {
                                // Each entry is cut to 400 characters, and any exception from
                                // logging is swallowed so the remaining entries and the latch
                                // release still happen.
                                RemoteLog.log("UiLayoutCheck", null, StringUtils.truncate(400, issue), "error", null, 18);
                            }
                            catch (Throwable ignored) {}
                        }
                    }
                    // Reached after each of the three status reports, so the latch is counted down
                    // once per invocation that gets this far.
                    countDownLatch.countDown();
                    return VoidValue.INSTANCE;
                }
                case 26: {
                    final SearchFragment feedScreen = (SearchFragment) this.target;
                    // Carries the counter value captured when this search started; the posted task
                    // compares it with the screen's current searchCounter before showing anything.
                    final int page = this.index;
                    final String key = (String) this.payload;
                    final List items = (List) o;
                    // The suggestions are shown from a task posted to the screen's handler, and
                    // only for the latest search while the screen is attached.
                    feedScreen.mainHandler.post(() -> {
                        if (feedScreen.isAdded() && page == feedScreen.searchCounter) {
                            feedScreen.showSuggestions(key, items);
                        }
                    });
                    return VoidValue.INSTANCE;
                }
                case 25: {
                    final ProfileHolder profileHolder = (ProfileHolder) this.target;
                    final int position = this.index;
                    final ChatViewHolder chatViewHolder = (ChatViewHolder) this.payload;
                    final List list = (List) o;
                    // A fresh Handler on the main looper is created for every result, so this
                    // branch does not depend on a handler held by the profile holder.
                    final Looper mainLooper = Looper.getMainLooper();
                    new Handler(mainLooper).post(new HostInfoTask(profileHolder, list, position, chatViewHolder, 11));
                    return VoidValue.INSTANCE;
                }
                case 24: {
                    final UiHost uiHost = (UiHost) this.target;
                    final int position = this.index;
                    final PageItem pageItem = (PageItem) this.payload;
                    // Unboxing means a null result would throw a NullPointerException here, which
                    // the catch at the end rethrows.
                    final boolean booleanValue = (Boolean) o;
                    // FlagTask gets the flag, the host, the position and the page item, and runs
                    // on the host's own handler rather than on the calling thread.
                    uiHost.handler.post(new FlagTask(booleanValue, uiHost, position, pageItem, 17));
                    return VoidValue.INSTANCE;
                }
                case 23: {
                    final int postId = this.index;
                    final String reason = (String) this.payload;
                    final Activity activity = (Activity) this.target;
                    final String details = (String) o;
                    // The form carries action=report, the post id and reason through addFields
                    // under the field names page_post_id and reason, and the received details;
                    // ResultNotifier reports the outcome on the same activity.
                    ReportApi.send(activity, UiHelpers.addFields(postId, new FormBody.Builder().add("action", "report"), "page_post_id", "reason", reason).add("details", details).build(), new ResultNotifier(activity, 1));
                    return VoidValue.INSTANCE;
                }
                case 22: {
                    final OrgActivity orgActivity = (OrgActivity) this.target;
                    final int pageId = this.index;
                    final Folder folder = (Folder) this.payload;
                    final String name = (String) o;
                    // Loading is switched on before the client check and the request, and is left
                    // to the request's callback to clear.
                    orgActivity.setLoading(true);
                    final ApiClient client = orgActivity.client;
                    // A client that was never set ends the branch with an exception, so no request
                    // is built or sent.
                    if (client == null) {
                        Checks.throwUninitialized("client");
                        throw null;
                    }
                    // Creates a folder named by the received text under the captured folder, using
                    // the page id from index as page_id and the folder's id as parent_id;
                    // OrgCallback with kind 18 handles the reply.
                    client.post("https://social.example/ajax/api_org_files.php", ApiClient.form(new CategoryItem[] { new CategoryItem("action", "folder_create"), new CategoryItem("page_id", String.valueOf(pageId)), new CategoryItem("parent_id", String.valueOf(folder.id)), new CategoryItem("name", name) }), new OrgCallback(orgActivity, 18));
                    return VoidValue.INSTANCE;
                }
                case 21: {
                    final OrgActivity orgActivity2 = (OrgActivity) this.target;
                    final int pageId = this.index;
                    final InboxMessage inboxMessage = (InboxMessage) this.payload;
                    final String text = (String) o;
                    // Same pattern as folder creation: loading on, client checked, then one POST.
                    orgActivity2.setLoading(true);
                    final ApiClient client2 = orgActivity2.client;
                    if (client2 == null) {
                        Checks.throwUninitialized("client");
                        throw null;
                    }
                    // Sends the received text as reply_content for the captured inbox message on
                    // the page given by index; OrgCallback with kind 0 handles the reply.
                    client2.post("https://social.example/ajax/api_org2.php", ApiClient.form(new CategoryItem[] { new CategoryItem("action", "inbox_reply"), new CategoryItem("page_id", String.valueOf(pageId)), new CategoryItem("message_id", String.valueOf(inboxMessage.id)), new CategoryItem("reply_content", text) }), new OrgCallback(orgActivity2, 0));
                    return VoidValue.INSTANCE;
                }
                case 20: {
                    final ChatController chatController = (ChatController) this.target;
                    final int position = this.index;
                    final ChatItem chatItem = (ChatItem) this.payload;
                    final boolean booleanValue2 = (Boolean) o;
                    // The flag is moved onto the controller's handler together with the position
                    // and chat item, so the chat list is updated from that handler's thread.
                    chatController.handler.post(new FlagTask(chatController, booleanValue2, position, chatItem, 13));
                    return VoidValue.INSTANCE;
                }
                case 19: {
                    // Turns a reply for messages around an anchor into an AroundResult, or null
                    // when the request failed.
                    final ValueTransform aroundCallback = (ValueTransform) this.target;
                    final int anchorId = this.index;
                    final JSONObject jsonObject2 = (JSONObject) o;
                    if (jsonObject2 != null && jsonObject2.optBoolean("success")) {
                        final List parsed = MessageApi.parseMessages(jsonObject2);
                        List messages;
                        // A success reply whose messages could not be parsed yields an empty list
                        // instead of null, so the callback still receives a result object.
                        if (parsed == null) {
                            messages = EmptyList.INSTANCE;
                        }
                        else {
                            messages = parsed;
                        }
                        // When around_found is absent it is derived from the list: five parsed
                        // messages give true, none give false.
                        final boolean aroundFound = jsonObject2.optBoolean("around_found", !messages.isEmpty());
                        // The server's anchor_id wins; without it the captured anchor is kept, for
                        // example index 42 gives 42.
                        final int resolvedAnchorId = jsonObject2.optInt("anchor_id", anchorId);
                        // Both paging flags default to false, so a reply without them reports no
                        // further pages in either direction.
                        final boolean hasMoreOlder = jsonObject2.optBoolean("has_more_older", false);
                        final boolean hasMoreNewer = jsonObject2.optBoolean("has_more_newer", false);
                        aroundCallback.invoke(new AroundResult(messages, aroundFound, resolvedAnchorId, hasMoreOlder, hasMoreNewer));
                        return VoidValue.INSTANCE;
                    }
                    // A null reply or success=false is reported as null rather than an empty
                    // result, letting the caller tell failure from an empty window.
                    aroundCallback.invoke(null);
                    return VoidValue.INSTANCE;
                }
                case 18: {
                    // Mutates the received FrameLayout params in place; the caller is left to
                    // apply them to a view.
                    final View view = (View) this.target;
                    final Insets insets = (Insets) this.payload;
                    final int bottomInset = this.index;
                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) o;
                    // Each margin is 8dp rounded to the nearest pixel plus an inset: at density
                    // 2.75, 8 × 2.75 + 0.5 = 22.5 truncates to 22, and a left inset of 10 gives a
                    // start margin of 32.
                    layoutParams.setMarginStart((int) (view.getResources().getDisplayMetrics().density * 8.0f + 0.5f) + insets.left);
                    layoutParams.setMarginEnd((int) (view.getResources().getDisplayMetrics().density * 8.0f + 0.5f) + insets.right);
                    // The bottom margin adds the captured index instead of an Insets field, so the
                    // caller decides which bottom inset applies.
                    layoutParams.bottomMargin = (int) (8.0f * view.getResources().getDisplayMetrics().density + 0.5f) + bottomInset;
                    return VoidValue.INSTANCE;
                }
                case 17: {
                    final View view2 = (View) this.target;
                    final int alarmId = this.index;
                    final Context context = (Context) this.payload;
                    final boolean booleanValue3 = (Boolean) o;
                    // The view is re-enabled before the outcome is checked, so it becomes usable
                    // again after both success and failure.
                    view2.setEnabled(true);
                    if (booleanValue3) {
                        final HashMap states = AlarmHelper.states;
                        // A missing entry is not created; only an existing state is replaced by a
                        // copy made with AlarmState.copy.
                        final AlarmState state = (AlarmState) states.get(alarmId);
                        if (state != null) {
                            states.put(alarmId, AlarmState.copy(state, false, 0.0, 0.0, 0, null, 0, 0, null, false, 0, 0L, null, 0.0, 0.0, 0L, false, false, null, 0L, -13, 63));
                        }
                        // The change notification for this id is sent after a success even when no
                        // stored state existed.
                        AlarmHelper.notifyChanged(alarmId);
                        return VoidValue.INSTANCE;
                    }
                    // A false result leaves the stored state untouched and only shows a resource
                    // toast.
                    Strings.showResourceToast(context, 2131964112, context);
                    return VoidValue.INSTANCE;
                }
                case 16: {
                    final FtuiSwitchRow ftuiSwitchRow = (FtuiSwitchRow) this.target;
                    final LiveClipActivity liveClipActivity = (LiveClipActivity) this.payload;
                    final int clipId = this.index;
                    final boolean booleanValue4 = (Boolean) o;
                    // The row is disabled before the request is sent, so it does not accept input
                    // until something enables it again; DispatchCallback receives the row along
                    // with the activity.
                    ftuiSwitchRow.setEnabled(false);
                    final String slug = liveClipActivity.slug;
                    // The received flag is the requested new value, sent with the clip id from
                    // index and the activity's slug.
                    LiveClipApi.toggle(liveClipActivity, clipId, new DispatchCallback(liveClipActivity, ftuiSwitchRow, 8), booleanValue4, slug);
                    return VoidValue.INSTANCE;
                }
                case 15: {
                    final ImprintServiceActivity imprintServiceActivity = (ImprintServiceActivity) this.target;
                    final int step = this.index;
                    final Action onSuccess = (Action) this.payload;
                    final ServiceResult serviceResult = (ServiceResult) o;
                    // A result that arrives after the activity started finishing or was destroyed
                    // is dropped without touching any view.
                    if (!imprintServiceActivity.isFinishing() && !imprintServiceActivity.isDestroyed()) {
                        imprintServiceActivity.setBusy(2131955272, false);
                        // The result is applied for both outcomes, and the success action runs
                        // only afterwards, so it sees the updated screen state.
                        imprintServiceActivity.applyResult(serviceResult, step, null);
                        if (serviceResult.success) {
                            onSuccess.invoke();
                            return VoidValue.INSTANCE;
                        }
                        return VoidValue.INSTANCE;
                    }
                    return VoidValue.INSTANCE;
                }
                case 14: {
                    // Converts a posts reply into a list of Post objects for the callback: an
                    // empty list when the reply succeeded without a posts array, null when it
                    // failed.
                    final ValueTransform postsCallback = (ValueTransform) this.target;
                    final FeedContext feedContext = (FeedContext) this.payload;
                    final int groupId = this.index;
                    final JSONObject jsonObject3 = (JSONObject) o;
                    if (jsonObject3 != null && jsonObject3.optBoolean("success")) {
                        final JSONArray postsArray = jsonObject3.optJSONArray("posts");
                        final ArrayList posts = new ArrayList();
                        if (postsArray != null) {
                            for (int length = postsArray.length(), i = 0; i < length; ++i) {
                                // getJSONObject throws when an element is not an object, which
                                // aborts the whole branch through the final catch, so the callback
                                // then receives nothing.
                                final JSONObject item = postsArray.getJSONObject(i);
                                final int id = item.optInt("id");
                                final int userId = item.optInt("user_id");
                                final String username = item.optString("username");
                                final String displayName = ShapeFactory.readString(username, "display_name", item);
                                final String profilePicRaw = item.optString("profile_pic");
                                // optString turns a JSON null into the text null, so that text is
                                // treated like a blank value; the same rule applies to image_url,
                                // video_url and video_poster below.
                                final String profilePic = profilePicRaw != null && !StringUtils.isBlank(profilePicRaw) && !profilePicRaw.equals("null") ? profilePicRaw : null;
                                final String title = item.optString("title");
                                final String content = ShapeFactory.readString(title, "content", item);
                                final String imageUrlRaw = item.optString("image_url");
                                final String imageUrl = imageUrlRaw != null && !StringUtils.isBlank(imageUrlRaw) && !imageUrlRaw.equals("null") ? imageUrlRaw : null;
                                final String createdAt = item.optString("created_at");
                                final Context context = feedContext.context;
                                final String createdAtRaw = item.optString("created_at");
                                final String timeAgo = item.optString("time_ago");
                                // The display time is built from created_at and time_ago, while
                                // the raw created_at is stored separately in the post.
                                final String timeLabel = ConfirmDialog.formatTime(context, createdAtRaw, timeAgo);
                                final int likesCount = item.optInt("likes_count", 0);
                                final int commentsCount = item.optInt("comments_count", 0);
                                final boolean likedByMe = item.optBoolean("liked_by_me", false);
                                final boolean isOwn = item.optBoolean("is_own", false);
                                final boolean isPremium = item.optBoolean("is_premium", false);
                                // A post without group_id is assigned the group captured in index.
                                final int postGroupId = item.optInt("group_id", groupId);
                                final String videoUrlRaw = item.optString("video_url");
                                final String videoUrl = videoUrlRaw != null && !StringUtils.isBlank(videoUrlRaw) && !videoUrlRaw.equals("null") ? videoUrlRaw : null;
                                final String videoPosterRaw = item.optString("video_poster");
                                final String videoPoster = videoPosterRaw != null && !StringUtils.isBlank(videoPosterRaw) && !videoPosterRaw.equals("null") ? videoPosterRaw : null;
                                final String avatarFrame = Http.readOptional(item, "avatar_frame");
                                final String nameStyle = Http.readOptional(item, "name_style");
                                final boolean isPinned = item.optBoolean("is_pinned", false);
                                final String statusRaw = item.optString("status", "approved");
                                // Both a missing and a blank status end up as approved, for
                                // example status "" becomes approved.
                                final String status = StringUtils.isBlank(statusRaw) ? "approved" : statusRaw;
                                final String rawJson = item.toString();
                                final String kind = Http.kind(item);
                                final String kindDetails = Http.kindDetails(item);
                                // kind_done only counts when the item has a non-empty kind; an
                                // item with kind_done true but no kind gets false.
                                final boolean kindDone = Http.kind(item).length() > 0 && item.optBoolean("kind_done", false);
                                posts.add(new Post(id, userId, username, displayName, profilePic, title, content, imageUrl, createdAt, timeLabel, likesCount, commentsCount, likedByMe, isOwn, isPremium, postGroupId, videoUrl, avatarFrame, nameStyle, isPinned, status, videoPoster, rawJson, kind, kindDetails, kindDone));
                            }
                        }
                        postsCallback.invoke(posts);
                        return VoidValue.INSTANCE;
                    }
                    postsCallback.invoke(null);
                    return VoidValue.INSTANCE;
                }
                case 13: {
                    final GifPickerSheet ftuiDialogHolder = (GifPickerSheet) this.target;
                    final int position = this.index;
                    final String key = (String) this.payload;
                    final List list5 = (List) o;
                    // The list, position and key are applied on the sheet's main handler, not on
                    // the thread that delivered the result.
                    ftuiDialogHolder.mainHandler.post(() -> ftuiDialogHolder.applyMyGifs(list5, position, key));
                    return VoidValue.INSTANCE;
                }
                case 12: {
                    final FriendsBotPanelActivity friendsBotPanelActivity = (FriendsBotPanelActivity) this.target;
                    final int position = this.index;
                    final BotItem botItem = (BotItem) this.payload;
                    final Admin admin = (Admin) o;
                    // UiTask with kind 18 receives the panel, position, result and bot item and
                    // runs on the panel's handler.
                    friendsBotPanelActivity.handler.post(new UiTask(friendsBotPanelActivity, position, admin, botItem, 18));
                    return VoidValue.INSTANCE;
                }
                case 11: {
                    final SyncController syncController = (SyncController) this.target;
                    final int position = this.index;
                    final ChatState chatState = (ChatState) this.payload;
                    final List list6 = (List) o;
                    // The loaded list is passed with the chat state and position to UiTask kind 15
                    // on the controller's handler.
                    syncController.handler.post(new UiTask(position, syncController, chatState, list6, 15));
                    return VoidValue.INSTANCE;
                }
                case 10: {
                    final EventCheckinActivity eventCheckinActivity = (EventCheckinActivity) this.target;
                    final Bitmap bitmap = (Bitmap) this.payload;
                    final int count = this.index;
                    // Fills the received container in a fixed order: title, optional subtitle,
                    // code image or a fallback label, attendee count, two hint labels and a
                    // button.
                    final ViewGroup container = (LinearLayout) o;
                    container.addView(EventCheckinActivity.makeLabel(eventCheckinActivity, eventCheckinActivity.getString(2131964425), 20.0f, ContextCompat.getColor(eventCheckinActivity, 2131099697), 16));
                    // The subtitle label is added only when the subtitle is not blank.
                    if (!StringUtils.isBlank(eventCheckinActivity.subtitle)) {
                        container.addView(EventCheckinActivity.makeLabel(eventCheckinActivity, eventCheckinActivity.subtitle, 15.0f, ContextCompat.getColor(eventCheckinActivity, 2131099698), 24));
                    }
                    // A null bitmap replaces the 280dp square image with a text label, so the
                    // count and button still follow.
                    if (bitmap != null) {
                        final ImageView imageView = new ImageView(eventCheckinActivity);
                        imageView.setImageBitmap(bitmap);
                        imageView.setBackgroundColor(-1);
                        imageView.setContentDescription(eventCheckinActivity.getString(2131964417));
                        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(eventCheckinActivity.dp(280), eventCheckinActivity.dp(280));
                        layoutParams2.topMargin = eventCheckinActivity.dp(12);
                        container.addView(imageView, layoutParams2);
                    }
                    else {
                        container.addView(EventCheckinActivity.makeLabel(eventCheckinActivity, eventCheckinActivity.getString(2131964418), 14.0f, ContextCompat.getColor(eventCheckinActivity, 2131099697), 24));
                    }
                    // The plural resource is chosen by the count from index, which is also the
                    // number shown.
                    final String quantityString = eventCheckinActivity.getResources().getQuantityString(2131820563, count, Integer.valueOf(count));
                    final View countView = EventCheckinActivity.makeLabel(eventCheckinActivity, quantityString, 18.0f, ContextCompat.getColor(eventCheckinActivity, 2131099697), 16);
                    // Marking the count as a polite live region lets accessibility services
                    // announce the count when its text changes.
                    countView.setAccessibilityLiveRegion(1);
                    container.addView(countView);
                    container.addView(EventCheckinActivity.makeLabel(eventCheckinActivity, eventCheckinActivity.getString(2131964419), 13.0f, ContextCompat.getColor(eventCheckinActivity, 2131099698), 24));
                    container.addView(EventCheckinActivity.makeLabel(eventCheckinActivity, eventCheckinActivity.getString(2131964416), 12.0f, ContextCompat.getColor(eventCheckinActivity, 2131099698), 24));
                    final TextView button = eventCheckinActivity.makeButton(eventCheckinActivity.getString(2131964422), new ClickAction3(eventCheckinActivity, 2));
                    // The button keeps its natural size and gets a 12dp gap above it.
                    final LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams3.topMargin = eventCheckinActivity.dp(12);
                    container.addView(button, layoutParams3);
                    return VoidValue.INSTANCE;
                }
                case 9: {
                    final CreatorStudioActivity creatorStudioActivity = (CreatorStudioActivity) this.target;
                    final int requestId = this.index;
                    final String range = (String) this.payload;
                    final JSONObject jsonObject4 = (JSONObject) o;
                    // A reply for an inactive screen is ignored entirely, so loading is not
                    // cleared and nothing is rendered.
                    if (!creatorStudioActivity.isActive()) {
                        return VoidValue.INSTANCE;
                    }
                    creatorStudioActivity.loading = false;
                    // A reply from an older request is discarded and a reload is started instead,
                    // without rendering this reply.
                    if (requestId != creatorStudioActivity.requestId) {
                        creatorStudioActivity.reload();
                        return VoidValue.INSTANCE;
                    }
                    if (jsonObject4 != null && jsonObject4.optBoolean("success")) {
                        creatorStudioActivity.loadFailed = false;
                        // optJSONObject gives null for a missing section, so those fields become
                        // null after a successful reply without them.
                        creatorStudioActivity.overview = jsonObject4.optJSONObject("overview");
                        creatorStudioActivity.earnings = jsonObject4.optJSONObject("earnings");
                        final JSONArray streamsArray = jsonObject4.optJSONArray("streams");
                        final ArrayList streams = new ArrayList();
                        // Entries that are not JSON objects are skipped rather than failing the
                        // reply.
                        if (streamsArray != null) {
                            for (int length2 = streamsArray.length(), i = 0; i < length2; ++i) {
                                final JSONObject stream = streamsArray.optJSONObject(i);
                                if (stream != null) {
                                    streams.add(stream);
                                }
                            }
                        }
                        creatorStudioActivity.streams = streams;
                        // A selected stream that is still listed keeps its selection and loaded data
                        boolean selectionKept = false;
                        // Example: selected stream 7 and streams with ids 3 and 7 keep the
                        // selection; with ids 3 and 5 the selection moves to 3.
                        if (creatorStudioActivity.selectedStreamId != 0 && !streams.isEmpty()) {
                            for (final Object stream : streams) {
                                if (((JSONObject) stream).optInt("stream_id") == creatorStudioActivity.selectedStreamId) {
                                    selectionKept = true;
                                    break;
                                }
                            }
                        }
                        if (!selectionKept) {
                            // With no streams the selection becomes 0 and no stream detail is
                            // requested.
                            final JSONObject firstStream = (JSONObject) CollectionUtils.firstOrNull(creatorStudioActivity.streams);
                            int streamId;
                            if (firstStream != null) {
                                streamId = firstStream.optInt("stream_id");
                            }
                            else {
                                streamId = 0;
                            }
                            creatorStudioActivity.selectedStreamId = streamId;
                            // Viewer and statistic lists and the sort mode are reset only when the
                            // selection changes, because they belong to the previous stream.
                            creatorStudioActivity.streamViewers = creatorStudioActivity.streamStats = EmptyList.INSTANCE;
                            creatorStudioActivity.sortMode = "none";
                            // The newly selected stream's details are requested with the same
                            // range as this overview request.
                            if (streamId > 0) {
                                creatorStudioActivity.loadStream(streamId, range);
                            }
                        }
                    }
                    else {
                        // A failed reply keeps the previously stored overview, earnings and
                        // streams and only marks the load as failed.
                        creatorStudioActivity.loadFailed = true;
                    }
                    // Render runs after both success and failure, so the screen reflects the new
                    // data or the failure flag.
                    creatorStudioActivity.render();
                    return VoidValue.INSTANCE;
                }
                case 8: {
                    final StateLoader stateLoader = (StateLoader) this.target;
                    final int position = this.index;
                    final TextView textView = (TextView) this.payload;
                    final JSONObject jsonObject7 = (JSONObject) o;
                    JSONObject state;
                    // A reply that contains the __state key is forwarded as a null state instead
                    // of being shown as data.
                    if (jsonObject7.has("__state")) {
                        state = null;
                    }
                    else {
                        state = jsonObject7;
                    }
                    ChatUtils.handler.post(new UiTask(stateLoader, position, state, textView, 11));
                    return VoidValue.INSTANCE;
                }
                case 7: {
                    final ChatOwner2 chatOwner = (ChatOwner2) this.target;
                    final JSONArray groups = (JSONArray) this.payload;
                    final int selectedId = this.index;
                    final Activity activity = chatOwner.activity;
                    // Nothing is built when the activity is finishing or destroyed, since a dialog
                    // cannot be shown there.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return VoidValue.INSTANCE;
                    }
                    final TaggedHolder dialog = Dialogs.create(activity, activity.getString(2131959552), ChatUtils.optText(chatOwner.info, "title"), true);
                    // Each non-null group becomes one row; entries that are not objects are
                    // skipped.
                    for (int length3 = groups.length(), i = 0; i < length3; ++i) {
                        final JSONObject group = groups.optJSONObject(i);
                        if (group != null) {
                            final int groupId = group.optInt("id");
                            final String str = group.optString("name");
                            final String label = ChatUtils.labelFor(groupId, chatOwner, str);
                            // The row whose id equals the captured index is drawn as selected,
                            // with a check mark, a 2dp stroke and its own colours; other rows get
                            // a 1dp stroke.
                            final boolean selected = groupId == selectedId;
                            // Clicking a row hands the dialog, owner and that row's group id to
                            // SelectAction kind 8, through ClickDispatcher.
                            final SelectAction onClick = new SelectAction(dialog, chatOwner, groupId, 8);
                            final GradientDrawable gradientDrawable = new GradientDrawable();
                            Drawable background = gradientDrawable;
                            gradientDrawable.setColor(selected ? 857920494 : 438490094);
                            gradientDrawable.setCornerRadius(Units.dp(14, activity));
                            gradientDrawable.setStroke(Units.dp(selected ? 2 : 1, activity), selected ? -14494738 : 857920494);
                            final TextView view4 = new TextView(activity);
                            view4.setText((selected ? "\u2713  " : "").concat(label));
                            TextViewCompat.setTextAppearance(view4, 2132017819);
                            view4.setTextColor(-1639425);
                            view4.setTypeface(view4.getTypeface(), 1);
                            view4.setGravity(16);
                            view4.setMinHeight(Units.dp(48, activity));
                            view4.setPadding(Units.dp(14, activity), Units.dp(8, activity), Units.dp(14, activity), Units.dp(8, activity));
                            // If the ripple cannot be created, the plain rounded shape is used as
                            // the background instead.
                            try {
                                final ColorStateList valueOf = ColorStateList.valueOf(857920494);
                                background = new RippleDrawable(valueOf, background, null);
                            }
                            catch (Throwable ignored) {}
                            view4.setBackground(background);
                            view4.setClickable(true);
                            view4.setFocusable(true);
                            view4.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            view4.setOnClickListener(new ClickDispatcher(26, onClick));
                            // Rows are added in the order the groups appear in the array.
                            dialog.addRow(view4, 0, 8);
                        }
                    }
                    // The dialog is shown once, after every row has been added.
                    dialog.show();
                    return VoidValue.INSTANCE;
                }
                case 6: {
                    final Activity activity = (Activity) this.target;
                    final int position = this.index;
                    final PendingResult pendingResult = (PendingResult) this.payload;
                    final boolean booleanValue = (Boolean) o;
                    // The flag is handed with the activity, position and pending result to
                    // FlagTask kind 4 on the shared main-thread handler.
                    MainThread.handler.post(new FlagTask(booleanValue, activity, position, pendingResult, 4));
                    return VoidValue.INSTANCE;
                }
                case 5: {
                    final Activity activity2 = (Activity) this.target;
                    final int position = this.index;
                    final Action action = (Action) this.payload;
                    final boolean booleanValue = (Boolean) o;
                    // Same as the previous branch but carrying an action, with FlagTask kind 3.
                    MainThread.handler.post(new FlagTask(booleanValue, activity2, position, action, 3));
                    return VoidValue.INSTANCE;
                }
                case 4: {
                    final ChatActivity chatActivity = (ChatActivity) this.target;
                    final ChatPage chatPage = (ChatPage) this.payload;
                    final int position = this.index;
                    final List list8 = (List) o;
                    // The loaded page list is applied by UiTask kind 8 on the activity's main
                    // handler.
                    chatActivity.mainHandler.post(new UiTask(chatActivity, chatPage, list8, position, 8));
                    return VoidValue.INSTANCE;
                }
                case 3: {
                    final ChatEventHandler chatEventHandler = (ChatEventHandler) this.target;
                    final int attempt = this.index;
                    final ChatActivity chatActivity2 = (ChatActivity) this.payload;
                    // Status 0 reports false and 1 reports true; any other value is treated as not
                    // ready yet and retried.
                    final int intValue = (Integer) o;
                    if (intValue != 0) {
                        if (intValue != 1) {
                            // Retries stop after attempt 2 or once the activity is gone, and in
                            // that case the handler is never called.
                            if (attempt < 3 && !chatActivity2.isActivityGone()) {
                                // The delay grows with each attempt: attempt 0 waits 4000 ms,
                                // attempt 1 waits 8000 ms and attempt 2 waits 12000 ms.
                                chatActivity2.mainHandler.postDelayed(new ResultPoster(chatActivity2, attempt, chatEventHandler, 24), (attempt + 1) * 4000L);
                                return VoidValue.INSTANCE;
                            }
                            return VoidValue.INSTANCE;
                        }
                        else {
                            chatEventHandler.invoke(Boolean.TRUE);
                            return VoidValue.INSTANCE;
                        }
                    }
                    else {
                        chatEventHandler.invoke(Boolean.FALSE);
                        return VoidValue.INSTANCE;
                    }
                }
                case 2: {
                    final AdminSicherheitActivity adminSicherheitActivity = (AdminSicherheitActivity) this.target;
                    final int position = this.index;
                    final String key = (String) this.payload;
                    final Admin admin2 = (Admin) o;
                    // The admin result and key are applied by UiTask kind 0 on the activity's
                    // handler.
                    adminSicherheitActivity.handler.post(new UiTask(adminSicherheitActivity, position, admin2, key, 0));
                    return VoidValue.INSTANCE;
                }
                case 1: {
                    final AdminSchirmActivity adminSchirmActivity = (AdminSchirmActivity) this.target;
                    final String key = (String) this.payload;
                    final int id = this.index;
                    final String text = (String) o;
                    // Unlike most branches, this one calls the activity directly on whatever
                    // thread invoked the callback.
                    adminSchirmActivity.runItemAction(id, key, text);
                    return VoidValue.INSTANCE;
                }
                case 0: {
                    final AdminAgeVerificationActivity adminAgeVerificationActivity = (AdminAgeVerificationActivity) this.target;
                    final int requestId = this.index;
                    final String username = (String) this.payload;
                    final String input = (String) o;
                    // The input is normalised before its length is checked, so the 3-character
                    // minimum applies to the normalised text.
                    final String reason = ShapeFactory.normalize(input, input);
                    // For example, a reason that normalises to ok has 2 characters, so a toast is
                    // shown and no dialog opens.
                    if (reason.length() < 3) {
                        ToastHelper.showText(adminAgeVerificationActivity, "Bitte einen Grund mit mindestens 3 Zeichen angeben");
                        return VoidValue.INSTANCE;
                    }
                    // The confirmation text is assembled from the request id, the username and the
                    // reason.
                    final String message = TextHelpers.startMessage(requestId, "Antrag #", " von @", username, " wird abgelehnt.\n\nGrund: ").append(reason).toString();
                    // Nothing is sent yet; RequestActionListener receives the request id and
                    // reason and acts only if the dialog is confirmed.
                    ConfirmDialog.show(adminAgeVerificationActivity, "Wirklich ablehnen?", message, "Ablehnen", "Abbrechen", "\u26d4", true, false, null, new RequestActionListener(adminAgeVerificationActivity, requestId, reason), 384);
                    return VoidValue.INSTANCE;
                }
            }
        }
        catch (Throwable thrown) {
            // Every Throwable, including checked JSON exceptions and errors, leaves invoke with
            // its original type; the throw keyword is needed only because sneakyThrow's return
            // type gives the compiler-visible end of the branch.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime and cannot fail, so the original throwable is thrown
        // with its own stack trace, and the method never returns normally.
        throw (T) thrown;
    }
}
