/*
 * Applies the results of background work to the group, voice-channel, gratitude, gift, GIF,
 * hashtag and help screens and sheets. A runner is built with a target, a payload and a type code.
 * run() switches on the code, casts target and payload to the types that branch expects, and
 * updates fields and views of the target. The longer branches live in private methods that read
 * the same two fields. Most branches first return when the host activity is finishing or
 * destroyed, or when a sheet is detached or has no view, but several clear a flag or re-enable a
 * button before that check, so the reset happens either way.
 */
package app.ui;
import app.core.AppHelpers5;
import app.core.ConnectionState3;
import app.core.GroupItem;
import app.core.GroupJoinRequest;
import app.core.GroupVoiceChannelTask;
import app.core.AppContextHolder;
import app.core.AppHelpers3;
import app.core.AppUtils6;
import app.core.ClickHandler4;
import app.core.CommentResult;
import app.core.CommonUtils;
import app.core.ContextSupplier;
import app.core.DrawableFactory;
import app.core.EventDetails;
import app.core.GratitudeEntry;
import app.core.GroupBundle;
import app.core.GroupCommentsSheet;
import app.core.GroupDetailAction2;
import app.core.GroupDetailCallback2;
import app.core.GroupDetailProvider;
import app.core.GroupEventsAction;
import app.core.GroupJoinResult;
import app.core.GxOverview;
import app.core.HttpClientProvider2;
import app.core.MessageBanner;
import app.core.MessageFilterState;
import app.core.NetGoalsUi;
import app.core.ProfileRowBinder;
import app.core.SortComparator3;
import app.core.UserRef;
import app.ui.GroupLinkJoinResult;
import app.core.ClickDispatcher4;
import app.core.GiftPickerSheet;

import app.core.GroupDetailHandler;

import app.core.PostRepository;

import app.core.FeedAdapter;

import app.core.GroupExtrasSection;

import app.core.GifPickerSheet;


