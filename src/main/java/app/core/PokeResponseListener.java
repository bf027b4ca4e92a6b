/*
 * Routes one asynchronous result to one of many screen or network handlers. Each instance stores
 * an operation index and two captured objects. invoke casts those objects, and the incoming value,
 * to the types that index expects. Most branches do one of three things: post UI work to a
 * main-thread handler, turn a JSON server reply into result objects for a further callback, or
 * send a follow-up form request through an API client. The captured objects are final, so one
 * instance always runs the same branch with the same context. Every branch returns
 * UnitValue.INSTANCE, and a cast that doesn't fit the index throws ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.OrgMeetingActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.PayoutRequestActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.PrivacyConsentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import ft.AlertDialogHelper;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callback shared by many screens and clients; {@link #opIndex} selects which handler body runs.
 */
public final class PokeResponseListener implements ValueTransform {
    /**
     * Selects the switch branch in invoke. Values the switch doesn't list fall through to the
     * default branch.
     */
    public final int opIndex;
    /**
     * Second captured object. Its type and meaning depend on opIndex: a callback, an array of
     * choices, a list, an intent, a URI, a view and so on.
     */
    public final Object argument;
    /**
     * First captured object, usually the owning screen, a context, a view or the result callback.
     * Each branch in invoke casts it to its own type.
     */
    public final Object target;

    /**
     * Context-plus-callback form: the callback is stored as argument and the context as target,
     * which is the layout that branches such as 28 and the default read. The parameter order
     * differs from the other constructor.
     */
    public PokeResponseListener(Context context, int opIndex, ValueTransform callback) {
        this.opIndex = opIndex;
        this.argument = callback;
        this.target = context;
    }

