/*
 * Implements a ValueTransform whose single invoke method chooses one of many unrelated callback
 * bodies by the integer kind, with target holding the object that body acts on, such as a
 * callback, activity, picker, completer or adapter. A caller builds it with a kind and a matching
 * target, then passes each input to invoke. Most kinds turn a JSON API response or a list into a
 * call on the target, some rebuild an activity's views or open a screen, and the default converts
 * a dp value to pixels. Most cases return UnitValue.INSTANCE, kinds 0 and 12 return a Boolean and
 * the default returns an Integer. A Throwable that escapes a case is rethrown unchanged through
 * sneakyThrow.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.camera2.adapter.CoroutineAdaptersKt;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.CloseFriendsActivity;
import me.velrator.friendstime.CommentsActivity;
import me.velrator.friendstime.ConstellationActivity;
import me.velrator.friendstime.DecisionsActivity;
import me.velrator.friendstime.E2EESelfTestActivity;
import me.velrator.friendstime.EmergencyBroadcastActivity;
import me.velrator.friendstime.EventCreateActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * One instance serves exactly one behaviour, fixed by kind at construction; kind and target never
 * change afterwards, so the same object can be invoked repeatedly with fresh values.
 */
public final class LambdaDispatcher2 implements ValueTransform {
    /**
     * Selects the switch branch in invoke; any value without its own case, including 18 and
     * negatives, falls through to the dp-to-pixel default.
     */
    public final int kind;
    /**
     * Object the chosen branch casts to its own expected type; a target that does not match the
     * branch's cast fails with ClassCastException inside invoke, which is then rethrown unchanged.
     */
    public final Object target;

    /**
     * Builds a kind-2 dispatcher whose target is the callback that BookmarksLoader.parseBookmarks
     * later hands the parsed bookmarks to.
     */
    public LambdaDispatcher2(BookmarksLoader loader, ResultCallback2 callback) {
        this.kind = 2;
        this.target = callback;
    }