import app.core.HashtagDetail;
import app.core.GroupData;
import app.core.Action;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.GratitudeActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupInvitesActivity;
import me.velrator.friendstime.GroupMediaActivity;
import me.velrator.friendstime.GroupPlainChatActivity;
import me.velrator.friendstime.GroupPostComposerActivity;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.GroupRequestsActivity;
import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.GroupVoiceSettingsActivity;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.HelpFaqActivity;
import me.velrator.ftui.FtuiPill;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActivityCallback;
import app.core.DailyBonusResult;
import app.core.GroupMember;
import app.core.GroupPost;
import app.core.ImageLoader2;
import app.core.ListUtils2;
import app.core.RetryRunnable;
import app.core.StringUtils;
import app.core.TaskDispatcher;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.FaqCategory;
import app.core.HelpFaqAdapter;
import app.core.HelpFaqClickListener;
import app.core.HelpFaqReloader;
import me.velrator.friendstime.R;
import app.core.SessionManager;
import app.core.HttpClientProvider;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UiTaskRunner implements Runnable {

    /**
     * Picks the branch in run(). Codes 0 to 28 each have their own case. Any other value, negative
     * ones included, reaches the default branch, which treats target as the help FAQ screen and
     * payload as its category list.
     */
    public final int taskType;

    /**
     * The object a result is applied to, cast separately in each branch. It is usually the screen
     * or sheet, but case 2 puts the bonus result here and case 15 puts the button that is to be
     * re-enabled.
     */
    public final Object target;

    /**
     * The result or callback handed to the branch; its type depends on taskType. In several
     * branches (post composer, gratitude, gifts, invites, hashtag, FAQ) a null payload is the
     * failure signal rather than an error.
     */
    public final Object payload;

    /**
     * The caller must pair the type with a target and payload of exactly the types that case casts
     * to; a mismatch surfaces only in run(), as a ClassCastException.
     */
    public UiTaskRunner(Object target, Object payload, int type) {
        this.taskType = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes the type to 26, so run() reaches updateConnectionBanner with the voice channel
     * activity as target and the connection state as payload.
     */
    public UiTaskRunner(GroupVoiceChannelActivity target, ConnectionState payload, String credits) {
        this.taskType = 26;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Handles a finished expenses load that arrives in one of three shapes: an ApiErrorResult, an
     * ApiJsonResult, or anything else, which goes to ArgumentChecker.throwError. Every read of the
     * activity's ui field that finds null throws the Kotlin uninitialized-property exception
     * instead of skipping the update. Error results and rejected JSON both end in an error view
     * whose retry calls loadExpenses again; the only exception is a 403, which shows a plain
     * message.
     */
    private final void applyExpensesResult() {
        GroupExpensesActivity groupExpensesActivity = (GroupExpensesActivity) this.target;
        Admin admin = (Admin) this.payload;
        int i = GroupExpensesActivity.requestCode;
        if (groupExpensesActivity.isFinishing() || groupExpensesActivity.isDestroyed()) {
            return;
        }
        AdminUiHelper adminUiHelper = groupExpensesActivity.ui;
        if (adminUiHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // Loading is switched off before the result is inspected, so every outcome below,
        // including the 403 message and the error-with-retry states, starts from a view without
        // the spinner.
        adminUiHelper.setLoading(false);
        if (admin instanceof ApiErrorResult) {
            ApiErrorResult apiErrorResult = (ApiErrorResult) admin;
            int i2 = apiErrorResult.code;
            AdminUiHelper adminUiHelper2 = groupExpensesActivity.ui;
            // A 403 gets a fixed string resource and no retry action; any other code shows the
            // server's message with a retry that calls loadExpenses.
            if (i2 == 403) {
                if (adminUiHelper2 != null) {
                    String string = groupExpensesActivity.getString(2131964470);
                    string.getClass();
                    adminUiHelper2.showMessage(string);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            } else if (adminUiHelper2 != null) {
                adminUiHelper2.showErrorWithRetry(apiErrorResult.message, (Runnable) groupExpensesActivity::loadExpenses);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
        } else if (admin instanceof ApiJsonResult) {
            JSONObject json = ((ApiJsonResult) admin).json;
            // Either flag counts as success, so {"ok":true} passes even without a success key. A
            // body where neither flag is true, such as {"success":false,"error":"limit"}, is
            // treated as rejected and its text is chosen below.
            if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                AdminUiHelper ui = groupExpensesActivity.ui;
                if (ui != null) {
                    String opt = json.optString("message", "");
                    // The shown text falls back from message to error to a fixed German sentence.
                    // For {"error":"limit"} with no message the user sees limit; for an empty body
                    // the fixed sentence.
                    if (StringUtils.isBlank(opt)) {
                        opt = json.optString("error", "");
                    }
                    if (StringUtils.isBlank(opt)) {
                        opt = "Der Server hat die Aktion abgelehnt.";
                    }
                    ui.showErrorWithRetry(opt, (Runnable) groupExpensesActivity::loadExpenses);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            // bindExpenses stores the JSON on the activity (groupData), so the fields hold the data
            // now shown.
            groupExpensesActivity.bindExpenses(json);
            // showContent comes after bindExpenses, so the views are filled before the content
            // state is switched on.
            AdminUiHelper ui2 = groupExpensesActivity.ui;
            if (ui2 != null) {
                ui2.showContent();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
        } else {
            // Any other subtype of Admin reaches ArgumentChecker.throwError rather than being
            // silently ignored.
            ArgumentChecker.throwError();
        }
    }

    /**
     * Parses the media response string, rebuilds the activity's image URL list on success and
     * switches between the grid and its empty state. A failed or unreadable response leaves
     * existing items as they are and only calls bindStateViews when there are none.
     */
    private final void applyMediaList() {
        GroupMediaActivity groupMediaActivity = (GroupMediaActivity) this.target;
        String str = (String) this.payload;
        ArrayList arrayList = groupMediaActivity.getItems();
        if (groupMediaActivity.isFinishing() || groupMediaActivity.isDestroyed()) {
            return;
        }
        JSONObject jSONObject = null;
        // Unparsable JSON is swallowed and leaves jSONObject null, which the check below treats
        // the same as success being false.
        try {
            if (str != null && !StringsKt.isBlank(str)) {
                jSONObject = new JSONObject(str);
            }
        } catch (Throwable unused) {
        }
        if (jSONObject != null && jSONObject.optBoolean("success")) {
            // The old items are cleared only after success is confirmed, so a failed reload in
            // this method never empties a list that is already shown.
            arrayList.clear();
            JSONArray optJSONArray = jSONObject.optJSONArray("media");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            int length = optJSONArray.length();
            // Entries that are not objects, or whose image_url is blank or missing, are skipped.
            // With three entries where one lacks image_url, two URLs are kept and the subtitle
            // takes the plural text formatted with 2.
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                String optString = optJSONObject != null ? optJSONObject.optString("image_url", "") : null;
                if (optString == null) {
                    optString = "";
                }
                if (!StringUtils.isBlank(optString)) {
                    arrayList.add(optString);
                }
            }
            TextView textView = groupMediaActivity.titleView;
            String string = null;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("subtitle");
                throw null;
            }
            int size = arrayList.size();
            // Subtitle by count: zero falls back to the group_name intent extra, or to a string
            // resource when that extra is absent; one uses the singular text; two or more format
            // the count into the plural text.
            if (size != 0) {
                if (size != 1) {
                    string = groupMediaActivity.getString(2131956642, Integer.valueOf(arrayList.size()));
                    string.getClass();
                } else {
                    string = groupMediaActivity.getString(2131956643);
                }
            } else {
                string = groupMediaActivity.getIntent().getStringExtra("group_name");
                if (string == null) {
                    string = groupMediaActivity.getString(2131956641);
                    string.getClass();
                }
            }
            textView.setText(string);
            RecyclerView.Adapter adapter = groupMediaActivity.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // An empty result fills the empty layout with an icon, title and message and then
                // animates with the empty layout as the first argument; the non-empty path below
                // passes the recycler first and the empty layout last.
                if (arrayList.isEmpty()) {
                    LinearLayout linearLayout = groupMediaActivity.empty;
                    if (linearLayout != null) {
                        String string2 = groupMediaActivity.getString(2131953337);
                        string2.getClass();
                        String string3 = groupMediaActivity.getString(2131953336);
                        string3.getClass();
                        FtUtils.showEmptyStateSimple(linearLayout, 2131231279, string2, string3);
                        LinearLayout linearLayout2 = groupMediaActivity.empty;
                        if (linearLayout2 != null) {
                            View view = groupMediaActivity.skeleton;
                            if (view != null) {
                                RecyclerView recyclerView = groupMediaActivity.recycler;
                                if (recyclerView != null) {
                                    MediaUtils.animateVisibility(linearLayout2, view, recyclerView);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("skeleton");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                }
                RecyclerView recyclerView2 = groupMediaActivity.recycler;
                if (recyclerView2 != null) {
                    View view2 = groupMediaActivity.skeleton;
                    if (view2 != null) {
                        LinearLayout linearLayout3 = groupMediaActivity.empty;
                        if (linearLayout3 != null) {
                            MediaUtils.animateVisibility(recyclerView2, view2, linearLayout3);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("skeleton");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else if (arrayList.isEmpty()) {
            groupMediaActivity.bindStateViews();
        }
    }

    /**
     * Receives the groups the user can pick while composing a post. A null list is a failed load
     * and shows an error banner; otherwise the list, minus the group the composer belongs to,
     * replaces groupList and the picker is opened.
     */
    private final void applyPostComposerResult() {
                GroupPostComposerActivity host = (GroupPostComposerActivity) target;
                List<GroupItem> result = (List<GroupItem>) payload;
                // The loading flag is cleared before the lifecycle check, so it is reset even when
                // the host is gone.
                host.groupsLoading = false;
                if (host.isFinishing() || host.isDestroyed()) return;
                // groupList keeps its previous value on this path and the picker stays closed.
                if (result == null) {
                    MessageBanner.showError(
                            host, host.getString(2131956673));
                    return;
                }
                ArrayList<GroupItem> filtered = new ArrayList<>();
                // The current group is excluded by id: for groups 4, 7 and 9 with host.groupId 7,
                // the picker gets 4 and 9. An empty or fully excluded result still opens the
                // picker, with no entries.
                for (GroupItem g : result) if (g.groupId != host.groupId) filtered.add(g);
                host.groupList = filtered;
                host.showGroupPicker();
                return;
    }

    /**
     * Takes a join request out of handledRequestIds and, while the screen is alive, shows an error
     * toast. Nothing in the displayed request list changes here.
     */
    private final void applyRequestRemoved() {
        GroupRequestsActivity groupRequestsActivity = (GroupRequestsActivity) this.target;
        app.core.GroupJoinRequest groupRequest = (app.core.GroupJoinRequest) this.payload;
        // The entry is removed from handledRequestIds before the lifecycle check, so the set is updated
        // even when the screen is gone.
        groupRequestsActivity.handledRequestIds.remove(groupRequest.requestId);
        if (groupRequestsActivity.isFinishing() || groupRequestsActivity.isDestroyed()) {
            return;
        }
        String string = groupRequestsActivity.getString(2131954694);
        string.getClass();
        ToastHelper.showError(groupRequestsActivity, string);
    }

    /**
     * Parses the join-request response into GroupJoinRequest rows, refreshes the header count and
     * the adapter, and chooses between the empty, retry and content states.
     */
    private final void applyRequestList() {
                GroupRequestsActivity host = (GroupRequestsActivity) target;
                String json = (String) payload;
                ArrayList<GroupJoinRequest> requests = host.requests;
                if (host.isFinishing() || host.isDestroyed()) return;
                JSONObject body;
                try {
                    if (json != null && !StringsKt.isBlank(json)) {
                        body = new JSONObject(json);
                    } else {
                        body = null;
                    }
                } catch (Throwable e) {
                    body = null;
                }
                // Only a parsed body with success true replaces the list; a failed response leaves
                // requests unchanged and picks a state from whether rows are already loaded.
                if (body != null && body.optBoolean("success")) {
                    requests.clear();
                    JSONArray arr = body.optJSONArray("requests");
                    if (arr == null) arr = new JSONArray();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject o = arr.optJSONObject(i);
                        // Entries that are not objects are skipped. A missing group_name falls
                        // back to a string resource and a missing name to a question mark; missing
                        // numeric fields read as 0 through optInt.
                        if (o != null) {
                            int requestId = o.optInt("request_id");
                            int groupId = o.optInt("group_id");
                            String groupName =
                                    o.optString(
                                            "group_name",
                                            host.getString(2131954490));
                            int userId = o.optInt("user_id");
                            String userName = o.optString("name", "?");
                            String avatar =
                                    DrawableFactory.stringOrField(
                                            userName,
                                            "avatar",
                                            o);
                            // An avatar for which StringsKt.isBlank holds, or the literal text "null", is
                            // stored as null.
                            if (StringsKt.isBlank(avatar) || avatar.equals("null"))
                                avatar = null;
                            // optString with an empty default means a missing message becomes an
                            // empty string rather than null.
                            String requestMessage = o.optString("message", "");
                            requests.add(
                                    new GroupJoinRequest(
                                            requestId,
                                            groupId,
                                            userId,
                                            groupName,
                                            userName,
                                            avatar,
                                            requestMessage));
                        }
                    }
                    // Header by count: zero, one and many each use their own resource; for 4
                    // requests the many-text is formatted with 4.
                    host.headerText.setText(
                            requests.size() == 0
                                    ? host.getString(2131954713)
                                    : (requests.size() == 1
                                    ? host.getString(
                                    2131954712)
                                    : host.getString(
                                    2131954711,
                                    requests.size())));
                    host.adapter.notifyDataSetChanged();
                    // showEmptyState is called on every successful load with whether the rebuilt
                    // list is empty, not only when there are no rows.
                    host.showEmptyState(requests.isEmpty());
                } else {
                    // On failure an empty list gets the retry state; a list that already has rows
                    // keeps showing them through showContent.
                    if (requests.isEmpty()) host.showRetryState();
                    else host.showContent();
                }
                return;
    }

    /**
     * Replaces the channel's member list and redraws it. A null list is ignored, so the members
     * shown before stay on screen.
     */
    private final void applyVoiceMembers() {
        GroupVoiceChannelActivity groupVoiceChannelActivity = (GroupVoiceChannelActivity) this.target;
        List list = (List) this.payload;
        int i = GroupVoiceChannelActivity.requestCode;
        if (groupVoiceChannelActivity.isFinishing() || groupVoiceChannelActivity.isDestroyed() || list == null) {
            return;
        }
        groupVoiceChannelActivity.members = list;
        groupVoiceChannelActivity.refreshView();
    }

    /**
     * Updates the connection banner text for the current voice connection state and, for the state
     * at ordinal 3, posts GroupVoiceChannelTask(host, 1) with a growing delay. While
     * host.retryScheduled is set the banner is not touched at all.
     */
    private final void updateConnectionBanner() {
                GroupVoiceChannelActivity host = (GroupVoiceChannelActivity) target;
                ConnectionState3 state = (ConnectionState3) payload;
                if (host.retryScheduled) return;
                try {
                    // Ordinals 0 to 2 clear hasLeft; 1 and 2 also reset retryCount to 0 while 0
                    // leaves it, so a 3, 0, 3 sequence keeps counting toward the limit.
                    switch (state.ordinal()) {
                        case 0:
                            host.hasLeft = false;
                            host.connectingBanner.setText(
                                    host.getString(
                                            2131962076));
                            break;
                        case 1:
                            host.hasLeft = false;
                            host.retryCount =
                                    0;
                            host.connectingBanner.setText(
                                    host.getString(
                                            2131962080));
                            break;
                        case 2:
                            host.hasLeft = false;
                            host.retryCount =
                                    0;
                            host.connectingBanner.setText(
                                    host.getString(
                                            2131962084));
                            break;
                        // Ordinal 3 allows two delayed tasks. retryCount goes from 0 to 1 with a
                        // 2000 ms delay, then from 1 to 2 with 4000 ms; on the third such update
                        // the count is already 2, so the final text is shown and nothing is
                        // posted.
                        case 3:
                            host.hasLeft = true;
                            if (host.retryCount < 2) {
                                host.retryCount++;
                                host.connectingBanner.setText(
                                        host.getString(
                                                2131962081));
                                host.mainHandler.postDelayed(
                                        new GroupVoiceChannelTask(
                                                host, 1),
                                        2000L
                                                *
                                                host.retryCount);
                            } else
                                host.connectingBanner.setText(
                                        host.getString(
                                                2131962082));
                            break;
                        // An ordinal above 3 throws NoWhenBranchMatchedException inside the try,
                        // so it is caught and logged below and the banner's visibility is left as
                        // it was.
                        default:
                            throw new kotlin.NoWhenBranchMatchedException();
                    }
                    // Reached after each of the four known states, so the banner becomes visible
                    // whether it reports progress, success or the give-up text.
                    host.connectingBanner.setVisibility(
                            View.VISIBLE);
                } catch (Throwable t) {
                    // Any failure while updating the banner is logged with the host's tag and
                    // otherwise ignored.
                    AppHelpers5.logWarning(
                            "updateConnectionBanner: ",
                            t.getMessage(),
                            host.logTag);
                }
                return;
    }

    /**
     * Fills the voice channel settings form from the loaded channel. A null channel is a failed
     * load: an error banner is shown and the activity finishes, so the form is not left empty.
     */
    private final void applyVoiceSettings() {
        GroupVoiceSettingsActivity activity = (GroupVoiceSettingsActivity) this.target;
        app.core.GroupVoiceChannel cfg = (app.core.GroupVoiceChannel) this.payload;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (cfg == null) {
            MessageBanner.showError(activity, activity.getString(2131954760));
            activity.finish();
            return;
        }
        int maxAllowed = cfg.maxUsers;
        // selectedEmoji keeps the channel's emoji on the activity, and the emoji button shows the
        // same value.
        activity.selectedEmoji = cfg.iconEmoji;
        activity.emojiBtn.setText(activity.selectedEmoji);
        activity.nameInput.setText(cfg.channelName);
        activity.descInput.setText(cfg.description);
        // The slider gets the value clamped to 2..50; the label below shows maxUsers as received.
        activity.maxUsersSlider.setValue((float) AppUtils6.coerceInt(maxAllowed, 2, 50));
        // For maxUsers 80 the slider sits at 50 while the label says 80; for 1 the slider sits at
        // 2 and the label says 1.
        activity.maxUsersLabel.setText(activity.getString(2131954768, maxAllowed));
        // This screen has no video or push-to-talk switch; those settings stay as the server holds them.
        int roleIdx = activity.roleNames.indexOf(cfg.allowedRoleMin);
        if (roleIdx < 0) roleIdx = 0;
        activity.roleSpinner.setSelection(roleIdx);
        // Without a password, the hint stays as the layout set it.
        if (cfg.hasPassword) {
            ((TextInputLayout) activity.<TextInputLayout>findViewById(R.id.gvsPasswordInputLayout)).setHint(activity.getString(2131954774));
        }
    }

    /**
     * Applies a hashtag search result: hides the loader, stops the refresh spinner and either
     * replaces the posts and count or, on a null result, shows a fixed subtitle and keeps the
     * posts it had. In both paths the empty layout is filled and faded in when there are no posts,
     * and faded out otherwise. The two empty states differ in icon, texts and the HashtagRetry
     * kind they carry.
     */
    private final void applyHashtagDetail() {
        HashtagDetailActivity hashtagDetailActivity = (HashtagDetailActivity) this.target;
        HashtagDetail hashtagResult = (HashtagDetail) this.payload;
        if (hashtagDetailActivity.isFinishing() || hashtagDetailActivity.isDestroyed()) {
            return;
        }
        // The loader is hidden for both outcomes. The skeleton is optional here and is faded out
        // only when it exists.
        View view = hashtagDetailActivity.loader;
        if (view != null) {
            view.setVisibility(View.GONE);
            LinearLayout linearLayout = hashtagDetailActivity.skeleton;
            if (linearLayout != null) {
                AppUtils.fadeOut(linearLayout);
            }
            SwipeRefreshLayout swipeRefreshLayout = hashtagDetailActivity.swipe;
            if (swipeRefreshLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("swipe");
                throw null;
            }
            // Refreshing stops before the null check, so a failed search also ends a
            // pull-to-refresh gesture.
            swipeRefreshLayout.setRefreshing(false);
            ArrayList arrayList = hashtagDetailActivity.posts;
            if (hashtagResult != null) {
                arrayList.clear();
                arrayList.addAll(hashtagResult.posts);
                TextView textView = hashtagDetailActivity.subtitleView;
                if (textView != null) {
                    textView.setText(hashtagDetailActivity.getString(2131956674, Integer.valueOf(hashtagResult.count)));
                    // currentOffset is set to -1 on each successful full load and left unchanged
                    // on the failure path.
                    hashtagDetailActivity.currentOffset = -1;
                    RecyclerView recyclerView = hashtagDetailActivity.recycler;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    // The adapter is read from the recycler and may be absent; then only the data
                    // list changes and no refresh is sent.
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (arrayList.isEmpty()) {
                        LinearLayout linearLayout2 = hashtagDetailActivity.empty;
                        if (linearLayout2 != null) {
                            // The empty state for a successful search with no posts formats the
                            // tag into its title and carries HashtagRetry kind 1; the failure path
                            // below uses icon 0, no message text and kind 0.
                            app.core.FileTransferUtils.showEmptyState(linearLayout2, 2131231088, hashtagDetailActivity.getString(2131956669, hashtagDetailActivity.tag), hashtagDetailActivity.getString(2131956667), hashtagDetailActivity.getString(2131956668), new HashtagRetry(hashtagDetailActivity, 1), 32);
                            LinearLayout linearLayout3 = hashtagDetailActivity.empty;
                            if (linearLayout3 != null) {
                                AppUtils.fadeIn(linearLayout3);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("empty");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    LinearLayout linearLayout4 = hashtagDetailActivity.empty;
                    if (linearLayout4 != null) {
                        AppUtils.fadeOut(linearLayout4);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("subtitleView");
                throw null;
            }
            // A null result is the failure path: the subtitle gets a fixed text and the posts list
            // is kept, so earlier results stay visible.
            TextView textView2 = hashtagDetailActivity.subtitleView;
            if (textView2 != null) {
                textView2.setText(hashtagDetailActivity.getString(2131956673));
                if (arrayList.isEmpty()) {
                    LinearLayout linearLayout5 = hashtagDetailActivity.empty;
                    if (linearLayout5 != null) {
                        app.core.FileTransferUtils.showEmptyState(linearLayout5, 0, hashtagDetailActivity.getString(2131956671, hashtagDetailActivity.tag), null, hashtagDetailActivity.getString(me.velrator.friendstime.R.string.retry), new HashtagRetry(hashtagDetailActivity, 0), 12);
                        LinearLayout linearLayout6 = hashtagDetailActivity.empty;
                        if (linearLayout6 != null) {
                            AppUtils.fadeIn(linearLayout6);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                    throw null;
                }
                LinearLayout linearLayout7 = hashtagDetailActivity.empty;
                if (linearLayout7 != null) {
                    AppUtils.fadeOut(linearLayout7);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("subtitleView");
            throw null;
        }
        // A null loader throws before any other view is touched, so neither the success nor the
        // failure path runs.
        Intrinsics.throwUninitializedPropertyAccessException("loader");
        throw null;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        Object obj2 = this.payload;
        switch (this.taskType) {
            // Runs the action only while the hosting activity is alive; cases 17, 20 and 22 apply
            // the same guard for their own activity types.
            case 0:
                GroupExtrasSection sendButtonController = (GroupExtrasSection) obj;
                Action function0 = (Action) obj2;
                Activity activity = sendButtonController.activity;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                function0.invoke();
                return;
            // Applies a new GIF search query, which is stored first. Traced: cat on tab 0 loads
            // one search URL with both flags false; an empty query on tab 0 loads the defaults; an
            // empty query on tab 2 calls onTabChanged; cat on tab 2 selects tab 1 and returns
            // without loading here.
            case 1:
                GifPickerSheet ftuiDialogHolder = (GifPickerSheet) obj;
                String str5 = (String) obj2;
                ftuiDialogHolder.query = str5;
                if (str5.length() <= 0 || ftuiDialogHolder.selectedTab != 2) {
                    if (ftuiDialogHolder.selectedTab == 2) {
                        ftuiDialogHolder.onTabChanged();
                        return;
                    } else if (str5.length() == 0) {
                        ftuiDialogHolder.loadDefaultGifs();
                        return;
                    } else {
                        ftuiDialogHolder.loadGifs(CollectionsKt.listOf(ftuiDialogHolder.buildSearchUrl(str5)), false, false);
                        return;
                    }
                }
                TabLayout tabLayout = ftuiDialogHolder.tabs;
                if (tabLayout != null) {
                    // getTabAt returns null for a missing index; then the branch returns without
                    // selecting or loading anything.
                    TabLayout.Tab tab = tabLayout.getTabAt(1);
                    if (tab != null) {
                        tab.select();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tabs");
                throw null;
            // Shows the daily bonus dialog and updates the balance only when coins were just
            // awarded. A null result, an already-claimed day or a coinsAwarded of 0 or less leave
            // the sheet unchanged.
            case 2:
                DailyBonusResult dailyBonusResult = (DailyBonusResult) obj;
                GiftPickerSheet taskDispatcher = (GiftPickerSheet) obj2;
                if (dailyBonusResult != null) {
                    int i3 = dailyBonusResult.coins;
                    int i4 = dailyBonusResult.coinsAwarded;
                    if (!dailyBonusResult.alreadyClaimed && i4 > 0) {
                        Context context = taskDispatcher.getContext();
                        if (context != null) {
                            // The dialog is built only when the sheet still has a context; the
                            // balance update below runs either way. The awarded amount is shown
                            // with a plus sign, e.g. +15 and the coin emoji for coinsAwarded 15.
                            View inflate = taskDispatcher.getLayoutInflater().inflate(R.layout.dialog_daily_bonus, (ViewGroup) null);
                            ((TextView) inflate.findViewById(2131362626)).setText("+" + i4 + " 🪙");
                            int i6 = dailyBonusResult.streakDay;
                            String streakText;
                            // Streak text: day 1 uses its own resource; days 2 to 6 get one flame
                            // before their formatted label; any other value, such as 7 or 30, gets
                            // two flames and a different resource.
                            if (i6 == 1) {
                                streakText = context.getString(2131954563);
                            } else {
                                String streakLabel;
                                String streakPrefix;
                                if (2 <= i6 && i6 < 7) {
                                    streakLabel = context.getString(2131954565, Integer.valueOf(i6));
                                    streakPrefix = "🔥 ";
                                } else {
                                    streakLabel = context.getString(2131954564, Integer.valueOf(i6));
                                    streakPrefix = "🔥🔥 ";
                                }
                                streakText = StringUtil.concat(streakPrefix, streakLabel);
                            }
                            streakText.getClass();
                            ((TextView) inflate.findViewById(2131362628)).setText(streakText);
                            ((TextView) inflate.findViewById(2131362624)).setText(context.getString(2131954557, GiftPickerSheet.formatCount(i3)) + " 🪙");
                            // The window background is made transparent so only the inflated
                            // layout's own drawing shows around the dialog.
                            Dialog create = new AlertDialog.Builder(context).setView(inflate).setCancelable(true).create();
                            Window window = create.getWindow();
                            if (window != null) {
                                window.setBackgroundDrawableResource(android.R.color.transparent);
                            }
                            ((MaterialButton) inflate.findViewById(2131362625)).setOnClickListener(new ClickDispatcher4(22, create));
                            TextView textView = (TextView) inflate.findViewById(2131362627);
                            // The view starts at 20% of its size and grows to full size over 500
                            // ms with an overshoot of 2.0; the animation starts just before the
                            // dialog is shown.
                            textView.setScaleX(0.2f);
                            textView.setScaleY(0.2f);
                            textView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500L).setInterpolator(new OvershootInterpolator(2.0f)).start();
                            create.show();
                        }
                        // The new balance is stored with balanceKnown set, then written into
                        // balanceView. A missing balanceView throws after the dialog has already
                        // been shown.
                        taskDispatcher.balance = i3;
                        taskDispatcher.balanceKnown = true;
                        TextView textView2 = taskDispatcher.balanceView;
                        if (textView2 != null) {
                            textView2.setText(GiftPickerSheet.formatCount(i3));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("balanceView");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            // Receives the gift catalogue. The loader is hidden for both outcomes; a list replaces
            // gifts and refreshes the adapter, while null shows an error toast only when the sheet
            // still has a context to read the text from.
            case 3:
                GiftPickerSheet taskDispatcher2 = (GiftPickerSheet) obj;
                List list7 = (List) obj2;
                View view = taskDispatcher2.loader;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view.setVisibility(View.GONE);
                if (list7 != null) {
                    taskDispatcher2.gifts = list7;
                    taskDispatcher2.getAdapter().notifyDataSetChanged();
                    return;
                }
                Context context2 = taskDispatcher2.getContext();
                Context context3 = taskDispatcher2.getContext();
                if (context3 != null) {
                    String string = context3.getString(2131954554);
                    if (string != null) {
                        ToastHelper.showError(context2, string);
                        return;
                    }
                }
                return;
            // Result of the gratitude list load. loading is cleared before the lifecycle check.
            // Null sets error and lets updateEmptyState show it; a list clears error, replaces
            // items, passes them to saveGratitudeCache and then redraws list and empty state.
            case 4:
                GratitudeActivity gratitudeActivity = (GratitudeActivity) obj;
                List list8 = (List) obj2;
                gratitudeActivity.loading = false;
                if (gratitudeActivity.isFinishing() || gratitudeActivity.isDestroyed()) {
                    return;
                }
                if (list8 == null) {
                    gratitudeActivity.error = true;
                    gratitudeActivity.updateEmptyState();
                    return;
                }
                gratitudeActivity.error = false;
                gratitudeActivity.items = list8;
                AppUtils.saveGratitudeCache(gratitudeActivity, list8);
                gratitudeActivity.updateList();
                gratitudeActivity.updateEmptyState();
                return;
            // Result of saving a gratitude entry. The saved entry goes in front: with entries [b,
            // c], entries becomes [saved, b, c] and that list goes to saveGratitudeEntries. The
            // ft_gratitude draft is removed and the input and mood reset only on success, so a
            // failed save keeps what the user wrote.
            case 5: {
                GratitudeActivity host = (GratitudeActivity) target;
                GratitudeEntry saved = (GratitudeEntry) payload;
                // The queued flag is cleared before the lifecycle check, so it is reset even if
                // the result arrives after the host closed.
                host.refreshQueued = false;
                if (host.isFinishing() || host.isDestroyed()) break;
                if (saved == null) {
                    MessageBanner.showError(
                            host, host.getString(2131954609));
                    break;
                }
                List combined =
                        CollectionsKt.plus(
                                CollectionsKt.listOf(saved), host.entries);
                host.entries = combined;
                AppHelpers3.saveGratitudeEntries(host, combined);
                host
                        .getSharedPreferences("ft_gratitude", Context.MODE_PRIVATE)
                        .edit()
                        .remove("compose_draft")
                        .apply();
                TextView input = host.input;
                input.setText("");
                host.selectedMood = 0;
                host.updateMoodButtons();
                MessageBanner.showSuccess(
                        host, host.getString(2131954610));
                host.updateStreak();
                host.renderEntries();
                break;
            }
            // Reports a failed chat settings request: hides the loader and shows an error toast
            // with the exception's message formatted into a string resource.
            case 6:
                GroupChatSettingsActivity groupChatSettingsActivity = (GroupChatSettingsActivity) obj;
                Exception exc = (Exception) obj2;
                View view2 = groupChatSettingsActivity.loader;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view2.setVisibility(View.GONE);
                String string4 = groupChatSettingsActivity.getString(2131954428, exc.getMessage());
                string4.getClass();
                ToastHelper.showError(groupChatSettingsActivity, string4);
                return;
            // Merges newly arrived comments into the sheet. The branch stops when the fragment is
            // detached or has no view, and when filterNew returns nothing, in which case no redraw
            // happens.
            case 7: {
                GroupCommentsSheet self = (GroupCommentsSheet) target;
                List captured = (List) payload;
                if (!self.isAdded() || self.getView() == null) break;
                ArrayList newItems =
                        AppContextHolder.filterNew(self.comments, captured);
                if (newItems.isEmpty()) break;
                List combined =
                        CollectionsKt.plus(self.comments, newItems);
                ArrayList sorted =
                        ProfileRowBinder.sortAndGroupComments(combined, false);
                // comments is cleared and refilled in place rather than reassigned, so every
                // holder of that list object sees the merged, grouped order.
                self.comments.clear();
                self.comments.addAll(sorted);
                TextView commentsTitleTv = self.statusText;
                commentsTitleTv.setText(
                        commentsTitleTv
                                .getContext()
                                .getString(2131956662, self.comments.size()));
                // adapterHolder is optional; when set it receives the new total comment count.
                if (self.adapterHolder != null)
                    self.adapterHolder.invoke(self.comments.size());
                self.getAdapter().notifyDataSetChanged();
                break;
            }
            // Result of loading a further page of comments into the sheet, with pending tracking
            // the paging state.
            case 8: {
                GroupCommentsSheet self = (GroupCommentsSheet) target;
                CommentResult captured = (CommentResult) payload;
                if (!self.isAdded() || self.getView() == null) break;
                MessageFilterState p = self.pending;
                ArrayList g = self.comments;
                // A null result is a failed page: loading is cleared, the footer is set with the
                // flags true and false, and an error banner appears if a context is still
                // available.
                if (captured == null) {
                    p.loading = false;
                    self.getAdapter().setFooterState(true, false);
                    Context context = self.getContext();
                    if (context != null)
                        MessageBanner.showError(
                                context, self.getString(2131962245));
                    break;
                }
                p.updateFrom(captured);
                ArrayList newItems =
                        AppContextHolder.filterNew(g, captured.items);
                // A page with no new items ends paging by setting hasMore false. New items are
                // merged, sorted with SortComparator3(2) and then passed through
                // sortAndGroupComments before replacing the list.
                if (newItems.isEmpty()) p.hasMore = false;
                if (!newItems.isEmpty()) {
                    List merged =
                            CollectionsKt.sortedWith(
                                    CollectionsKt.plus(g, newItems),
                                    new SortComparator3(2));
                    ArrayList sorted =
                            ProfileRowBinder.sortAndGroupComments(merged, false);
                    g.clear();
                    g.addAll(sorted);
                    TextView commentsTitleTv = self.statusText;
                    commentsTitleTv.setText(
                            commentsTitleTv
                                    .getContext()
                                    .getString(
                                            2131956662, g.size()));
                }
                // The footer state is taken from hasMore after updateFrom and the empty check, so
                // a page that added nothing passes false.
                self.getAdapter().setFooterState(p.hasMore, false);
                self.getAdapter().notifyDataSetChanged();
                break;
            }
            // Applies the group overview; the section chips and the group flags both come from the
            // same object. A null overview is ignored here, while case 11 calls both methods with
            // null itself for non-members.
            case 9: {
                GroupDetailActivity host = (GroupDetailActivity) target;
                GxOverview detailState = (GxOverview) payload;
                if (host.isFinishing() || host.isDestroyed() || detailState == null) break;
                host.buildSectionChips(detailState);
                host.applyGroupFlags(detailState);
                break;
            }
            // Result of a join request. The join button is re-enabled first. ok with pending marks
            // the request as waiting and refreshes the join buttons when a group is loaded; ok
            // without pending reloads the whole group; anything else shows an error. A server
            // message wins over each fallback text.
            case 10: {
                GroupDetailActivity host = (GroupDetailActivity) target;
                GroupJoinResult result = (GroupJoinResult) payload;
                if (host.isFinishing() || host.isDestroyed()) break;
                View joinV = host.joinBtn;
                joinV.setEnabled(true);
                if (result.ok && result.pending) {
                    host.joinRequested = true;
                    MessageBanner.showSuccess(
                            host,
                            result.message != null
                                    ? result.message
                                    : host.getString(2131953627));
                    if (host.groupState != null)
                        host.updateJoinButtons(host.groupState);
                } else if (result.ok) {
                    MessageBanner.showSuccess(
                            host,
                            result.message != null
                                    ? result.message
                                    : host.getString(2131954643));
                    host.loadGroup();
                } else {
                    MessageBanner.showError(
                            host,
                            result.message != null
                                    ? result.message
                                    : host.getString(2131962245));
                }
                break;
            }
            // Applies a full group load. On failure only an error banner appears, plus a retry
            // empty state when no group was loaded before. On success it binds header, cover,
            // composer, member chips and the first page of posts, resets paging state, starts the
            // member-only goal and overview loads and, once per host, the welcome request.
            case 11: {
                GroupDetailActivity host = (GroupDetailActivity) target;
                GroupBundle newState = (GroupBundle) payload;
                if (host.isFinishing() || host.isDestroyed()) break;
                SwipeRefreshLayout swipeV = host.swipeRefresh;
                // The refresh spinner stops before the null check, so it ends for both outcomes.
                swipeV.setRefreshing(false);
                if (newState == null) {
                    MessageBanner.showError(
                            host, host.getString(2131954650));
                    // An earlier successful load keeps its views; only a failure with no
                    // groupState replaces the posts area with the empty state and its retry
                    // action, GroupDetailAction2 kind 7.
                    if (host.groupState == null) {
                        host.postsContainer.removeAllViews();
                        EmptyStateView emptyV = new EmptyStateView(host, null, 6);
                        emptyV.setLayoutParams(
                                new LinearLayout.LayoutParams(-1, -2));
                        emptyV.showState(
                                2131231317,
                                host.getString(2131954669),
                                host.getString(2131954633),
                                host.getString(2131954689),
                                new GroupDetailAction2(host, 7));
                        host.postsContainer.addView(emptyV);
                        host.animateFadeIn(emptyV, 0L);
                    }
                    break;
                }
                // groupState is replaced first, so join buttons and the feed rows built below read
                // the new group.
                host.groupState = newState;
                HashSet<Integer> seenPostIds = host.visiblePostIds;
                HashMap<Integer, GroupPost> incoming = host.postCache;
                GroupData group = newState.group;
                ArrayList<UserRef> members = newState.members;
                ArrayList<GroupPost> rawPosts = newState.posts;
                host.titleView.setText(group.name);
                host.nameView.setText(group.name);
                host
                        .<ImageButton>findViewById(R.id.backBtn1)
                        .setVisibility(View.VISIBLE);
                host.membersCountView.setText(
                        host.getString(
                                2131954654, group.membersCount));
                // Privacy text: private and secret each have their own resource; any other value,
                // such as public, uses the third one.
                host.privacyView.setText(
                        host.getString(
                                group.privacy.equals("private")
                                        ? 2131954678
                                        : (group.privacy.equals("secret")
                                        ? 2131954680
                                        : 2131954679)));
                // A blank description is replaced by a placeholder resource before the optional
                // rules paragraph is appended.
                StringBuilder groupDescSb = new StringBuilder();
                groupDescSb.append(
                        StringsKt.isBlank(group.description)
                                ? host.getString(2131954670)
                                : group.description);
                // The rules get their own labelled paragraph only when StringsKt.isBlank does not hold for
                // them; the description always takes the first part.
                if (!StringsKt.isBlank(group.rules))
                    groupDescSb.append("\n\n")
                            .append(host.getString(2131954691))
                            .append("\n")
                            .append(group.rules);
                host.descView.setText(groupDescSb.toString());
                String rawCover = group.image;
                // The cover prefers image and falls back to cover. When neither is usable,
                // the fixed placeholder resource is shown.
                if (rawCover == null || StringsKt.isBlank(rawCover)) rawCover = group.cover;
                if (rawCover != null && !StringsKt.isBlank(rawCover)) {
                    coil.ImageLoader loader = coil.Coil.imageLoader(host);
                    coil.request.ImageRequest.Builder req = new coil.request.ImageRequest.Builder(host);
                    req.data(rawCover);
                    req.target(host.groupAvatar);
                    req.crossfade(180);
                    req.placeholder(2131230925);
                    req.error(2131230925);
                    // The cover request is capped at 1080 by 1080 and uses the same placeholder
                    // for loading and error as the fallback in the else branch.
                    req.size(1080, 1080);
                    coil.request.ImageRequest coverReq = req.build();
                    loader.enqueue(coverReq);
                } else {
                    host.groupAvatar.setImageResource(2131230925);
                }
                // Join buttons are refreshed from the new state before the member-only composer
                // and voice button are toggled.
                host.updateJoinButtons(newState);
                host.composerWrap.setVisibility(
                        group.isMember ? View.VISIBLE : View.GONE);
                // The composer avatar starts as the default drawable; the user's picture is loaded
                // over it only when a profile picture is set.
                host.composerAvatar.setImageResource(2131230850);
                String profilePic = host.session.getProfilePic();
                if (profilePic != null && !StringsKt.isBlank(profilePic)) {
                    String avatarUrlStr =
                            host.session.getProfilePicUrl();
                    AppUtils6.loadAvatar(host.composerAvatar, avatarUrlStr);
                }
                // The voice button, like the composer, is visible only to members.
                host.voiceBtn.setVisibility(
                        group.isMember ? View.VISIBLE : View.GONE);
                // Member chips are rebuilt from scratch on each load; with no members the whole
                // section is hidden.
                if (!members.isEmpty()) {
                    host.membersWrap.setVisibility(View.VISIBLE);
                    host.membersContainer.removeAllViews();
                    for (UserRef gm : members) {
                        View chip =
                                LayoutInflater.from(host)
                                        .inflate(
                                                R.layout.item_online_friend_chip,
                                                host.membersContainer,
                                                false);
                        ShapeableImageView chipAv = chip.findViewById(R.id.chipAvatar);
                        TextView chipName = chip.findViewById(R.id.chipName);
                        chipAv.setImageResource(2131230850);
                        if (gm.avatarUrl != null && !StringsKt.isBlank(gm.avatarUrl))
                            AppUtils6.loadAvatar(
                                    chipAv, gm.avatarUrl);
                        // The chip shows the first space-separated word of the name: Ana Lopez
                        // gives Ana.
                        String firstName =
                                (String)
                                        CollectionsKt.firstOrNull(
                                                StringsKt.split(
                                                        gm.name,
                                                        new String[] {" "},
                                                        false, 0));
                        // When the CollectionsKt.firstOrNull result is null, the chip shows the username instead.
                        if (firstName == null) firstName = gm.username;
                        chipName.setText(firstName);
                        chip.setOnClickListener(
                                new ClickHandler4(host, gm, 21));
                        host.membersContainer.addView(chip);
                    }
                } else {
                    host.membersWrap.setVisibility(View.GONE);
                }
                // Every full load discards the previous page state: container views, the position
                // map, the post cache, the visible posts, the unfiltered copy in filterChips and
                // the page cursor, so paging restarts from this first page.
                host.postsContainer.removeAllViews();
                host.itemsByPosition.clear();
                incoming.clear();
                host.posts.clear();
                host.filterChips.clear();
                host.filterChips.addAll(rawPosts);
                host.pageCursor = null;
                // Every raw post is cached by id, but only posts passing matchesFilter become feed
                // rows. With 20 posts of which 5 match, postCache holds 20 and posts holds 5.
                for (GroupPost post : rawPosts) {
                    incoming.put(post.id, post);
                    if (host.matchesFilter(post))
                        host.posts.add(host.toFeedPost(post, newState));
                }
                // The adapter exists only after a previous load built the list, so on the first
                // load the rows are shown by setAdapter below instead.
                if (host.adapter != null) host.adapter.notifyDataSetChanged();
                // loadSerial grows on every full load; loadingPosts and nextLoadTime are reset
                // together with it.
                host.loadSerial++;
                host.loadingPosts = false;
                host.nextLoadTime = 0L;
                // visiblePostIds is rebuilt from this page only, and loadedCount takes the raw
                // size rather than the filtered one.
                seenPostIds.clear();
                for (GroupPost post : rawPosts) seenPostIds.add(post.id);
                host.loadedCount = rawPosts.size();
                // More pages are expected only for members with a full page: 20 posts gives true,
                // 19 gives false, and a non-member gets false at any count.
                host.hasMorePosts = group.isMember && rawPosts.size() >= 20;
                // With no posts, members get an empty state with an action, GroupDetailAction2
                // kind 9; non-members get one without a button.
                if (rawPosts.isEmpty()) {
                    EmptyStateView emptyV = new EmptyStateView(host, null, 6);
                    emptyV.setLayoutParams(
                            new LinearLayout.LayoutParams(-1, -2));
                    if (group.isMember)
                        emptyV.showState(
                                2131231280,
                                host.getString(2131954677),
                                host.getString(2131954675),
                                host.getString(2131954674),
                                new GroupDetailAction2(host, 9));
                    else
                        emptyV.showState(
                                2131231280,
                                host.getString(2131954677),
                                group.isMember
                                        ? host.getString(2131954676)
                                        : host.getString(2131953644),
                                null,
                                null);
                    host.postsContainer.addView(emptyV);
                    host.animateFadeIn(emptyV, 0L);
                } else {
                    // buildFilterBar may return null; when present, the bar is added above the
                    // list in postsContainer.
                    View filterBar = host.buildFilterBar();
                    if (filterBar != null) host.postsContainer.addView(filterBar);
                    RecyclerView rv = host.recyclerView;
                    // The RecyclerView and its adapter are created once and kept on the host.
                    // On later loads the same view is re-added. It can be re-added because
                    // removeAllViews above has already detached it from postsContainer.
                    if (rv == null) {
                        // The group feed has no composer row of its own (the screen has its composer
                        // section), so no composer listener and no header row; likes go through the
                        // group endpoint (GroupDetailHandler mode 3) and each bound row gets its group
                        // labels (GroupDetailHandler's row binding).
                        FeedAdapter adapter = new FeedAdapter(host, host.posts, host.feedClient, host.session, null);
                        adapter.hasHeader = false;
                        adapter.reactionHandler = new GroupDetailHandler(host, 3);
                        adapter.onItemBound = new GroupDetailHandler(host, 4);
                        RecyclerView newRv = new RecyclerView(host);
                        newRv.setLayoutManager(new LinearLayoutManager(host));
                        newRv.setNestedScrollingEnabled(false);
                        // Item animations are off, nested scrolling is disabled and overscroll is
                        // set to never (mode 2); the list matches the parent's width and wraps its
                        // height.
                        newRv.setItemAnimator(null);
                        newRv.setOverScrollMode(2);
                        newRv.setLayoutParams(
                                new LinearLayout.LayoutParams(-1, -2));
                        newRv.setAdapter(adapter);
                        host.adapter = adapter;
                        host.recyclerView = newRv;
                        rv = newRv;
                    }
                    host.postsContainer.addView(rv);
                }
                // The counter is bumped before it is captured. Each full load therefore hands its
                // goal and overview callbacks a number no earlier load used. A callback from an
                // older load carries a smaller number than host.pageOffset.
                host.pageOffset++;
                int thisPage = host.pageOffset;
                // Non-members get no extras and no access and both views are built from null;
                // members start the goal load, only when an auth token exists, and the overview
                // load, each tagged with thisPage.
                if (!group.isMember) {
                    host.hasExtras = false;
                    host.hasAccess = false;
                    host.buildSectionChips(null);
                    host.applyGroupFlags(null);
                } else {
                    String authToken = host.session.getAuthToken();
                    if (authToken != null)
                        NetGoalsUi.loadGoal(
                                host,
                                authToken,
                                "group",
                                host.groupId,
                                (LinearLayout) host.membersWrap,
                                new GroupDetailProvider(host, thisPage, 1));
                    host.extrasClient.loadOverview(
                            host.groupId,
                            new GroupDetailCallback2(host, thisPage, 1));
                }
                // loadingMore works as a once-per-host guard for the welcome request. It is
                // set before the request and never cleared here, so later reloads skip this block.
                if (!host.loadingMore && group.isMember) {
                    // The group creator skips the welcome request; a creatorId of 0 or less counts
                    // as no creator, so every member is treated as a non-owner.
                    boolean isOwner =
                            group.creatorId > 0 && group.creatorId == host.session.getUserId();
                    if (!isOwner) {
                        SharedPreferences swp;
                        // When the preferences cannot be opened the case ends here, before
                        // loadingMore is set, so a later load tries again.
                        try {
                            swp =
                                    host.getSharedPreferences(
                                            "ft_group_welcome", Context.MODE_PRIVATE);
                        } catch (Exception ignored) {
                            break;
                        }
                        host.loadingMore = true;
                        // The seen key is built from the user id and the group id with the given
                        // prefix and separator, giving one flag per user and group.
                        String wKey =
                                CommonUtils.concatIntsAndStrings(
                                        host.session.getUserId(),
                                        host.groupId,
                                        "seen_",
                                        "_");
                        // The request is built only while the seen flag is false and an auth token
                        // exists.
                        if (!swp.getBoolean(wKey, false)) {
                            String wToken = host.session.getAuthToken();
                            if (wToken != null) {
                                Request wr;
                                try {
                                    wr =
                                            new Request.Builder()
                                                    .url(
                                                            "https://social.example/ajax/api_group.php?action=welcome&group_id="
                                                                    + host.groupId)
                                                    .header("Authorization", "Bearer " + wToken)
                                                    .get()
                                                    .build();
                                } catch (Exception ignored) {
                                    // loadingMore is already set at this point, so a request that
                                    // fails to build is not retried during this host's
                                    // lifetime.
                                    break;
                                }
                                // The call is enqueued on the default client; TaggedHolder kind 5
                                // receives the host, the preferences, the key and the group name,
                                // while this branch itself only reads the flag.
                                HttpClientProvider2.INSTANCE
                                        .getDefaultClient(host)
                                        .newCall(wr)
                                        .enqueue(
                                                new TaggedHolder(
                                                        host, swp, wKey, group.name, 5));
                            }
                        }
                    }
                }
                break;
            }
            // Same flow as case 10 for joining with a link token, except that a direct join clears
            // joinToken and shows the fixed success text instead of any server message.
            case 12: {
                GroupDetailActivity host = (GroupDetailActivity) target;
                GroupLinkJoinResult captured = (GroupLinkJoinResult) payload;
                if (host.isFinishing() || host.isDestroyed()) break;
                View joinV = host.joinBtn;
                joinV.setEnabled(true);
                if (captured.ok && captured.pending) {
                    host.joinRequested = true;
                    MessageBanner.showSuccess(
                            host,
                            captured.message != null
                                    ? captured.message
                                    : host.getString(2131953627));
                    if (host.groupState != null)
                        host.updateJoinButtons(host.groupState);
                } else if (captured.ok) {
                    host.joinToken = null;
                    MessageBanner.showSuccess(
                            host,
                            host.getString(2131954643));
                    host.loadGroup();
                } else {
                    MessageBanner.showError(
                            host,
                            captured.message != null
                                    ? captured.message
                                    : host.getString(2131962245));
                }
                break;
            }
            case 13:
                // Reports a failed events action: while the screen is alive, an error toast is
                // shown and the callback receives false. When the screen is gone the callback is
                // not invoked at all.
                GroupEventsActivity groupEventsActivity = (GroupEventsActivity) obj;
                GroupApiCallback groupApiCallback = (GroupApiCallback) obj2;
                if (groupEventsActivity.isFinishing() || groupEventsActivity.isDestroyed()) {
                    return;
                }
                String string15 = groupEventsActivity.getString(2131954481);
                string15.getClass();
                ToastHelper.showError(groupEventsActivity, string15);
                groupApiCallback.invoke(Boolean.FALSE);
                return;
            // Parses the events response into EventDetails rows and chooses between the list, its
            // empty state and the no-group state.
            case 14: {
                GroupEventsActivity host = (GroupEventsActivity) target;
                String json = (String) payload;
                ArrayList<Object> items = host.getItems();
                if (host.isFinishing() || host.isDestroyed()) break;
                JSONObject body;
                try {
                    // A null payload, a payload for which StringsKt.isBlank holds, and unparsable JSON all
                    // lead to null. Together with success being false, each keeps the current list
                    // untouched.
                    if (json != null && !StringsKt.isBlank(json)) {
                        body = new JSONObject(json);
                    } else {
                        body = null;
                    }
                } catch (Throwable e) {
                    body = null;
                }
                if (body != null && body.optBoolean("success")) {
                    items.clear();
                    JSONArray arr = body.optJSONArray("events");
                    if (arr == null) arr = new JSONArray();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject o = arr.optJSONObject(i);
                        // Entries that are not objects are skipped; a missing title uses a string
                        // resource, missing text fields become empty strings and missing numbers
                        // 0.
                        if (o != null) {
                            String title =
                                    o.optString(
                                            "title",
                                            host.getString(2131954483));
                            String description = o.optString("description", "");
                            String eventDate =
                                    DrawableFactory.stringOrFieldDefault(
                                            description, o, "event_date", "");
                            String location = o.optString("location", "");
                            String creatorName =
                                    DrawableFactory.stringOrFieldDefault(
                                            location, o, "creator_name", "");
                            // my_status becomes null when the key is absent or holds JSON null,
                            // since JSONObject.isNull is true for both; otherwise its string value
                            // is kept.
                            items.add(
                                    new EventDetails(
                                            o.optInt("id"),
                                            o.optInt("going_count", 0),
                                            title,
                                            description,
                                            eventDate,
                                            location,
                                            creatorName,
                                            o.isNull("my_status")
                                                    ? null
                                                    : o.optString(
                                                    "my_status", null)));
                        }
                    }
                    // With zero events the subtitle shows the group_name extra, or a fallback when
                    // that extra is absent. One event gets the singular text; two or more get the
                    // count, for example 3.
                    // The subtitle is the header's second line (R.id.header_subtitle of muted_header).
                    ((TextView) host.findViewById(R.id.muted_header).findViewById(R.id.header_subtitle)).setText(
                            items.size() == 0
                                    ?
                                    (host
                                            .getIntent()
                                            .getStringExtra("group_name")
                                            != null
                                            ? host
                                            .getIntent()
                                            .getStringExtra("group_name")
                                            : host.getString(
                                            2131954490))
                                    : (items.size() == 1
                                    ? host.getString(
                                    2131954493)
                                    : host.getString(
                                    2131954487,
                                    items.size())));
                    host.adapter.notifyDataSetChanged();
                    // An empty list gets the empty state whose action runs GroupEventsAction kind
                    // 1; the lambda returns Unit as the Kotlin callback type requires.
                    if (items.isEmpty())
                        host.showEmptyState(
                                2131231281,
                                host.getString(2131954478),
                                host.getString(2131954477),
                                host.getString(2131954484),
                                () -> { new GroupEventsAction(host, 1).invoke(); return kotlin.Unit.INSTANCE; });
                    else host.showList();
                } else {
                    // Failure keeps events already shown; only an empty list switches to the
                    // no-group state.
                    if (items.isEmpty())
                        host.showNoGroupState();
                    else host.showList();
                }
                break;
            }
            // The button is re-enabled before the lifecycle check, so it is usable again even when
            // the toast is skipped.
            case 15:
                MaterialButton materialButton = (MaterialButton) obj;
                GroupEventsActivity groupEventsActivity3 = (GroupEventsActivity) obj2;
                materialButton.setEnabled(true);
                if (groupEventsActivity3.isFinishing() || groupEventsActivity3.isDestroyed()) {
                    return;
                }
                String string18 = groupEventsActivity3.getString(2131954481);
                string18.getClass();
                ToastHelper.showError(groupEventsActivity3, string18);
                return;
            // Cases 16, 19, 21 and 23 to 28 delegate to the private methods above, which read
            // target and payload themselves.
            case 16:
                applyExpensesResult();
                return;
            case 17:
                Activity activity2 = (GroupExtrasActivity) obj;
                Action function02 = (Action) obj2;
                int i16 = GroupExtrasActivity.requestCode;
                if (activity2.isFinishing() || activity2.isDestroyed()) {
                    return;
                }
                function02.invoke();
                return;
            // Invite list result. null is a failed load: an empty list shows the retry empty
            // state, ContextSupplier kind 15, otherwise current invites stay. A list replaces
            // invites in place, then adapter, subtitle and empty state are refreshed.
            case 18: {
                GroupInvitesActivity host = (GroupInvitesActivity) target;
                List parsed = (List) payload;
                if (host.isFinishing() || host.isDestroyed()) break;
                if (parsed == null) {
                    if (host.invites.isEmpty())
                        host.showEmptyState(
                                2131231317,
                                host.getString(2131954718),
                                host.getString(2131965439),
                                host.getString(2131954724),
                                () -> { new ContextSupplier(15, host).invoke(); return kotlin.Unit.INSTANCE; });
                    else host.showList();
                    break;
                }
                host.invites.clear();
                host.invites.addAll(parsed);
                host.adapter.notifyDataSetChanged();
                host.updateSubtitle();
                host.updateEmptyState();
                break;
            }
            case 19:
                applyMediaList();
                return;
            case 20:
                Activity activity3 = (GroupPlainChatActivity) obj;
                Action function03 = (Action) obj2;
                if (activity3.isFinishing() || activity3.isDestroyed()) {
                    return;
                }
                function03.invoke();
                return;
            case 21:
                applyPostComposerResult();
                return;
            case 22:
                Activity activity4 = (GroupReadingActivity) obj;
                Action function04 = (Action) obj2;
                if (activity4.isFinishing() || activity4.isDestroyed()) {
                    return;
                }
                function04.invoke();
                return;
            case 23:
                applyRequestRemoved();
                return;
            case 24:
                applyRequestList();
                return;
            case 25:
                applyVoiceMembers();
                return;
            case 26:
                updateConnectionBanner();
                return;
            case 27:
                applyVoiceSettings();
                return;
            case 28:
                applyHashtagDetail();
                return;
            // FAQ result for any type code not listed above. Loader and refresh spinner stop
            // first. A null list with no rows shows the network empty state plus a pill button;
            // with rows already shown only a toast appears. A list is flattened into category and
            // question rows.
            default:
                HelpFaqActivity helpFaqActivity = (HelpFaqActivity) obj;
                List list12 = (List) obj2;
                if (helpFaqActivity.isFinishing() || helpFaqActivity.isDestroyed()) {
                    return;
                }
                View view7 = helpFaqActivity.loader;
                if (view7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view7.setVisibility(View.GONE);
                SwipeRefreshLayout swipeRefreshLayout2 = helpFaqActivity.swipe;
                if (swipeRefreshLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
                swipeRefreshLayout2.setRefreshing(false);
                if (list12 == null) {
                    ArrayList arrayList10 = helpFaqActivity.items;
                    // The adapter is refreshed even with no rows so the list is cleared before the
                    // empty state is animated in.
                    if (arrayList10.isEmpty()) {
                        RecyclerView recyclerView3 = helpFaqActivity.recycler;
                        if (recyclerView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        RecyclerView.Adapter adapter6 = recyclerView3.getAdapter();
                        if (adapter6 != null) {
                            adapter6.notifyDataSetChanged();
                        }
                        LinearLayout linearLayout12 = helpFaqActivity.emptyLayout;
                        // The network empty state receives the layout and a reloader; the extra
                        // pill is only added when the layout exists.
                        FtUtils.showNetworkEmptyState(linearLayout12, new HelpFaqReloader(helpFaqActivity, 1));
                        if (linearLayout12 != null) {
                            FtuiPill ftuiPill = new FtuiPill(helpFaqActivity);
                            ftuiPill.setText(helpFaqActivity.getString(2131953507));
                            ftuiPill.setPillStyle(1);
                            ftuiPill.setPillSize(2);
                            ftuiPill.setAccentColor(ContextCompat.getColor(helpFaqActivity, 2131099694));
                            ftuiPill.setOnClickListener(new HelpFaqClickListener(helpFaqActivity, 1));
                            // The pill's bottom margin is 24 dp turned into pixels: at a density
                            // of 3.0 that is 72 px.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                            layoutParams.bottomMargin = (int) (24.0f * helpFaqActivity.getResources().getDisplayMetrics().density);
                            linearLayout12.addView(ftuiPill, layoutParams);
                        }
                        LinearLayout linearLayout13 = helpFaqActivity.emptyLayout;
                        View view8 = helpFaqActivity.emptyView;
                        RecyclerView recyclerView4 = helpFaqActivity.recycler;
                        if (recyclerView4 != null) {
                            MediaUtils.animateVisibility(linearLayout13, view8, recyclerView4);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                    }
                    // With rows already on screen the failure only shows a toast and the old FAQ
                    // stays visible.
                    String string21 = helpFaqActivity.getString(2131953333);
                    string21.getClass();
                    ToastHelper.showError(helpFaqActivity, string21);
                    return;
                }
                // expandedItems is emptied along with items. Two categories of 3 and 2 questions
                // give 2 headers, 5 questions and the footer, 8 rows in all.
                helpFaqActivity.items.clear();
                helpFaqActivity.expandedItems.clear();
                for (FaqCategory faqSection : (Iterable<FaqCategory>) list12) {
                    helpFaqActivity.items.add(faqSection.category);
                    helpFaqActivity.items.addAll(faqSection.items);
                }
                ArrayList arrayList11 = helpFaqActivity.items;
                // After all sections, the contact row (HelpFaqAdapter.FOOTER_ITEM) is always
                // appended as the last row.
                arrayList11.add(HelpFaqAdapter.FOOTER_ITEM);
                RecyclerView recyclerView5 = helpFaqActivity.recycler;
                if (recyclerView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                RecyclerView.Adapter adapter7 = recyclerView5.getAdapter();
                if (adapter7 != null) {
                    adapter7.notifyDataSetChanged();
                }
                RecyclerView recyclerView6 = helpFaqActivity.recycler;
                if (recyclerView6 != null) {
                    // The recycler is passed first here and the empty view and layout after it,
                    // the reverse of the failure path above.
                    MediaUtils.animateVisibility(recyclerView6, helpFaqActivity.emptyView, helpFaqActivity.emptyLayout);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
        }
    }
}