    /**
     * General form that stores target and argument as given, with the index passed last.
     */
    public PokeResponseListener(Object target, Object argument, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Runs the branch chosen by opIndex with obj as the incoming value. obj is a Boolean, an
     * Integer, a String, a JSON object, a bitmap or a result type, depending on the branch.
     */
    @Override
    public final Object invoke(Object obj) {
        // Any Throwable from a branch is handed to sneakyThrow so it propagates without being
        // declared. This includes ClassCastException from a mismatched cast and JSONException from
        // getJSONObject.
        try {
            switch (this.opIndex) {
                // Permission answer: obj is the granted flag. Posting to a handler on the main
                // looper runs ShowResultRunnable variant 10 on the main thread, whichever thread
                // delivered the answer.
                case 0: {
                    Context context = (Context) this.target;
                    NotificationAdapter adapter = (NotificationAdapter) this.argument;
                    boolean granted = (Boolean) obj;
                    new Handler(Looper.getMainLooper()).post(new ShowResultRunnable(granted, context, adapter, 10));
                    return UnitValue.INSTANCE;
                }
                // obj is the index picked in a choice list and argument holds the choice strings,
                // so an index outside the array throws before anything is saved.
                case 1: {
                    NotificationSettingsActivity activity = (NotificationSettingsActivity) this.target;
                    String[] choices = (String[]) this.argument;
                    String choice = choices[(Integer) obj];
                    try {
                        // The pick is saved under weg_wahl in the ft_push_wahl preferences with
                        // apply. A failure to write is swallowed so the toast and status refresh
                        // below still run.
                        activity.getApplicationContext().getSharedPreferences("ft_push_wahl", 0).edit()
                                .putString("weg_wahl", choice).apply();
                    } catch (Throwable ignored) {
                    }
                    // The ntfy install page (F-Droid) opens only for "up" and only when UnifiedPushHelper finds
                    // no distributor. The saved choice is kept either way.
                    if (choice.equals("up") && UnifiedPushHelper.pickDistributor(activity) == null) {
                        activity.openFdroid();
                    }
                    // The background task receives the application context, not the activity. It
                    // runs BackgroundTask2 variant 28 on a thread named ft-pushwahl, and a failure
                    // to start that thread is swallowed.
                    Context appContext = activity.getApplicationContext();
                    try {
                        new Thread(new BackgroundTask2(appContext, 28), "ft-pushwahl").start();
                    } catch (Throwable ignored) {
                    }
                    // One confirmation string is used for "up" and another for any other choice.
                    String message = activity.getString(choice.equals("up") ? 2131964944 : 2131964941);
                    app.ui.ToastHelper.show(activity, message, null, 0L, 12);
                    // The delayed task is posted through the recycler view, so it is skipped when
                    // that view is null. When the view exists, BackgroundTask variant 17 runs 2500
                    // ms after the toast.
                    View rootView = activity.recycler;
                    if (rootView != null) {
                        rootView.postDelayed(new app.ui.BackgroundTask(17, activity), 2500L);
                    }
                    // The status views are updated right away with the flag false, before the
                    // delayed task runs.
                    activity.updateStatusViews(false);
                    return UnitValue.INSTANCE;
                }
                // Same pattern as case 0 for the notifications list. The granted flag and the
                // pending list go to ShowResultRunnable variant 11 on the fragment's own handler.
                case 2: {
                    NotificationsFragment fragment = (NotificationsFragment) this.target;
                    ArrayList pending = (ArrayList) this.argument;
                    boolean granted = (Boolean) obj;
                    fragment.handler.post(new ShowResultRunnable(fragment, granted, pending, 11));
                    return UnitValue.INSTANCE;
                }
                // obj is the RSVP status string chosen for the event held in argument. The loading
                // state is switched on before the request is sent, and OrgCallback variant 4
                // receives the reply.
                case 3: {
                    OrgActivity activity = (OrgActivity) this.target;
                    EventItem event = (EventItem) this.argument;
                    String status = (String) obj;
                    activity.setLoading(true);
                    OrgApiClient client = activity.client;
                    // Kotlin lateinit rule: an unset client throws
                    // UninitializedPropertyAccessException instead of a NullPointerException. The
                    // throw null after it is never reached and only closes the path for the
                    // compiler.
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    // Three form fields are sent: action=rsvp, the event id as decimal text and
                    // the status. For example, event 7 sends event_id "7".
                    Pair2[] params = new Pair2[3];
                    int eventId = event.id;
                    OrgCallback callback = new OrgCallback(activity, 4);
                    params[0] = new Pair2("action", "rsvp");
                    params[1] = new Pair2("event_id", String.valueOf(eventId));
                    params[2] = new Pair2("status", status);
                    client.post("https://social.example/ajax/api_org_meetings.php", OrgApiClient.buildForm(params),
                            callback);
                    return UnitValue.INSTANCE;
                }
                // Parses the orgs array of a successful reply into Org objects. Entries for which
                // parsePage returns null are skipped, so the list can be shorter than the array. A
                // failed reply, or one without data, passes null instead of a list. A success with
                // no orgs key passes an empty list.
                case 4: {
                    ApiResponseHandler2 handler = (ApiResponseHandler2) this.target;
                    ApiResponse3 response = (ApiResponse3) obj;
                    JSONObject data = response.data;
                    if (response.success && data != null) {
                        JSONArray orgs = data.optJSONArray("orgs");
                        ArrayList list = new ArrayList<>();
                        if (orgs != null) {
                            int length = orgs.length();
                            for (int i = 0; i < length; i++) {
                                Org org = OrgApiClient.parsePage(orgs.optJSONObject(i));
                                if (org != null) {
                                    list.add(org);
                                }
                            }
                        }
                        handler.invoke(response, list);
                    } else {
                        handler.invoke(response, null);
                    }
                    return UnitValue.INSTANCE;
                }
                // Same shape as case 4 for the members array, with each entry parsed by
                // parseMember. Null results are dropped, and failure gives a null list.
                case 6: {
                    OrgActivityInvoker invoker = (OrgActivityInvoker) this.target;
                    ApiResponse3 response = (ApiResponse3) obj;
                    JSONObject data = response.data;
                    if (response.success && data != null) {
                        JSONArray members = data.optJSONArray("members");
                        ArrayList list = new ArrayList<>();
                        if (members != null) {
                            int length = members.length();
                            for (int i = 0; i < length; i++) {
                                UserCard member = OrgApiClient.parseMember(members.optJSONObject(i));
                                if (member != null) {
                                    list.add(member);
                                }
                            }
                        }
                        invoker.invoke(response, list);
                    } else {
                        invoker.invoke(response, null);
                    }
                    return UnitValue.INSTANCE;
                }
                // The reply for an action on the meeting screen goes to ActionLambda2 variant 23
                // through the activity's runOnUi, together with the action that was requested.
                case 7: {
                    OrgMeetingActivity activity = (OrgMeetingActivity) this.target;
                    Action action = (Action) this.argument;
                    ApiResponse3 response = (ApiResponse3) obj;
                    activity.runOnUi(new ActionLambda2(response, activity, action, 23));
                    return UnitValue.INSTANCE;
                }
                // obj is the position in the waiting list of the invite to admit. An index outside
                // the list throws IndexOutOfBoundsException before any request is made.
                case 8: {
                    OrgMeetingActivity activity = (OrgMeetingActivity) this.target;
                    List waiting = (List) this.argument;
                    int index = (Integer) obj;
                    OrgApiClient client = activity.client;
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    Pair2[] params = new Pair2[3];
                    int meetingId = activity.meetingId;
                    int inviteId = ((WaitingInvite) waiting.get(index)).inviteId;
                    // JsonResponseHandler 10 hands the answer to the meeting screen on its UI thread.
                    JsonResponseHandler callback = new JsonResponseHandler(10, activity);
                    // Three fields are sent: action=admit, the screen's meeting id and the picked
                    // invite's id, both ids as decimal strings.
                    params[0] = new Pair2("action", "admit");
                    params[1] = new Pair2("meeting_id", String.valueOf(meetingId));
                    params[2] = new Pair2("invite_id", String.valueOf(inviteId));
                    client.postMeetings(params, callback);
                    return UnitValue.INSTANCE;
                }
                case 9: {
                    PageDetailActivity activity = (PageDetailActivity) this.target;
                    Intent intent = (Intent) this.argument;
                    PageReviewsBundle bundle = (PageReviewsBundle) obj;
                    // On the activity's handler the review form opens, filled with the user's own
                    // review when the page has one (a failed load opens it empty).
                    activity.mainHandler.post(() -> {
                        // If the screen is finishing or destroyed by the time the post runs, the
                        // form is not started.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        PageReview own = bundle != null ? bundle.myReview : null;
                        if (own != null) {
                            intent.putExtra("existing_rating", own.rating);
                            // A null review text is sent as an empty string, so the form always
                            // gets a string extra when a review exists.
                            intent.putExtra("existing_text", own.reviewText != null ? own.reviewText : "");
                            intent.putExtra("existing_recommended", own.isRecommended);
                        }
                        activity.startActivity(intent);
                    });
                    return UnitValue.INSTANCE;
                }
                // Page detail load. target is an optional not-found callback and argument the
                // result callback. obj is the JSON reply, or null when none arrived.
                case 10: {
                    ValueTransform onError = (ValueTransform) this.target;
                    ValueTransform onResult = (ValueTransform) this.argument;
                    JSONObject json = (JSONObject) obj;
                    // onError is called only for an unsuccessful reply whose _http field is 404,
                    // and only when onError was given. Any other failure, or a null reply, yields
                    // onResult(null). The message is passed only when it is non-blank and not the
                    // literal text "null"; otherwise onError gets null.
                    if (json != null && onError != null && !json.optBoolean("success")
                            && json.optInt("_http", 0) == 404) {
                        String message = json.optString("message");
                        onError.invoke(!StringUtils.isBlank(message) && !message.equals("null") ? message : null);
                    } else if (json != null && json.optBoolean("success")) {
                        JSONObject page = json.optJSONObject("page");
                        // A success without a page object is reported to the result callback the
                        // same way as a failure, with null.
                        if (page == null) {
                            onResult.invoke(null);
                        } else {
                            int id = page.optInt("id");
                            String name = page.optString("name");
                            String slug = DrawableFactory.optStringWithFallback(name, "slug", page);
                            String description = page.optString("description");
                            String profilePicRaw = page.optString("profile_pic");
                            // Picture URLs treat blank text and the literal text "null" as absent,
                            // so the detail gets null rather than an unusable string.
                            String profilePic = profilePicRaw != null && !StringsKt.isBlank(profilePicRaw)
                                    && !profilePicRaw.equals("null") ? profilePicRaw : null;
                            String coverPicRaw = page.optString("cover_pic");
                            String coverPic = coverPicRaw != null && !StringsKt.isBlank(coverPicRaw)
                                    && !coverPicRaw.equals("null") ? coverPicRaw : null;
                            String category = page.optString("category");
                            int creatorId = page.optInt("creator_id");
                            int likesCount = page.optInt("likes_count");
                            boolean myLike = page.optBoolean("my_like");
                            boolean isOwner = page.optBoolean("is_owner");
                            boolean shopEnabled = page.optBoolean("shop_enabled");
                            String websiteRaw = page.optString("website_url");
                            String website = StringsKt.trim(websiteRaw).toString();
                            // only http(s) links are accepted as website
                            String websiteUrl = !StringsKt.startsWith(website, "https://", true)
                                    && !StringsKt.startsWith(website, "http://", true) ? null : website;
                            String locationRaw = page.optString("location");
                            String location = StringsKt.trim(locationRaw).toString();
                            // A blank location, or the text "null", becomes null.
                            String locationText = location.length() > 0 && !location.equals("null") ? location : null;
                            boolean isVerified = page.optBoolean("is_verified");
                            String roleRaw = page.optString("role");
                            String role = StringsKt.trim(roleRaw).toString();
                            // A role of "null" and a missing role both end up as an empty
                            // roleText, because optString gives an empty string for a missing key.
                            if (Intrinsics.areEqual(role, "null")) {
                                role = null;
                            }
                            String roleText = role == null ? "" : role;
                            boolean canPost = page.optBoolean("can_post");
                            // hasCanPost records whether can_post was sent at all. optBoolean
                            // alone returns false for both a missing key and an explicit false.
                            boolean hasCanPost = page.has("can_post");
                            PageDetail pageDetail = new PageDetail(id, name, slug, description, profilePic, coverPic,
                                    category, creatorId, likesCount, myLike, isOwner, shopEnabled, websiteUrl,
                                    locationText, isVerified, roleText, canPost, hasCanPost);
                            JSONArray posts = json.optJSONArray("posts");
                            ArrayList postsList = new ArrayList<>();
                            if (posts != null) {
                                int length = posts.length();
                                for (int i = 0; i < length; i++) {
                                    // getJSONObject throws for an entry that isn't an object. The
                                    // exception leaves invoke through sneakyThrow, and no result
                                    // callback is called for this reply.
                                    JSONObject post = posts.getJSONObject(i);
                                    int postId = post.optInt("id");
                                    int userId = post.optInt("user_id");
                                    String title = post.optString("title");
                                    String content = DrawableFactory.optStringWithFallback(title, "content", post);
                                    String imageRaw = post.optString("image_url");
                                    String imageUrl = imageRaw != null && !StringsKt.isBlank(imageRaw)
                                            && !imageRaw.equals("null") ? imageRaw : null;
                                    String createdAt = post.optString("created_at");
                                    int postLikes = post.optInt("likes_count", 0);
                                    int postComments = post.optInt("comments_count", 0);
                                    boolean likedByMe = post.optBoolean("liked_by_me", false);
                                    String sourceRaw = post.optString("source", "page_post");
                                    // source falls back to page_post when it is absent or blank.
                                    // post_id falls back to 0, and the like and comment counts
                                    // also fall back to 0.
                                    String source = StringUtils.isBlank(sourceRaw) ? "page_post" : sourceRaw;
                                    int linkedPostId = post.optInt("post_id", 0);
                                    String videoRaw = post.optString("video_url");
                                    String videoUrl = videoRaw != null && !StringsKt.isBlank(videoRaw)
                                            && !videoRaw.equals("null") ? videoRaw : null;
                                    String posterRaw = post.optString("video_poster");
                                    String videoPoster = posterRaw != null && !StringsKt.isBlank(posterRaw)
                                            && !posterRaw.equals("null") ? posterRaw : null;
                                    // The full post JSON is kept as text next to the parsed
                                    // fields.
                                    String rawJson = post.toString();
                                    postsList.add(new PageFeedItem(postId, userId, title, content, imageUrl, createdAt,
                                            postLikes, postComments, likedByMe, source, linkedPostId, videoUrl,
                                            videoPoster, rawJson));
                                }
                            }
                            // A reply without posts_has_more is treated as having no further
                            // posts.
                            boolean postsHasMore = json.optBoolean("posts_has_more", false);
                            onResult.invoke(new PageBundle(pageDetail, postsList, postsHasMore));
                        }
                    } else {
                        onResult.invoke(null);
                    }
                    return UnitValue.INSTANCE;
                }
                // The delete outcome for a comment row goes, with the row's holder, to
                // ShowResultRunnable variant 13 on the activity's handler.
                case 11: {
                    PageOwnerInboxActivity activity = (PageOwnerInboxActivity) this.target;
                    CommentViewHolder holder = (CommentViewHolder) this.argument;
                    boolean deleted = (Boolean) obj;
                    activity.mainHandler.post(new ShowResultRunnable(activity, holder, deleted, 13));
                    return UnitValue.INSTANCE;
                }
                // On success, a blank or "null" url is passed as an empty string, never null. The
                // callback therefore sees a null url only on failure, and then it also gets
                // PagesClient's error message.
                case 12: {
                    ActionCallback6 callback = (ActionCallback6) this.target;
                    JSONObject json = (JSONObject) obj;
                    if (json != null && json.optBoolean("success")) {
                        String url = json.optString("url");
                        if (StringUtils.isBlank(url) || url.equals("null")) {
                            url = null;
                        }
                        callback.invoke(url == null ? "" : url, null);
                    } else {
                        callback.invoke(null, PagesClient.errorMessage(json));
                    }
                    return UnitValue.INSTANCE;
                }
                // Page statistics. A failed reply and a success without a stats object both
                // produce null plus the error message.
                case 13: {
                    KeyCallback callback = (KeyCallback) this.target;
                    JSONObject json = (JSONObject) obj;
                    JSONObject stats;
                    if (json != null && json.optBoolean("success")) {
                        stats = json.optJSONObject("stats");
                    } else {
                        stats = null;
                    }
                    if (stats == null) {
                        callback.invoke(null, PagesClient.errorMessage(json));
                    } else {
                        ArrayList followersDaily = new ArrayList<>();
                        JSONArray daily = stats.optJSONArray("followers_daily");
                        if (daily != null) {
                            int length = daily.length();
                            for (int i = 0; i < length; i++) {
                                // Entries that aren't objects are skipped, and a missing count is
                                // taken as 0.
                                JSONObject day = daily.optJSONObject(i);
                                if (day != null) {
                                    String date = day.optString("date");
                                    int count = day.optInt("count", 0);
                                    followersDaily.add(new DailyCount(date, count));
                                }
                            }
                        }
                        ArrayList topPosts = new ArrayList<>();
                        JSONArray top = stats.optJSONArray("top_posts");
                        if (top != null) {
                            int length = top.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject item = top.optJSONObject(i);
                                if (item != null) {
                                    int postId = item.optInt("post_id");
                                    String excerpt = item.optString("excerpt");
                                    // An excerpt of "null" and a missing excerpt both end up as an
                                    // empty string, so TopPost never gets a null excerpt.
                                    if (Intrinsics.areEqual(excerpt, "null")) {
                                        excerpt = null;
                                    }
                                    if (excerpt == null) {
                                        excerpt = "";
                                    }
                                    int likes = item.optInt("likes", 0);
                                    int comments = item.optInt("comments", 0);
                                    topPosts.add(new TopPost(postId, excerpt, likes, comments));
                                }
                            }
                        }
                        // days defaults to 30 and every counter to 0 when its key is absent.
                        // history_available defaults to false.
                        int days = stats.optInt("days", 30);
                        int followersTotal = stats.optInt("followers_total", 0);
                        int followersNew = stats.optInt("followers_new", 0);
                        boolean historyAvailable = stats.optBoolean("history_available", false);
                        int postsTotal = stats.optInt("posts_total", 0);
                        int postsNew = stats.optInt("posts_new", 0);
                        int likesTotal = stats.optInt("likes_total", 0);
                        int likesNew = stats.optInt("likes_new", 0);
                        int commentsTotal = stats.optInt("comments_total", 0);
                        int commentsNew = stats.optInt("comments_new", 0);
                        int invitesSent = stats.optInt("invites_sent", 0);
                        int invitesFollowing = stats.optInt("invites_following", 0);
                        callback.invoke(new PageStats(days, followersTotal, followersNew, followersDaily,
                                historyAvailable, postsTotal, postsNew, likesTotal, likesNew, commentsTotal,
                                commentsNew, topPosts, invitesSent, invitesFollowing), null);
                    }
                    return UnitValue.INSTANCE;
                }
                // Invite candidates: the parsed users plus limit (default 50) and left (default
                // 0). Failure gives null and the error message.
                case 14: {
                    PostingCallback2 callback = (PostingCallback2) this.target;
                    JSONObject json = (JSONObject) obj;
                    UnitValue unit = UnitValue.INSTANCE;
                    if (json != null && json.optBoolean("success")) {
                        JSONArray candidates = json.optJSONArray("candidates");
                        ArrayList list = PagesClient.parseUsers(candidates);
                        int limit = json.optInt("limit", 50);
                        int left = json.optInt("left", 0);
                        callback.invoke(new InviteCandidates(list, limit, left), null);
                    } else {
                        callback.invoke(null, PagesClient.errorMessage(json));
                    }
                    return unit;
                }
                // Page team. When a key is missing, admin_count defaults to 0, max_admins to 20
                // and available to true.
                case 15: {
                    ActionLambda6 callback = (ActionLambda6) this.target;
                    JSONObject json = (JSONObject) obj;
                    UnitValue unit = UnitValue.INSTANCE;
                    if (json != null && json.optBoolean("success")) {
                        JSONArray team = json.optJSONArray("team");
                        ArrayList list = PagesClient.parseUsers(team);
                        int adminCount = json.optInt("admin_count", 0);
                        int maxAdmins = json.optInt("max_admins", 20);
                        boolean available = json.optBoolean("available", true);
                        callback.invoke(new PageTeam(adminCount, maxAdmins, list, available), null);
                    } else {
                        callback.invoke(null, PagesClient.errorMessage(json));
                    }
                    return unit;
                }
                // Invite send result. A null reply gives (null, null). Any non-null reply,
                // successful or not, builds a PageInviteResult and also passes PagesClient's error
                // message, so the receiver must read the success flag inside the result.
                case 16: {
                    FriendsLoadLambda callback = (FriendsLoadLambda) this.target;
                    JSONObject json = (JSONObject) obj;
                    UnitValue unit = UnitValue.INSTANCE;
                    if (json == null) {
                        callback.invoke(null, null);
                    } else {
                        boolean success = json.optBoolean("success");
                        String code = json.optString("code");
                        if (Intrinsics.areEqual(code, "null")) {
                            code = null;
                        }
                        // A code of "null" and a missing code are both stored as an empty string.
                        // limit defaults to 50, and sent and left default to 0.
                        String codeText = code == null ? "" : code;
                        int sent = json.optInt("sent", 0);
                        int left = json.optInt("left", 0);
                        int limit = json.optInt("limit", 50);
                        PageInviteResult result = new PageInviteResult(sent, left, limit, codeText, success);
                        callback.invoke(result, PagesClient.errorMessage(json));
                    }
                    return unit;
                }
                // Team candidates: the parsed user list on success, otherwise null and the error
                // message.
                case 17: {
                    TeamCandidatesCallback callback = (TeamCandidatesCallback) this.target;
                    JSONObject json = (JSONObject) obj;
                    UnitValue unit = UnitValue.INSTANCE;
                    if (json != null && json.optBoolean("success")) {
                        JSONArray candidates = json.optJSONArray("candidates");
                        callback.invoke(PagesClient.parseUsers(candidates), null);
                    } else {
                        callback.invoke(null, PagesClient.errorMessage(json));
                    }
                    return unit;
                }
                // obj is the text typed into the code dialog. When parseSixDigitCode yields a
                // code, the success callback receives it. Otherwise requestPayout runs again with
                // true and the same callback, so a bad entry leads to another request instead of
                // an error.
                case 18: {
                    PayoutCallback success = (PayoutCallback) this.target;
                    PayoutRequestActivity activity = (PayoutRequestActivity) this.argument;
                    String input = (String) obj;
                    String code = AlertDialogHelper.parseSixDigitCode(input);
                    if (code != null) {
                        success.invoke(code);
                    } else {
                        activity.requestPayout(true, success);
                    }
                    return UnitValue.INSTANCE;
                }
                // A bitmap loaded for uri. The view's tag must still equal the URI text for the
                // image to be set, and a null bitmap leaves the view as it was.
                case 19: {
                    ImageView view = (ImageView) this.target;
                    Uri uri = (Uri) this.argument;
                    Bitmap bitmap = (Bitmap) obj;
                    // the view may have been recycled for another image meanwhile
                    if (bitmap != null && Intrinsics.areEqual(view.getTag(), uri.toString())) {
                        view.setImageBitmap(bitmap);
                    }
                    return UnitValue.INSTANCE;
                }
                // The loaded bitmap is set only while the place-moment screen reports itself
                // alive. A null bitmap is ignored.
                case 20: {
                    PlaceMomentDetailActivity activity = (PlaceMomentDetailActivity) this.target;
                    ImageView view = (ImageView) this.argument;
                    Bitmap bitmap = (Bitmap) obj;
                    if (bitmap != null && activity.isAlive()) {
                        view.setImageBitmap(bitmap);
                    }
                    return UnitValue.INSTANCE;
                }
                // obj is the person picked to receive the route summary. The id written into the
                // tag comes from the summary's route.
                case 21: {
                    Activity activity = (Activity) this.target;
                    RouteSummary summary = (RouteSummary) this.argument;
                    PersonRef person = (PersonRef) obj;
                    int placeId = summary.route.id;
                    // The place goes to the picked person's chat as an inline tag. For example, id
                    // 42 becomes "[PLACE:42]".
                    FriendsUi.openChat(activity, person, "[PLACE:" + placeId + "]");
                    return UnitValue.INSTANCE;
                }
                case 22: {
                    Handler handler = (Handler) this.target;
                    Activity activity = (Activity) this.argument;
                    FeedBaseEntity entity = (FeedBaseEntity) obj;
                    // The poke's answer is shown on the handler's thread, as the twin
                    // (ResponseHandler2 9 / UiCallbackRunnable 15) does: a failed request shows
                    // its message, a refused one the server's text, a sent one the notice.
                    handler.post(() -> {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        // Fallback text shown when a refused reply carries neither a message nor
                        // an error.
                        String rejected = "Der Server hat die Aktion abgelehnt.";
                        // Entities of any type other than these two show nothing.
                        if (entity instanceof FailureResult) {
                            String message = ((FailureResult) entity).message;
                            app.ui.ToastHelper.showError(activity, message != null ? message : activity.getString(me.velrator.friendstime.R.string.error_generic));
                        } else if (entity instanceof JsonOkResult) {
                            JSONObject json = ((JsonOkResult) entity).json;
                            // success or ok set to true counts as sent, and the notice is shown
                            // with the alert title.
                            if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                                AppHelpers2.showMessage(activity, me.velrator.friendstime.R.string.alert_title, activity);
                            } else {
                                // message takes precedence, and error is read only when message is
                                // blank.
                                String message = json.optString("message", "");
                                if (StringUtils.isBlank(message)) {
                                    message = json.optString("error", "");
                                }
                                app.ui.ToastHelper.showError(activity, !StringUtils.isBlank(message) ? message : rejected);
                            }
                        }
                    });
                    return UnitValue.INSTANCE;
                }
                case 23: {
                    PostDetailActivity activity = (PostDetailActivity) this.target;
                    PageMerger merger = (PageMerger) this.argument;
                    CommentResult result = (CommentResult) obj;
                    // A page of comments (group/page posts): the paging state goes to the merger,
                    // the comments are appended as the screen's own load does (PostDetailUpdater 0;
                    // a failed load, null, changes nothing).
                    activity.handler.post(() -> {
                        if (result != null) {
                            // A null hasMore keeps the merger's previous paging flag, while total
                            // always overwrites the count when a result exists.
                            if (result.hasMore != null) {
                                merger.hasMore = result.hasMore;
                            }
                            merger.totalCount = result.total;
                        }
                        // The updater runs inline inside this post even when result is null, in
                        // which case it receives null comments.
                        new PostDetailUpdater(activity, result != null ? result.comments : null, 0).run();
                    });
                    return UnitValue.INSTANCE;
                }
                case 24: {
                    PostDetailActivity activity = (PostDetailActivity) this.target;
                    CommentsApi api = (CommentsApi) this.argument;
                    CommentResult result = (CommentResult) obj;
                    // Comments newer than the ones shown (group/page posts): only those not yet in
                    // the list are added (PostDetailUpdater 1). A failed load (null) adds none.
                    if (result != null && result.comments != null) {
                        activity.handler.post(new PostDetailUpdater(activity, result.comments, 1));
                    }
                    return UnitValue.INSTANCE;
                }
                // obj is the edited text for the comment in argument. The group/page client is
                // used only when commentsApi exists and canUseCommentsApi allows it; otherwise the
                // regular comments client edits the comment. KeyCallback variant 28 receives the
                // outcome either way.
                case 25: {
                    PostDetailActivity activity = (PostDetailActivity) this.target;
                    Comment comment = (Comment) this.argument;
                    int commentId = comment.id;
                    String text = (String) obj;
                    CommentsApi api = activity.commentsApi;
                    if (api == null || !activity.canUseCommentsApi()) {
                        api = null;
                    }
                    KeyCallback callback = new KeyCallback(activity, comment, text, 28);
                    if (api != null) {
                        // The group/page comment client (CommentParser, made lazily by CommentsApi).
                        CommentParser service = (CommentParser) api.clientFactory.getValue();
                        if (service != null) {
                            service.onNamedAction(text, commentId, callback);
                        } else {
                            // When the factory yields no client, the callback is told the edit
                            // failed and no request is sent.
                            callback.invoke(Boolean.FALSE, null);
                        }
                    } else {
                        CommentApi client = activity.commentsClient;
                        if (client == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("commentsClient");
                            throw null;
                        }
                        client.editComment(text, commentId, callback);
                    }
                    return UnitValue.INSTANCE;
                }
                case 26: {
                    SeriesAttacher attacher = (SeriesAttacher) this.target;
                    ComposerActivity activity = (ComposerActivity) this.argument;
                    String input = (String) obj;
                    // The name typed for a new series (ComposerDialogAction 0). Runs of
                    // whitespace, including newlines, collapse to single spaces; the result is
                    // trimmed and cut to 80 characters. For example, "  cats \n  dogs " becomes
                    // "cats dogs".
                    Pattern whitespace = Pattern.compile("\\s+");
                    String collapsed = whitespace.matcher(input).replaceAll(" ");
                    // Trimming happens before the cut, so a name whose 80th character is a space
                    // keeps that trailing space.
                    String title = StringsKt.take(StringsKt.trim(collapsed).toString(), 80);
                    // An empty name leaves the current choice untouched. A new series has no id
                    // yet; attachToPost sends it by its title.
                    if (title.length() > 0) {
                        attacher.seriesId = 0;
                        attacher.seriesTitle = title;
                        attacher.refreshLabel(activity);
                    }
                    return UnitValue.INSTANCE;
                }
                // Accept button tap. It proceeds only when no accept is already running and at
                // least one consent document exists, so a second tap while accepting does nothing.
                case 27: {
                    PrivacyConsentActivity activity = (PrivacyConsentActivity) this.target;
                    ArrayList consents = (ArrayList) this.argument;
                    TextView button = (TextView) obj;
                    if (!activity.getAccepting() && !consents.isEmpty()) {
                        // The accepting flag is set and the button disabled before any request
                        // starts, which blocks repeat taps until the chain resets them.
                        activity.setAccepting(true);
                        button.setEnabled(false);
                        button.setText(activity.getString(2131963247));
                        // As AcceptDocsAction does: the documents are accepted one after the
                        // other from index 0, with the current language ("de" when unreadable).
                        String language = "de";
                        // Any failure while reading the language leaves "de" in place.
                        try {
                            language = LanguageManager.getCurrentLanguage(activity).code;
                        } catch (Throwable ignored) {
                        }
                        // Each accepted tap builds a new ConsentStatusClient for the current user
                        // id.
                        PrivacyConsentActivity.acceptConsent(0, button, new ConsentStatusClient(activity.getUserId()), language,
                                consents, activity);
                    }
                    return UnitValue.INSTANCE;
                }
                // Privacy settings reply. Only the privacy_extra object is read for the settings;
                // without a reply, or without that object, the callback gets null.
                case 28: {
                    ClickActionHandler callback = (ClickActionHandler) this.argument;
                    Context context = (Context) this.target;
                    JSONObject json = (JSONObject) obj;
                    UnitValue unit = UnitValue.INSTANCE;
                    JSONObject extra;
                    if (json != null) {
                        extra = json.optJSONObject("privacy_extra");
                    } else {
                        extra = null;
                    }
                    if (json != null && extra != null) {
                        // Each setting is null when its key is absent, so the receiver can tell
                        // "not sent" from false. The optBoolean defaults apply only when the key
                        // exists but its value doesn't read as a boolean.
                        Boolean indexPublicPosts = extra.has("index_public_posts")
                                ? Boolean.valueOf(extra.optBoolean("index_public_posts", false)) : null;
                        // Only the indexing flag is also stored locally, under the same preference
                        // key the default branch writes.
                        if (indexPublicPosts != null) {
                            context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit()
                                    .putBoolean("google_index_public_posts", indexPublicPosts).apply();
                        }
                        Boolean allowExternalLinks = extra.has("allow_external_links_posts")
                                ? Boolean.valueOf(extra.optBoolean("allow_external_links_posts", true)) : null;
                        Boolean strangerRequests = extra.has("receive_contact_requests_from_strangers")
                                ? Boolean.valueOf(extra.optBoolean("receive_contact_requests_from_strangers", true))
                                : null;
                        // minor_locked is read from the top level of the reply, not from
                        // privacy_extra.
                        boolean minorLocked = json.optBoolean("minor_locked", false);
                        callback.invoke(new PrivacySettings(allowExternalLinks, strangerRequests, indexPublicPosts,
                                minorLocked));
                    } else {
                        callback.invoke(null);
                    }
                    return unit;
                }
                // Runs for every index not listed above, such as 5 or 29. It reads privacy
                // defaults from the reply, and a null reply gives the callback null.
                default: {
                    NotificationSettingsAction callback = (NotificationSettingsAction) this.argument;
                    Context context = (Context) this.target;
                    JSONObject json = (JSONObject) obj;
                    UnitValue unit = UnitValue.INSTANCE;
                    if (json == null) {
                        callback.invoke(null);
                    } else {
                        boolean supported = json.optBoolean("supported", true);
                        boolean indexPublicPosts = json.optBoolean("index_public_posts", false);
                        // The indexing flag is stored only when supported is true, which is also
                        // its default. A reply with supported false leaves the stored preference
                        // as it was but still reports the values.
                        if (supported) {
                            context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit()
                                    .putBoolean("google_index_public_posts", indexPublicPosts).apply();
                        }
                        // public_posts defaults to 0 and minor_locked to false.
                        int publicPosts = json.optInt("public_posts", 0);
                        boolean minorLocked = json.optBoolean("minor_locked", false);
                        callback.invoke(new PrivacyDefaults(publicPosts, supported, indexPublicPosts, minorLocked));
                    }
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. The throw keyword here only tells the compiler
            // that this path ends.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions (e.g. JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown
        // unchanged whatever its type.
        throw (T) thrown;
    }
}