    /**
     * The whole switch sits inside one try so that checked exceptions from JSON calls such as
     * getJSONObject can leave a method that declares none.
     */
    @Override
    public final Object invoke(Object value) {
        try {
            switch (kind) {
                case 0: {
                    // Kind 0 is an equality predicate: target is the reference post and value is
                    // the candidate being tested.
                    Post other = (Post) target;
                    Post p = (Post) value;
                    // A null candidate throws NullPointerException here rather than at the field
                    // read, so null never compares as unequal.
                    p.getClass();
                    // Returns a boxed Boolean; two posts match only on postId, whatever their
                    // other fields hold.
                    return p.postId == other.postId;
                }
                case 1: {
                    JSONObject resp = (JSONObject) value;
                    ((MultiLambda) target).invoke(resp != null && resp.has("is_bookmarked") ? Boolean.valueOf(resp.optBoolean("is_bookmarked")) : null);
                    return UnitValue.INSTANCE;
                }
                case 2: {
                    // Parsing and delivery to the callback both happen inside parseBookmarks; this
                    // branch only forwards the response.
                    BookmarksLoader.parseBookmarks((JSONObject) value, (ResultCallback2) target);
                    return UnitValue.INSTANCE;
                }
                case 3: {
                    JSONObject resp = (JSONObject) value;
                    ((ResultCallback2) target).invoke(Boolean.valueOf(resp != null && resp.optBoolean("bookmarked")));
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    CallHistoryActivity activity = (CallHistoryActivity) target;
                    List list = (List) value;
                    // The list is handed to the activity's main handler, so the runnable of kind
                    // 24 processes it on that handler's thread rather than on the caller's.
                    activity.mainHandler.post(new DispatchRunnable(activity, list, 24));
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    JSONObject resp = (JSONObject) value;
                    // Kind 5 reports an event creation: on success the callback gets the event_id
                    // with a null message, otherwise 0 with an error text.
                    boolean success = resp != null && resp.optBoolean("success");
                    ChatTextCallback cb = (ChatTextCallback) target;
                    if (success) {
                        // A success response without event_id yields 0, the same id value the
                        // failure path sends, so the callee has to rely on the null message to
                        // detect success.
                        cb.invoke(Integer.valueOf(resp.optInt("event_id", 0)), null);
                    } else {
                        // A non-blank error_code is preferred as the failure text; when it is
                        // blank or the response is null, the message field is tried next.
                        String msg = (resp == null || (msg = resp.optString("error_code")) == null || StringUtils.isBlank(msg)) ? null : msg;
                        if (msg == null) msg = resp != null ? resp.optString("message") : null;
                        // With a null response both lookups are skipped, so the callback gets (0,
                        // null).
                        cb.invoke(0, msg);
                    }
                    return UnitValue.INSTANCE;
                }
                case 6: {
                    JSONObject resp = (JSONObject) value;
                    ((ActionCallback4) target).invoke(resp != null && resp.optBoolean("success", false) ? resp.optJSONObject("countdown") : null);
                    return UnitValue.INSTANCE;
                }
                case 7: {
                    JSONObject resp = (JSONObject) value;
                    ((E2eeResponseHandler) target).invoke(resp != null && resp.optBoolean("success", false) ? resp.optJSONObject("moment") : null);
                    return UnitValue.INSTANCE;
                }
                case 8: {
                    JSONObject resp = (JSONObject) value;
                    // Kind 8 mirrors kind 5 with poll_id in place of event_id, including the
                    // error_code-then-message fallback.
                    boolean success = resp != null && resp.optBoolean("success");
                    ChatTextCallback cb = (ChatTextCallback) target;
                    if (success) {
                        cb.invoke(Integer.valueOf(resp.optInt("poll_id", 0)), null);
                    } else {
                        String msg = (resp == null || (msg = resp.optString("error_code")) == null || StringUtils.isBlank(msg)) ? null : msg;
                        if (msg == null) msg = resp != null ? resp.optString("message") : null;
                        cb.invoke(0, msg);
                    }
                    return UnitValue.INSTANCE;
                }
                case 9: {
                    ((ResultHandler2) target).invoke((Integer) value);
                    return UnitValue.INSTANCE;
                }
                case 10: {
                    CloseFriendsActivity activity = (CloseFriendsActivity) target;
                    List list = (List) value;
                    UnitValue unitValue = UnitValue.INSTANCE;
                    // Kind 10 is run after the activity receives a list; it fetches the friend
                    // list with the current auth token and combines both in a ResultHandler2 of
                    // kind 4.
                    SessionStore sessionStore = activity.session;
                    // A session that was never assigned throws
                    // UninitializedPropertyAccessException, so no request is built in that case.
                    if (sessionStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String token = sessionStore.getAuthToken();
                    // Without a token nothing is requested and the list passed in is dropped; the
                    // branch still returns Unit.
                    if (token != null) {
                        ResultHandler2 handler = new ResultHandler2(activity, list, 4);
                        // The response goes through ApiResponseParser of kind 11 and then to the
                        // handler, which keeps a reference to the activity and the list received
                        // here.
                        RequestUtils.enqueueRequest(RequestUtils.buildRequest("https://api.example/ajax/api_friends.php?action=list", token), new ApiResponseParser(11, handler));
                    }
                    return unitValue;
                }
                case 11: {
                    MentionPicker bar = (MentionPicker) target;
                    String url = (String) value;
                    // Null check before the try block, so a null URL escapes through sneakyThrow
                    // instead of being swallowed below.
                    url.getClass();
                    try {
                        // Accept only short URLs that match one of the known media patterns
                        if (StringUtils.isBlank(url) || url.length() > 500
                                || !MediaUtils.GIF_PROVIDER_URL_PATTERN.matches(url) && !MediaUtils.HOSTED_GIF_URL_PATTERN.matches(url)
                                && !UgifHelper.ugifPattern.matches(url)) {
                            // Rejected input only shows an error banner; the preview popup keeps
                            // whatever it held before.
                            Context context = (Context) bar.context;
                            String string = context.getString(2131966098);
                            string.getClass();
                            MessageBanner.showError(context, string);
                        } else {
                            MediaPreviewCard dialog = (MediaPreviewCard) bar.popup;
                            dialog.getClass();
                            // Storing the URI and clearing pendingMedia makes the URL the only
                            // pending attachment, replacing any media chosen earlier.
                            dialog.pendingUri = url;
                            dialog.pendingMedia = null;
                            // The preview image is loaded, the title set and the layout made
                            // visible before the callback is notified, so the callee sees the
                            // popup already populated.
                            AppUtils6.loadAvatar((ShapeableImageView) dialog.imageView, url);
                            ((TextView) dialog.titleView).setText(((Context) dialog.contextRef).getString(2131966096));
                            ((LinearLayout) dialog.layout).setVisibility(View.VISIBLE);
                            ((SuggestionListener) dialog.callback).invoke();
                        }
                    } catch (Throwable th) {
                    }
                    // Any Throwable from validation or view updates was swallowed above, so this
                    // branch always returns Unit once the null check has passed.
                    return UnitValue.INSTANCE;
                }
                case 12: {
                    ReactionPopup picker = (ReactionPopup) target;
                    Comment comment = (Comment) value;
                    comment.getClass();
                    // The popup is anchored on the activity's decor view; when the picker has no
                    // attached activity nothing is shown.
                    Activity activity = picker.getActivity();
                    if (activity != null) {
                        View decorView = activity.getWindow().getDecorView();
                        decorView.getClass();
                        picker.showReactionPopup(decorView, comment, true);
                    }
                    // Returns TRUE even when no popup was shown, so the caller always treats the
                    // comment event as handled.
                    return Boolean.TRUE;
                }
                case 13: {
                    CommentsActivity activity = (CommentsActivity) target;
                    Comment comment = (Comment) value;
                    comment.getClass();
                    // Kind 13 opens the activity's mention bar for the given comment; a bar not
                    // yet assigned throws UninitializedPropertyAccessException.
                    MentionPicker bar = activity.bar;
                    if (bar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bar");
                        throw null;
                    }
                    bar.show(comment);
                    return UnitValue.INSTANCE;
                }
                case 14: {
                    ConstellationActivity activity = (ConstellationActivity) target;
                    int userId = (Integer) value;
                    // elapsedRealtime keeps counting during deep sleep and is not changed by
                    // wall-clock adjustments, so the tap interval cannot go negative.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Ignore repeated taps within one second
                    if (userId > 0 && elapsedRealtime - activity.lastOpenAt >= 1000L) {
                        // Example: with lastOpenAt 5000, a tap at 5600 is ignored (600 < 1000) and
                        // a tap at 6100 opens the profile and sets lastOpenAt to 6100; a userId of
                        // 0 or less never opens anything.
                        activity.lastOpenAt = elapsedRealtime;
                        activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", userId));
                    }
                    return UnitValue.INSTANCE;
                }
                case 15: {
                    CommentResult r = (CommentResult) value;
                    ((PostDetailCallback) target).invoke(r != null ? r.items : null, r != null ? r.count : 0);
                    return UnitValue.INSTANCE;
                }
                case 16: {
                    // The completion handler of CameraX's Job.asListenableFuture: the future ends
                    // the way the job did (done, cancelled or failed).
                    CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) target;
                    Throwable cause = (Throwable) value;
                    // A null cause means the job finished normally, so the future completes with a
                    // null value.
                    if (cause == null) {
                        completer.set(null);
                    } else if (cause instanceof java.util.concurrent.CancellationException) {
                        completer.setCancelled();
                    } else {
                        completer.setException(cause);
                    }
                    return UnitValue.INSTANCE;
                }
                case 17: {
                    DecisionsActivity activity = (DecisionsActivity) target;
                    ApiResponse resp = (ApiResponse) value;
                    resp.getClass();
                    // A response arriving after the screen has started finishing is ignored
                    // entirely, so no views of a dying activity are touched.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        SwipeRefreshLayout swipe = activity.swipe;
                        if (swipe == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("swipe");
                            throw null;
                        }
                        // The refresh spinner stops on every outcome, success or error, before the
                        // body is inspected.
                        swipe.setRefreshing(false);
                        JSONObject data = resp.body;
                        if (resp.isSuccess() && data != null) {
                            // hasLoaded records that at least one load succeeded; the error branch
                            // below uses it to choose a banner over a full-screen state.
                            activity.hasLoaded = true;
                            View view2 = activity.stateBox;
                            if (view2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                                throw null;
                            }
                            view2.setVisibility(View.GONE);
                            View view3 = activity.swipe;
                            if (view3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("swipe");
                                throw null;
                            }
                            view3.setVisibility(View.VISIBLE);
                            // A positive decisionId shows the detail of one decision; otherwise
                            // the branch further down renders the list of all decisions.
                            if (activity.decisionId > 0) {
                                ViewGroup parentLayout = activity.content;
                                if (parentLayout == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                // Clearing first keeps repeated refreshes from stacking duplicate
                                // groups in the content container.
                                parentLayout.removeAllViews();
                                JSONObject decision = data.optJSONObject("decision");
                                // A successful response without a decision object shows the
                                // default state instead of an empty page.
                                if (decision == null) {
                                    activity.showState(null);
                                } else {
                                    JSONObject texts = data.optJSONObject("texts");
                                    if (texts != null) {
                                        String optString = texts.optString("title");
                                        if (optString != null) {
                                            // A blank server title is treated as missing, so the
                                            // top bar keeps its current title.
                                            if (StringUtils.isBlank(optString)) optString = null;
                                            if (optString != null) {
                                                HeaderBar headerBarLayout = activity.topBar;
                                                if (headerBarLayout == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("topBar");
                                                    throw null;
                                                }
                                                headerBarLayout.setTitle(optString);
                                            }
                                        }
                                    }
                                    HeaderBar headerBarLayout2 = activity.topBar;
                                    if (headerBarLayout2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("topBar");
                                        throw null;
                                    }
                                    int optInt = decision.optInt("id");
                                    // Example: id 42 gives a subtitle of "E-42 · " followed by
                                    // created_at formatted with style 4; a missing id prints as
                                    // E-0.
                                    headerBarLayout2.setSubtitle("E-" + optInt + " \u00b7 " + ApiClient.formatDate(4, decision.optString("created_at")));
                                    if (decision.optBoolean("reverted", false)) {
                                        // A missing texts object or reverted key gives an empty
                                        // string, and a blank text falls back to the app's own
                                        // string resource.
                                        String c = texts != null ? texts.optString("reverted") : null;
                                        if (c == null) c = "";
                                        String w = c;
                                        if (StringUtils.isBlank(w)) {
                                            w = activity.getString(2131964887);
                                            w.getClass();
                                        }
                                        ViewGroup parentLayout2 = activity.content;
                                        if (parentLayout2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("content");
                                            throw null;
                                        }
                                        // The reverted row has no chevron and no click action, so
                                        // it only informs.
                                        FtuiListRow row = new FtuiListRow(activity);
                                        row.setEmoji("\u2705");
                                        row.setTone(Severity.OK);
                                        row.setTitle(w);
                                        row.setChevron(false);
                                        parentLayout2.addView(row, activity.rowParams());
                                    }
                                    JSONArray rows = decision.optJSONArray("rows");
                                    if (rows != null) {
                                        int length = rows.length();
                                        // Entries that are not objects or whose text is blank are
                                        // skipped, and each remaining entry gets its own group
                                        // titled by its title field.
                                        for (int i2 = 0; i2 < length; i2++) {
                                            JSONObject row2 = rows.optJSONObject(i2);
                                            if (row2 != null) {
                                                String optString3 = row2.optString("text");
                                                optString3.getClass();
                                                String body = optString3;
                                                if (!StringUtils.isBlank(body)) {
                                                    FtuiListGroup group = activity.listGroup(row2.optString("title"));
                                                    TextView view4 = new TextView(activity);
                                                    view4.setText(body);
                                                    TextViewCompat.setTextAppearance(view4, 2132017827);
                                                    view4.setTextColor(ContextCompat.getColor(activity, 2131100069));
                                                    // Selectable text lets users copy the decision
                                                    // wording.
                                                    view4.setTextIsSelectable(true);
                                                    view4.setPadding(activity.dp(16), activity.dp(10), activity.dp(16), activity.dp(12));
                                                    group.addRow(view4);
                                                    ViewGroup parentLayout3 = activity.content;
                                                    if (parentLayout3 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("content");
                                                        throw null;
                                                    }
                                                    parentLayout3.addView(group);
                                                }
                                            }
                                        }
                                    }
                                    JSONObject appeal = decision.optJSONObject("appeal");
                                    if (appeal != null) {
                                        FtuiListGroup group2 = activity.listGroup(activity.getString(2131964883));
                                        String status = appeal.optString("status");
                                        // Maps appeal status to a tone: upheld gives OK, rejected
                                        // gives BAD, and any other or missing status gives INFO.
                                        Severity tone = Intrinsics.areEqual(status, "upheld") ? Severity.OK : Intrinsics.areEqual(status, "rejected") ? Severity.BAD : Severity.INFO;
                                        FtuiListRow row3 = new FtuiListRow(activity);
                                        row3.setEmoji("\ud83d\udce8");
                                        row3.setTone(tone);
                                        String optString4 = appeal.optString("status_label");
                                        // Falls back to the raw status code when the server sends
                                        // no readable status_label.
                                        row3.setTitle(!StringUtils.isBlank(optString4) ? optString4 : status);
                                        ArrayList arrayList = new ArrayList();
                                        // Blank parts are dropped before joining; for example an
                                        // empty decision_text leaves only the formatted date as
                                        // subtitle, with no dangling separator.
                                        for (Object obj : CollectionsKt.arrayListOf(new String[]{ApiClient.formatDate(6, appeal.optString("created_at")), appeal.optString("decision_text")})) {
                                            String str = (String) obj;
                                            str.getClass();
                                            if (!StringUtils.isBlank(str)) {
                                                arrayList.add(obj);
                                            }
                                        }
                                        // The limit -1 means no truncation, so the "..." marker is
                                        // never added.
                                        row3.setSubtitle(CollectionsKt.joinToString(arrayList, " \u00b7 ", "", "", -1, "...", null));
                                        row3.setChevron(false);
                                        group2.addRow(row3);
                                        ViewGroup parentLayout4 = activity.content;
                                        if (parentLayout4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("content");
                                            throw null;
                                        }
                                        parentLayout4.addView(group2);
                                    } else if (decision.optBoolean("can_appeal", false)) {
                                        FtuiListGroup group3 = activity.listGroup(activity.getString(2131964883));
                                        String c2 = texts != null ? texts.optString("appeal_btn") : null;
                                        if (c2 == null) {
                                            c2 = "";
                                        }
                                        String b = c2;
                                        if (StringUtils.isBlank(b)) {
                                            b = activity.getString(2131964881);
                                            b.getClass();
                                        }
                                        // The row's click handler, CallbackDispatcher of kind 4,
                                        // receives this decision object.
                                        group3.addRow(activity.row("\u270d\ufe0f", b, activity.getString(2131964882), Severity.WARN, new CallbackDispatcher(activity, decision, 4)));
                                        ViewGroup parentLayout5 = activity.content;
                                        if (parentLayout5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("content");
                                            throw null;
                                        }
                                        parentLayout5.addView(group3);
                                    }
                                }
                            } else {
                                ViewGroup parentLayout6 = activity.content;
                                if (parentLayout6 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                // List mode also clears the container first, then adds the fixed
                                // header text before any rows.
                                parentLayout6.removeAllViews();
                                JSONObject texts2 = data.optJSONObject("texts");
                                ViewGroup parentLayout7 = activity.content;
                                if (parentLayout7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                String string2 = activity.getString(2131964885);
                                string2.getClass();
                                String str2 = string2;
                                TextView view5 = new TextView(activity);
                                view5.setText(str2);
                                TextViewCompat.setTextAppearance(view5, 2132017828);
                                view5.setTextColor(ContextCompat.getColor(activity, 2131100070));
                                parentLayout7.addView(view5, activity.rowParams());
                                JSONArray decisions = data.optJSONArray("decisions");
                                // A missing or empty decisions array shows a single empty-state
                                // text, taken from texts.empty when non-blank and from a string
                                // resource otherwise.
                                if (decisions == null || decisions.length() == 0) {
                                    String c3 = texts2 != null ? texts2.optString("empty") : null;
                                    if (c3 == null) {
                                        c3 = "";
                                    }
                                    String w2 = c3;
                                    if (StringUtils.isBlank(w2)) {
                                        w2 = activity.getString(2131964884);
                                        w2.getClass();
                                    }
                                    ViewGroup parentLayout8 = activity.content;
                                    if (parentLayout8 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("content");
                                        throw null;
                                    }
                                    TextView view6 = new TextView(activity);
                                    view6.setText(w2);
                                    TextViewCompat.setTextAppearance(view6, 2132017828);
                                    view6.setTextColor(ContextCompat.getColor(activity, 2131100070));
                                    parentLayout8.addView(view6, activity.rowParams());
                                } else {
                                    // All decisions share one untitled group, added to the
                                    // container only after the loop, so a list where every entry
                                    // is skipped still adds an empty group.
                                    FtuiListGroup group4 = activity.listGroup(null);
                                    int length2 = decisions.length();
                                    for (int i4 = 0; i4 < length2; i4++) {
                                        JSONObject decision2 = decisions.optJSONObject(i4);
                                        if (decision2 != null) {
                                            int optInt2 = decision2.optInt("id", 0);
                                            // Entries without a positive id are skipped, since the
                                            // id is what the row's click action opens.
                                            if (optInt2 > 0) {
                                                boolean optBoolean = decision2.optBoolean("reverted", false);
                                                String optString6 = decision2.optString("label");
                                                // A blank label falls back to the action field.
                                                if (StringUtils.isBlank(optString6)) optString6 = decision2.optString("action");
                                                StringBuilder sb = new StringBuilder();
                                                sb.append("E-").append(optInt2).append(" \u00b7 ");
                                                sb.append(ApiClient.formatDate(4, decision2.optString("created_at")));
                                                // Example subtitle: "E-7 · <date>" for a normal
                                                // decision, with " · " and the reverted text
                                                // appended when reverted is true.
                                                if (optBoolean) {
                                                    sb.append(" \u00b7 ").append(activity.getString(2131964887));
                                                }
                                                String sb2 = sb.toString();
                                                String str3 = optBoolean ? "\u2705" : "\u2696\ufe0f";
                                                optString6.getClass();
                                                // Reverted decisions get a check emoji and OK tone,
                                                // others a scales emoji and WARN tone; the click
                                                // handler ActivityAction3 of kind 2 gets the
                                                // decision id.
                                                group4.addRow(activity.row(str3, optString6, sb2, optBoolean ? Severity.OK : Severity.WARN, new ActivityAction3(activity, optInt2, 2)));
                                            }
                                        }
                                    }
                                    ViewGroup parentLayout9 = activity.content;
                                    if (parentLayout9 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("content");
                                        throw null;
                                    }
                                    parentLayout9.addView(group4);
                                }
                            }
                        } else {
                            int i7 = resp.statusCode;
                            // Errors are ranked: 401 always shows the full-screen state, 404 does
                            // so only in detail mode, an earlier successful load keeps its content
                            // and shows a banner, and a first failed load shows the default state.
                            if (i7 == 401) {
                                activity.showState(activity.getString(2131962353));
                            } else if (i7 == 404 && activity.decisionId > 0) {
                                activity.showState(activity.getString(2131964886));
                            } else if (activity.hasLoaded) {
                                String string5 = activity.getString(2131962389);
                                string5.getClass();
                                MessageBanner.showError(activity, string5);
                            } else {
                                activity.showState(null);
                            }
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                // Kind 18 was merged library code (a disk LRU cache's journal-error flag, set when
                // writing its journal fails); the cache is used from okhttp/coil themselves and
                // nothing in the tree creates that kind.
                case 19: {
                    Activity activity2 = (E2EESelfTestActivity) target;
                    List results = (List) value;
                    results.getClass();
                    // Results are handed to the activity's UI thread via runOnUiThread, which runs
                    // immediately when already on that thread and posts otherwise.
                    activity2.runOnUiThread(new UiActionRunnable(activity2, results, 27));
                    return UnitValue.INSTANCE;
                }
                case 20: {
                    // The login self-test result handler (DispatchLambda5 kind 6): it gets (allOk, summary).
                    BinaryCallback runner = (BinaryCallback) target;
                    List results2 = (List) value;
                    results2.getClass();
                    // The loop stops at the first failed result; an empty list stays allOk and
                    // reports a count of 0.
                    boolean allOk = true;
                    for (Object result : results2) {
                        if (!((TestResult) result).passed) {
                            allOk = false;
                            break;
                        }
                    }
                    String summary;
                    if (allOk) {
                        // Example: three passing results give a summary that includes the count 3.
                        summary = "E2EE \u2713 alle " + results2.size() + " Tests bestanden";
                    } else {
                        // Failed results are collected in their original order and joined with ",
                        // " by the IndexedFunction of kind 20.
                        ArrayList failed = new ArrayList<>();
                        for (Object result : results2) {
                            if (!((TestResult) result).passed) {
                                failed.add(result);
                            }
                        }
                        summary = "E2EE \u26a0 Fehler in: ".concat(CollectionUtils.joinToString(failed, ", ", null, null, 0, new IndexedFunction(20), 30));
                    }
                    // Posted to the main looper so the handler runs on the main thread regardless
                    // of the calling thread.
                    final boolean passed = allOk;
                    // Copied into final locals because the lambda below can only capture
                    // effectively final variables.
                    final String text = summary;
                    new Handler(Looper.getMainLooper()).post(() -> runner.invoke(Boolean.valueOf(passed), text));
                    return UnitValue.INSTANCE;
                }
                case 21: {
                    EmergencyBroadcastActivity activity = (EmergencyBroadcastActivity) target;
                    // The counts and the activity go to UiTask4 of kind 5, run through the
                    // activity's main handler.
                    activity.mainHandler.post(new UiTask4((HeaderCounts) value, activity, 5));
                    return UnitValue.INSTANCE;
                }
                case 22: {
                    JSONObject resp = (JSONObject) value;
                    ResultCallback sheet = (ResultCallback) target;
                    // A null response, a false success flag or a missing event object all give the
                    // sheet null.
                    if (resp != null && resp.optBoolean("success")) {
                        JSONObject ev = resp.optJSONObject("event");
                        if (ev == null) {
                            sheet.invoke(null);
                        } else {
                            int id = ev.optInt("id");
                            String title = ev.optString("title");
                            String description = DrawableFactory.optStringAfter(title, "description", ev);
                            String location = ev.optString("location");
                            String startTime = DrawableFactory.optStringAfter(location, "start_time", ev);
                            String optString8 = ev.optString("end_time");
                            optString8.getClass();
                            String str4 = optString8;
                            String optString9 = ev.optString("image");
                            // Optional string fields treat blank values and the literal "null"
                            // text as absent, because optString turns a JSON null into that text.
                            String image = (optString9 == null || StringsKt.isBlank(optString9) || optString9.equals("null")) ? null : optString9;
                            String optString10 = ev.optString("privacy");
                            optString10.getClass();
                            String str5 = optString10;
                            int optInt3 = ev.optInt("creator_id");
                            String optString11 = ev.optString("creator_name");
                            optString11.getClass();
                            String str6 = optString11;
                            String optString12 = ev.optString("creator_avatar");
                            String creatorAvatar = (optString12 == null || StringsKt.isBlank(optString12) || optString12.equals("null")) ? null : optString12;
                            String optString13 = ev.optString("created_at");
                            optString13.getClass();
                            String str7 = optString13;
                            int optInt4 = ev.optInt("attending_count");
                            int optInt5 = ev.optInt("maybe_count");
                            int optInt6 = ev.optInt("declined_count");
                            String optString14 = ev.optString("my_rsvp");
                            String myRsvp = (optString14 == null || StringsKt.isBlank(optString14) || optString14.equals("null")) ? null : optString14;
                            boolean optBoolean2 = ev.optBoolean("is_creator");
                            int optInt7 = ev.optInt("invited_count", 0);
                            boolean optBoolean3 = ev.optBoolean("can_invite", false);
                            // A JSON null category_id is read as 0, the same value used when the
                            // key is missing.
                            int optInt8 = ev.isNull("category_id") ? 0 : ev.optInt("category_id", 0);
                            String optString15 = ev.optString("category_name");
                            String categoryName = (optString15 == null || StringsKt.isBlank(optString15) || optString15.equals("null")) ? null : optString15;
                            // Accessibility features are parsed from the nested object; what a
                            // missing object yields is decided inside parseFeatures.
                            Set features = AccessibilityFeatures.parseFeatures(ev.optJSONObject("accessibility"));
                            EventDetail event = new EventDetail(id, title, description, location, startTime, str4, image, str5, optInt3, str6, creatorAvatar, str7, optInt4, optInt5, optInt6, myRsvp, optBoolean2, optInt7, optBoolean3, optInt8, categoryName, features);
                            JSONArray attendees = resp.optJSONArray("attendees");
                            ArrayList attendeesList = new ArrayList();
                            if (attendees != null) {
                                int length3 = attendees.length();
                                for (int i8 = 0; i8 < length3; i8++) {
                                    // getJSONObject throws JSONException for a non-object entry,
                                    // which leaves invoke through sneakyThrow before the sheet is
                                    // called.
                                    JSONObject row4 = attendees.getJSONObject(i8);
                                    int optInt9 = row4.optInt("user_id");
                                    String optString16 = row4.optString("username");
                                    String name = DrawableFactory.optStringAfter(optString16, "display_name", row4);
                                    String optString17 = row4.optString("profile_pic");
                                    // Each attendee becomes a UserRef whose profile picture is
                                    // null when blank or "null".
                                    attendeesList.add(new UserRef(optString16, name, (optString17 == null || StringsKt.isBlank(optString17) || optString17.equals("null")) ? null : optString17, optInt9));
                                }
                            }
                            // The sheet gets the event and its attendees together; without an
                            // attendees array the list is empty, not null.
                            sheet.invoke(new EventDetailPayload(event, attendeesList));
                        }
                    } else {
                        sheet.invoke(null);
                    }
                    return UnitValue.INSTANCE;
                }
                case 23: {
                    JSONObject resp = (JSONObject) value;
                    // The (success, message) callback of the event update (ActivityCallbacks kind 3).
                    app.ui.TwoArgCallback callback = (app.ui.TwoArgCallback) target;
                    // A null response gives false with a null message.
                    Boolean bool = resp != null && resp.optBoolean("success");
                    String string6 = resp != null ? resp.optString("message") : null;
                    // A blank message becomes null, so the callback only needs a null check to
                    // decide whether to show text.
                    if (string6 == null || StringsKt.isBlank(string6)) string6 = null;
                    callback.invoke(bool, string6);
                    return UnitValue.INSTANCE;
                }
                case 24: {
                    JSONObject resp = (JSONObject) value;
                    ((ResultCallback) target).invoke(Boolean.valueOf(resp != null && resp.optBoolean("success")));
                    return UnitValue.INSTANCE;
                }
                case 25: {
                    EventCreateActivity activity3 = (EventCreateActivity) target;
                    Set ids = (Set) value;
                    ids.getClass();
                    // Only the first id in the set's iteration order is used; an empty set yields
                    // null and so a categoryId of 0.
                    String str9 = (String) CollectionsKt.firstOrNull(ids);
                    Integer parsed;
                    // Example: {"7"} sets 7; a value that parseIntRadix cannot turn into a number,
                    // so that it returns null, resets the category to 0.
                    activity3.categoryId = (str9 != null && (parsed = NumberParser.parseIntRadix(10, str9)) != null) ? parsed : 0;
                    return UnitValue.INSTANCE;
                }
                case 26: {
                    JSONObject json = (JSONObject) value;
                    ResultCallback4 apiHelper2 = (ResultCallback4) target;
                    // Three outcomes for the invite-candidates call: a null response gives (null,
                    // null), a failure gives (null, error text) and a success gives (data, null).
                    if (json == null) {
                        apiHelper2.invoke(null, null);
                    } else if (!json.optBoolean("success")) {
                        apiHelper2.invoke(null, JsonHelpers.errorMessage(json));
                    } else {
                        JSONArray candidates = json.optJSONArray("candidates");
                        ArrayList list = new ArrayList();
                        if (candidates != null) {
                            int length = candidates.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject candidates2 = candidates.optJSONObject(i);
                                if (candidates2 != null) {
                                    int userId = candidates2.optInt("user_id");
                                    // Candidates without a positive user_id are dropped.
                                    if (userId > 0) {
                                        String username = candidates2.optString("username");
                                        String displayName = DrawableFactory.optStringAfter(username, "display_name", candidates2);
                                        if (StringUtils.isBlank(displayName) || displayName.equals("null")) {
                                            displayName = null;
                                        }
                                        // Display name falls back to username when it is blank or
                                        // the literal "null".
                                        if (displayName == null) displayName = username;
                                        String str = candidates2.optString("profile_pic");
                                        str.getClass();
                                        String b2 = str;
                                        String profilePic = (StringUtils.isBlank(b2) || b2.equals("null")) ? null : b2;
                                        // A JSON null status is skipped via isNull, and a blank or
                                        // "null" string is cleared as well.
                                        String status = !candidates2.isNull("status") ? candidates2.optString("status") : null;
                                        if (status != null) {
                                            status.getClass();
                                            String d = status;
                                            if (StringUtils.isBlank(d) || d.equals("null")) {
                                                status = null;
                                            }
                                        }
                                        list.add(new EventInviteCandidate(userId, username, displayName, profilePic, status));
                                    }
                                }
                            }
                        }
                        // Defaults when the keys are missing: remaining 0 and max_per_request 50.
                        EventInviteCandidates data = new EventInviteCandidates(list, json.optInt("remaining", 0), json.optInt("max_per_request", 50));
                        apiHelper2.invoke(data, null);
                    }
                    return UnitValue.INSTANCE;
                }
                case 27: {
                    JSONObject json = (JSONObject) value;
                    ResultCallback4 apiHelper2 = (ResultCallback4) target;
                    if (json == null) {
                        apiHelper2.invoke(null, null);
                    } else if (!json.optBoolean("success")) {
                        apiHelper2.invoke(null, JsonHelpers.errorMessage(json));
                    } else {
                        JSONArray results = json.optJSONArray("results");
                        // result counts entries already present ("exists") and warned counts all
                        // other non-invited outcomes.
                        int result = 0;
                        int warned = 0;
                        if (results != null) {
                            int length = results.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject results2 = results.optJSONObject(i);
                                String status = results2 != null ? results2.optString("result") : null;
                                // Example: results invited, exists, blocked and one non-object
                                // entry give result 1 and warned 2; a non-object entry has a null
                                // status and so counts as warned.
                                if (!Intrinsics.areEqual(status, "invited")) {
                                    if (Intrinsics.areEqual(status, "exists")) {
                                        result++;
                                    } else {
                                        warned++;
                                    }
                                }
                            }
                        }
                        // The invited total comes from the top-level invited field, not from
                        // counting the array.
                        EventInviteResult data = new EventInviteResult(json.optInt("invited", 0), result, warned, json.optInt("remaining", 0));
                        apiHelper2.invoke(data, null);
                    }
                    return UnitValue.INSTANCE;
                }
                case 28: {
                    InviteCandidatesPicker picker = (InviteCandidatesPicker) target;
                    String query = (String) value;
                    query.getClass();
                    // Filtering runs only while the picker's loading flag is set; otherwise the
                    // query is ignored.
                    if (picker.loading) {
                        picker.filterCandidates(query);
                    }
                    return UnitValue.INSTANCE;
                }
                default: {
                    // Default converts dp to pixels by truncating value times density; at density
                    // 2.75, 8 dp gives 22 and 3 dp gives 8 (8.25 truncated).
                    return (int) (((Integer) value).intValue() * ((EventAdapter) target).context.getResources().getDisplayMetrics().density);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword is there only so the compiler accepts
            // the branch as finished.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * General constructor: kind picks the branch in invoke and obj must have the type that branch
     * casts target to.
     */
    public LambdaDispatcher2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    // Rethrows checked exceptions (e.g. from JSON parsing) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased at runtime the cast does nothing, so the original Throwable, checked
        // or not, is thrown unchanged.
        throw (T) thrown;
    }
}
