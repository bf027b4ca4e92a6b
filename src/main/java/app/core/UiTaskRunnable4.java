/*
 * Applies the result of background work to a screen, sheet or button, with the kind code picking
 * one branch of run. Each branch casts target and payload to the types it expects, so a caller
 * must pair them with the matching kind, or a ClassCastException surfaces only when run executes.
 * Many branches first check that the host activity is neither finishing nor destroyed, or that a
 * fragment is still added, and drop the result otherwise; a few clear a loading flag before that
 * check. Kinds 18, 21 and 26 hand the same pair to app.ui.UiTaskRunner with another kind, and kind
 * 28 and every unmatched kind go to the two private helpers.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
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
import me.velrator.friendstime.R;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.GroupLinkJoinResult;
import app.ui.Admin;
import app.ui.AdminUiHelper;
import app.ui.ApiErrorResult;
import app.ui.ApiJsonResult;
import app.ui.FtUtils;
import app.ui.StringUtil;
import app.ui.ToastHelper;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ViewGroup;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

// Runs one of several main-thread UI updates, selected by kind.
public final class UiTaskRunnable4 implements Runnable {

    /**
     * Selects the branch of run. The values 0 through 28 have their own cases; any other value,
     * including a negative one or anything above 28, falls to the default branch and is treated as
     * a voice-settings update.
     */
    public final int kind;
    /**
     * The first value handed to the branch. For most kinds it is the host activity, sheet or
     * section, but kind 4 expects the daily bonus result here and kind 17 expects a button, so its
     * meaning depends entirely on kind.
     */
    public final Object target;
    /**
     * The second value handed to the branch: usually the loaded result, callback or error, but the
     * sheet itself in kind 4 and the activity in kind 17. Several branches accept null here as a
     * failure signal.
     */
    public final Object payload;

    /**
     * Fixes kind at 28, so run goes straight to updateConnectionBanner with this activity as host
     * and the given connection state.
     */
    public UiTaskRunnable4(GroupVoiceChannelActivity activity, ConnectionState3 state, String tag) {
        this.kind = 28;
        this.target = activity;
        this.payload = state;
    }

    /**
     * Note the argument order: target, then payload, then kind. Nothing is checked here; a wrong
     * pairing is only noticed when run casts the values.
     */
    public UiTaskRunnable4(
            Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Turns the voice connection state in payload into banner text on the host, and for the fourth
     * state schedules up to two delayed reconnect tasks with growing delays.
     */
    private final void updateConnectionBanner() {
                GroupVoiceChannelActivity host = (GroupVoiceChannelActivity) target;
                ConnectionState3 state = (ConnectionState3) payload;
                // While host.retryScheduled is set, the banner keeps whatever text and visibility
                // it already had.
                if (host.retryScheduled) return;
                try {
                    // Only ordinals 0 to 3 are handled. Any other ordinal throws
                    // NoWhenBranchMatchedException, which the catch below logs, so the banner is
                    // then not made visible.
                    switch (state.ordinal()) {
                        // The first state clears hasLeft but leaves retryCount as it was.
                        case 0:
                            host.hasLeft = false;
                            host.connectingBanner.setText(
                                    host.getString(
                                            2131962076));
                            break;
                        // The second and third states both reset retryCount to 0, so the next time
                        // the fourth state arrives the retry sequence starts again from its first,
                        // shortest delay.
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
                        // The fourth state marks the host as left and retries with a linearly
                        // growing delay. Traced: retryCount 0 becomes 1 and a task is posted after
                        // 2000 ms; the next time it becomes 2 and the delay is 4000 ms; from then
                        // on retryCount stays at 2, nothing is posted and the other text is shown
                        // until a reset.
                        case 3:
                            host.hasLeft = true;
                            if (host.retryCount < 2) {
                                host.retryCount++;
                                host.connectingBanner.setText(
                                        host.getString(
                                                2131962081));
                                // The delay uses retryCount after the increment above, so it is
                                // 2000 ms times the new count, never zero.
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
                        default:
                            throw new kotlin.NoWhenBranchMatchedException();
                    }
                    // Reached only when a case finished without throwing, so an exception leaves
                    // the banner's visibility unchanged.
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
     * Fills the voice channel settings form from the GroupVoiceChannel in payload. A closing
     * activity is left alone; a null configuration means loading failed, so an error is shown and
     * the screen closes.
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
        // Worked example of the clamp below: maxUsers 80 puts the slider at 50 while the label
        // reads 80; maxUsers 1 puts the slider at 2.
        int maxAllowed = cfg.maxUsers;
        // The emoji is stored on the activity before being shown on the button, so later reads of
        // selectedEmoji match what the user sees.
        activity.selectedEmoji = cfg.iconEmoji;
        activity.emojiBtn.setText(activity.selectedEmoji);
        activity.nameInput.setText(cfg.channelName);
        activity.descInput.setText(cfg.description);
        // The slider gets the value clamped to 2..50; the label below shows maxUsers as received.
        activity.maxUsersSlider.setValue((float) AppUtils6.coerceInt(maxAllowed, 2, 50));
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
     * Runs exactly one branch per call. Branches that delegate or use a helper return directly;
     * the rest break out of the switch.
     */
    @Override
    public void run() {
        // The fields are copied into locals; some branches read these locals and others read the
        // fields, with the same result.
        Object obj = this.target;
        Object obj2 = this.payload;
        switch (kind) {
            case 0: {
                // The one-argument function in target (the currency sheet's selection handler)
                // receives the callback in payload.
                ValueTransform self = (ValueTransform) target;
                Action callback = (Action) payload;
                self.invoke(callback);
                break;
            }
            // The lifecycle check uses the activity held by the section, not the section object,
            // and the action is silently dropped when that activity is closing.
            case 1: {
                GroupExtrasSection section4 = (GroupExtrasSection) target;
                Action action = (Action) payload;
                Activity sectionActivity = section4.activity;
                if (!sectionActivity.isFinishing() && !sectionActivity.isDestroyed()) action.invoke();
                break;
            }
            // Same guard as kinds 19, 22 and 24, but for any FragmentActivity: the action runs
            // only while the activity is alive, and nothing at all happens otherwise.
            case 2: {
                FragmentActivity activity = (FragmentActivity) target;
                Action action = (Action) payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) action.invoke();
                break;
            }
            case 3: {
                GifPickerSheet self = (GifPickerSheet) target;
                String value = (String) payload;
                self.query = value;
                // The query is stored first in every path. A non-empty query while selectedTab is
                // 2 does not search here; it selects the tab at index 1, if any.
                if (!value.isEmpty() && self.selectedTab == 2) {
                    TabLayout tabs = self.tabs;
                    TabLayout.Tab tab = tabs.getTabAt(1);
                    if (tab != null) tab.select();
                } else if (self.selectedTab == 2) {
                    self.loadMyGifs();
                } else if (value.isEmpty()) {
                    self.loadDefaultGifs();
                } else {
                    self.loadGifs(
                            CollectionsKt.listOf(self.buildSearchUrl(value)),
                            false,
                            false);
                }
                break;
            }
            case 4: {
                // Ported from the twin app.ui.UiTaskRunner case 2.
                DailyBonusResult dailyBonusResult = (DailyBonusResult) obj;
                GiftPickerSheet taskDispatcher = (GiftPickerSheet) obj2;
                if (dailyBonusResult != null) {
                    int i3 = dailyBonusResult.coins;
                    int i4 = dailyBonusResult.coinsAwarded;
                    // Nothing happens unless the bonus was not already claimed and coinsAwarded is
                    // positive; in every other case the stored balance stays unchanged.
                    if (!dailyBonusResult.alreadyClaimed && i4 > 0) {
                        Context context = taskDispatcher.getContext();
                        // A sheet without a context skips the dialog but still records the new
                        // balance after this block.
                        if (context != null) {
                            // Passing a null parent inflates the dialog layout without layout
                            // parameters from a container, since the view is handed to the dialog
                            // instead.
                            View inflate = taskDispatcher.getLayoutInflater().inflate(R.layout.dialog_daily_bonus, (ViewGroup) null);
                            ((TextView) inflate.findViewById(2131362626)).setText("+" + i4 + " 🪙");
                            // The award line reads, for example, "+25 🪙" when coinsAwarded is 25.
                            int i6 = dailyBonusResult.streakDay;
                            String streakText;
                            // Streak text by day: day 1 uses a plain string; days 2 to 6 get one
                            // flame prefix, so day 5 gives "🔥 " plus the string formatted with 5;
                            // day 7 and above, and also any value below 1, get two flames with the
                            // other string.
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
                            // The dialog can be dismissed by back or outside touch, and a
                            // transparent window background lets the inflated layout's own
                            // background show as the dialog's shape.
                            Dialog create = new AlertDialog.Builder(context).setView(inflate).setCancelable(true).create();
                            Window window = create.getWindow();
                            if (window != null) {
                                window.setBackgroundDrawableResource(android.R.color.transparent);
                            }
                            ((MaterialButton) inflate.findViewById(2131362625)).setOnClickListener(new ClickDispatcher4(22, create));
                            // This view starts at 20% scale and grows to full size over 500 ms;
                            // the overshoot interpolator with tension 2.0 makes it briefly exceed
                            // full size before settling.
                            TextView textView = (TextView) inflate.findViewById(2131362627);
                            textView.setScaleX(0.2f);
                            textView.setScaleY(0.2f);
                            textView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500L).setInterpolator(new OvershootInterpolator(2.0f)).start();
                            // The dialog is shown before the balance is updated, so a failure
                            // below does not prevent the user from seeing the award.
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
            }
            case 5: {
                // Ported from the twin app.ui.UiTaskRunner case 3.
                GiftPickerSheet taskDispatcher2 = (GiftPickerSheet) obj;
                List list7 = (List) obj2;
                View view = taskDispatcher2.loader;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view.setVisibility(View.GONE);
                // A non-null list replaces the gifts wholesale and refreshes the adapter; a null
                // list keeps the previous gifts and shows an error toast only if the sheet still
                // has a context.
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
            }
            case 6: {
                GratitudeActivity activity = (GratitudeActivity) target;
                List<GratitudeEntry> allEntries = (List<GratitudeEntry>) payload;
                // loading is cleared before the lifecycle check, so the flag never stays stuck
                // even when the result arrives after the screen began closing.
                activity.loading = false;
                if (activity.isFinishing() || activity.isDestroyed()) break;
                // A null list is the failure signal: the current entries are kept and rendered
                // with loadFailed set.
                if (allEntries == null) {
                    activity.loadFailed = true;
                    activity.renderEntries();
                    break;
                }
                activity.loadFailed = false;
                activity.entries = allEntries;
                // The loaded list is saved locally and the streak recomputed before rendering, so
                // the screen shows a streak consistent with the saved entries.
                AppHelpers3.saveGratitudeEntries(activity, allEntries);
                activity.updateStreak();
                activity.renderEntries();
                break;
            }
            case 7: {
                GratitudeActivity activity = (GratitudeActivity) target;
                GratitudeEntry saved = (GratitudeEntry) payload;
                // refreshQueued is cleared before the lifecycle check, for the same reason as
                // loading in kind 6.
                activity.refreshQueued = false;
                if (activity.isFinishing() || activity.isDestroyed()) break;
                if (saved == null) {
                    MessageBanner.showError(
                            activity, activity.getString(2131954609));
                    break;
                }
                // The saved entry goes to the front: with entries [B, A], the list becomes [saved,
                // B, A]. A new list is built instead of modifying the old one.
                List combined =
                        CollectionsKt.plus(
                                CollectionsKt.listOf(saved), activity.entries);
                activity.entries = combined;
                AppHelpers3.saveGratitudeEntries(activity, combined);
                // The stored compose draft is removed once the entry is saved; apply writes the
                // change in the background.
                activity
                        .getSharedPreferences("ft_gratitude", Context.MODE_PRIVATE)
                        .edit()
                        .remove("compose_draft")
                        .apply();
                // After saving, the input is emptied and the mood resets to 0, and the mood
                // buttons are redrawn to match.
                TextView input = activity.input;
                input.setText("");
                activity.selectedMood = 0;
                activity.updateMoodButtons();
                MessageBanner.showSuccess(
                        activity, activity.getString(2131954610));
                activity.updateStreak();
                activity.renderEntries();
                break;
            }
            case 8: {
                // No lifecycle check is made here. The loader is hidden and the exception's
                // message is formatted into the error string.
                GroupChatSettingsActivity activity = (GroupChatSettingsActivity) target;
                Exception e = (Exception) payload;
                View loaderV = activity.loader;
                loaderV.setVisibility(View.GONE);
                MessageBanner.showError(
                        activity,
                        activity.getString(
                                2131954438, e.getMessage()));
                break;
            }
            case 9: {
                GroupCommentsSheet self = (GroupCommentsSheet) target;
                List captured = (List) payload;
                // Results are ignored once the sheet is no longer added or has lost its view.
                if (!self.isAdded() || self.getView() == null) break;
                // Only the items AppContextHolder.filterNew returns are appended; when it returns
                // none, the list, title and adapter are all left as they were.
                ArrayList newItems =
                        AppContextHolder.filterNew(self.comments, captured);
                if (newItems.isEmpty()) break;
                List combined =
                        CollectionsKt.plus(self.comments, newItems);
                ArrayList sorted =
                        ProfileRowBinder.sortAndGroupComments(combined, false);
                // The comments list is cleared and refilled in place, not reassigned, so the same
                // ArrayList object keeps holding the comments after regrouping.
                self.comments.clear();
                self.comments.addAll(sorted);
                TextView commentsTitleTv = self.statusText;
                commentsTitleTv.setText(
                        commentsTitleTv
                                .getContext()
                                .getString(2131956662, self.comments.size()));
                // The optional adapterHolder callback receives the new total, the same number
                // shown in the title.
                if (self.adapterHolder != null)
                    self.adapterHolder.invoke(self.comments.size());
                self.getAdapter().notifyDataSetChanged();
                break;
            }
            case 10: {
                GroupCommentsSheet self = (GroupCommentsSheet) target;
                CommentResult captured = (CommentResult) payload;
                if (!self.isAdded() || self.getView() == null) break;
                // pending holds the paging state of the comments sheet and is updated here before
                // the items are merged.
                MessageFilterState p = self.pending;
                ArrayList g = self.comments;
                // A null result is a failed page load: loading is cleared, the footer is switched
                // with true and false, and an error is shown if a context is still available.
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
                // A page that adds no new comments sets hasMore to false, so the footer below
                // stops offering further pages even if updateFrom left it true.
                if (newItems.isEmpty()) p.hasMore = false;
                if (!newItems.isEmpty()) {
                    // New items are merged, sorted with SortComparator3 mode 2 and then regrouped
                    // by sortAndGroupComments before the list is refilled in place.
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
                // The footer always reflects the final hasMore, whether or not comments were
                // added.
                self.getAdapter().setFooterState(p.hasMore, false);
                self.getAdapter().notifyDataSetChanged();
                break;
            }
            case 11: {
                GroupDetailActivity activity = (GroupDetailActivity) target;
                GxOverview detailState = (GxOverview) payload;
                // A null overview is ignored. Otherwise chips are built first and the group flags
                // applied second, both from the same overview.
                if (activity.isFinishing() || activity.isDestroyed() || detailState == null) break;
                activity.buildSectionChips(detailState);
                activity.applyGroupFlags(detailState);
                break;
            }
            case 12: {
                GroupDetailActivity activity = (GroupDetailActivity) target;
                GroupJoinResult result = (GroupJoinResult) payload;
                if (activity.isFinishing() || activity.isDestroyed()) break;
                // The join button is re-enabled for every outcome once the activity is known to be
                // alive.
                View joinV = activity.joinBtn;
                joinV.setEnabled(true);
                // An accepted but pending request marks joinRequested and refreshes the join
                // buttons from the cached group, if one is loaded. A full join reloads the group.
                // A server message, when present, is preferred over the fixed string in all three
                // outcomes.
                if (result.ok && result.pending) {
                    activity.joinRequested = true;
                    MessageBanner.showSuccess(
                            activity,
                            result.message != null
                                    ? result.message
                                    : activity.getString(2131953627));
                    if (activity.groupState != null)
                        activity.updateJoinButtons(activity.groupState);
                } else if (result.ok) {
                    MessageBanner.showSuccess(
                            activity,
                            result.message != null
                                    ? result.message
                                    : activity.getString(2131954643));
                    activity.loadGroup();
                } else {
                    MessageBanner.showError(
                            activity,
                            result.message != null
                                    ? result.message
                                    : activity.getString(2131962245));
                }
                break;
            }
            case 13: {
                GroupDetailActivity activity = (GroupDetailActivity) target;
                GroupBundle newState = (GroupBundle) payload;
                // Nothing runs when the activity is closing, not even stopping the refresh
                // spinner.
                if (activity.isFinishing() || activity.isDestroyed()) break;
                SwipeRefreshLayout swipeV = activity.swipeRefresh;
                swipeV.setRefreshing(false);
                if (newState == null) {
                    MessageBanner.showError(
                            activity, activity.getString(2131954650));
                    // When loading fails and no group was shown before, the post area is replaced
                    // by an empty state whose action is GroupDetailAction2 mode 7. If a group was
                    // already loaded, its content stays and only the error is shown.
                    if (activity.groupState == null) {
                        activity.postsContainer.removeAllViews();
                        EmptyStateView emptyV = new EmptyStateView(activity, null, 6);
                        emptyV.setLayoutParams(
                                new LinearLayout.LayoutParams(-1, -2));
                        emptyV.showState(
                                2131231317,
                                activity.getString(2131954669),
                                activity.getString(2131954633),
                                activity.getString(2131954689),
                                new GroupDetailAction2(activity, 7));
                        activity.postsContainer.addView(emptyV);
                        activity.animateFadeIn(emptyV, 0L);
                    }
                    break;
                }
                // groupState is replaced first, so calls below such as updateJoinButtons see the
                // new bundle.
                activity.groupState = newState;
                HashSet<Integer> seenPostIds = activity.visiblePostIds;
                HashMap<Integer, GroupPost> incoming = activity.postCache;
                GroupData group = newState.group;
                ArrayList<UserRef> members = newState.members;
                ArrayList<GroupPost> rawPosts = newState.posts;
                activity.titleView.setText(group.name);
                activity.nameView.setText(group.name);
                activity
                        .<ImageButton>findViewById(R.id.backBtn1)
                        .setVisibility(View.VISIBLE);
                activity.membersCountView.setText(
                        activity.getString(
                                2131954654, group.membersCount));
                // Only the exact values "private" and "secret" get their own labels; every other
                // privacy value gets the third string.
                activity.privacyView.setText(
                        activity.getString(
                                group.privacy.equals("private")
                                        ? 2131954678
                                        : (group.privacy.equals("secret")
                                        ? 2131954680
                                        : 2131954679)));
                // A blank description is replaced by a fallback string. Example: description
                // "Hikers" and rules "Be kind" give "Hikers", an empty line, the rules heading,
                // then "Be kind" on the next line.
                StringBuilder groupDescSb = new StringBuilder();
                groupDescSb.append(
                        StringsKt.isBlank(group.description)
                                ? activity.getString(2131954670)
                                : group.description);
                // The rules get their own labelled paragraph only when StringsKt.isBlank does not hold for
                // them; the description always takes the first part.
                if (!StringsKt.isBlank(group.rules))
                    groupDescSb.append("\n\n")
                            .append(activity.getString(2131954691))
                            .append("\n")
                            .append(group.rules);
                activity.descView.setText(groupDescSb.toString());
                String rawCover = group.image;
                // The cover prefers image and falls back to cover. When neither is usable,
                // the fixed placeholder resource is shown.
                if (rawCover == null || StringsKt.isBlank(rawCover)) rawCover = group.cover;
                if (rawCover != null && !StringsKt.isBlank(rawCover)) {
                    // The cover loads asynchronously through Coil with a 180 ms crossfade, the
                    // same resource as placeholder and error image, and a 1080 by 1080 request
                    // size.
                    coil.ImageLoader loader = coil.Coil.imageLoader(activity);
                    coil.request.ImageRequest.Builder req = new coil.request.ImageRequest.Builder(activity);
                    req.data(rawCover);
                    req.target(activity.groupAvatar);
                    req.crossfade(180);
                    req.placeholder(2131230925);
                    req.error(2131230925);
                    req.size(1080, 1080);
                    coil.request.ImageRequest coverReq = req.build();
                    loader.enqueue(coverReq);
                } else {
                    activity.groupAvatar.setImageResource(2131230925);
                }
                // Join buttons and member-only controls such as the composer and voice button are
                // updated for each new bundle.
                activity.updateJoinButtons(newState);
                activity.composerWrap.setVisibility(
                        group.isMember ? View.VISIBLE : View.GONE);
                // The composer avatar is reset to the default image before any load, so a stale
                // picture never remains when the profile picture is blank.
                activity.composerAvatar.setImageResource(2131230850);
                String profilePic = activity.session.getProfilePic();
                if (profilePic != null && !StringsKt.isBlank(profilePic)) {
                    String avatarUrlStr =
                            activity.session.getProfilePicUrl();
                    AppUtils6.loadAvatar(activity.composerAvatar, avatarUrlStr);
                }
                activity.voiceBtn.setVisibility(
                        group.isMember ? View.VISIBLE : View.GONE);
                // Member chips are rebuilt from scratch each time; clearing the container first
                // prevents duplicates across reloads.
                if (!members.isEmpty()) {
                    activity.membersWrap.setVisibility(View.VISIBLE);
                    activity.membersContainer.removeAllViews();
                    // Each chip shows the default avatar, replaced by a load of avatarUrl only
                    // when that is not blank, and a click handler built with ClickHandler4 mode 21
                    // for that member.
                    for (UserRef gm : members) {
                        View chip =
                                LayoutInflater.from(activity)
                                        .inflate(
                                                R.layout.item_online_friend_chip,
                                                activity.membersContainer,
                                                false);
                        ShapeableImageView chipAv = chip.findViewById(R.id.chipAvatar);
                        TextView chipName = chip.findViewById(R.id.chipName);
                        chipAv.setImageResource(2131230850);
                        if (gm.avatarUrl != null && !StringsKt.isBlank(gm.avatarUrl))
                            AppUtils6.loadAvatar(
                                    chipAv, gm.avatarUrl);
                        // Only the first space-separated word of the name is shown: "Ana Lima"
                        // becomes "Ana".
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
                                new ClickHandler4(activity, gm, 21));
                        activity.membersContainer.addView(chip);
                    }
                } else {
                    activity.membersWrap.setVisibility(View.GONE);
                }
                // The feed is fully reset: container views, position map, post cache, visible
                // posts and the filter source list. pageCursor returns to null, so paging restarts
                // from the first page.
                activity.postsContainer.removeAllViews();
                activity.itemsByPosition.clear();
                incoming.clear();
                activity.posts.clear();
                activity.filterChips.clear();
                // filterChips receives every raw post, while posts receives only those passing
                // matchesFilter, converted with toFeedPost.
                activity.filterChips.addAll(rawPosts);
                activity.pageCursor = null;
                for (GroupPost post : rawPosts) {
                    incoming.put(post.id, post);
                    if (activity.matchesFilter(post))
                        activity.posts.add(activity.toFeedPost(post, newState));
                }
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                // loadSerial is incremented and loadingPosts and nextLoadTime are reset at the
                // same time as the feed reset.
                activity.loadSerial++;
                activity.loadingPosts = false;
                activity.nextLoadTime = 0L;
                // visiblePostIds is rebuilt from the raw posts, so it holds exactly the ids of
                // this first page.
                seenPostIds.clear();
                for (GroupPost post : rawPosts) seenPostIds.add(post.id);
                activity.loadedCount = rawPosts.size();
                // More pages are expected only for members and only when the first page is full:
                // 20 raw posts gives true, 19 gives false, and a non-member always gets false.
                activity.hasMorePosts = group.isMember && rawPosts.size() >= 20;
                if (rawPosts.isEmpty()) {
                    EmptyStateView emptyV = new EmptyStateView(activity, null, 6);
                    emptyV.setLayoutParams(
                            new LinearLayout.LayoutParams(-1, -2));
                    // Members see an empty state with an action built from GroupDetailAction2 mode
                    // 9; non-members see it with no action.
                    if (group.isMember)
                        emptyV.showState(
                                2131231280,
                                activity.getString(2131954677),
                                activity.getString(2131954675),
                                activity.getString(2131954674),
                                new GroupDetailAction2(activity, 9));
                    else
                        emptyV.showState(
                                2131231280,
                                activity.getString(2131954677),
                                group.isMember
                                        ? activity.getString(2131954676)
                                        : activity.getString(2131953644),
                                null,
                                null);
                    activity.postsContainer.addView(emptyV);
                    activity.animateFadeIn(emptyV, 0L);
                } else {
                    // The filter bar, when buildFilterBar returns one, goes above the list.
                    View filterBar = activity.buildFilterBar();
                    if (filterBar != null) activity.postsContainer.addView(filterBar);
                    RecyclerView rv = activity.recyclerView;
                    // The RecyclerView and its adapter are created only on the first non-empty
                    // load; later loads re-add the same view after removeAllViews above.
                    if (rv == null) {
                        // The group feed has no composer row of its own (the screen has its composer
                        // section), so no composer listener and no header row; likes go through the
                        // group endpoint (GroupDetailHandler mode 3) and each bound row gets its group
                        // labels (GroupDetailHandler's row binding).
                        FeedAdapter adapter = new FeedAdapter(activity, activity.posts, activity.feedClient, activity.session, null);
                        adapter.hasHeader = false;
                        adapter.reactionHandler = new GroupDetailHandler(activity, 3);
                        adapter.onItemBound = new GroupDetailHandler(activity, 4);
                        RecyclerView newRv = new RecyclerView(activity);
                        newRv.setLayoutManager(new LinearLayoutManager(activity));
                        // Nested scrolling is disabled, item animations are removed and
                        // over-scroll mode 2 (View.OVER_SCROLL_NEVER) turns off the edge effect.
                        newRv.setNestedScrollingEnabled(false);
                        newRv.setItemAnimator(null);
                        newRv.setOverScrollMode(2);
                        newRv.setLayoutParams(
                                new LinearLayout.LayoutParams(-1, -2));
                        newRv.setAdapter(adapter);
                        activity.adapter = adapter;
                        activity.recyclerView = newRv;
                        rv = newRv;
                    }
                    activity.postsContainer.addView(rv);
                }
                // The incremented pageOffset is captured as thisPage and passed to both callbacks
                // below.
                activity.pageOffset++;
                int thisPage = activity.pageOffset;
                // Non-members get extras and access cleared and chips and flags built from null.
                // Members trigger the goal load, only when an auth token exists, and the extras
                // overview load.
                if (!group.isMember) {
                    activity.hasExtras = false;
                    activity.hasAccess = false;
                    activity.buildSectionChips(null);
                    activity.applyGroupFlags(null);
                } else {
                    String authToken = activity.session.getAuthToken();
                    if (authToken != null)
                        NetGoalsUi.loadGoal(
                                activity,
                                authToken,
                                "group",
                                activity.groupId,
                                (LinearLayout) activity.membersWrap,
                                new GroupDetailProvider(activity, thisPage, 1));
                    activity.extrasClient.loadOverview(
                            activity.groupId,
                            new GroupDetailCallback2(activity, thisPage, 1));
                }
                // The welcome request runs only for members who are not the owner; an owner
                // requires a positive creatorId equal to the current user id.
                if (!activity.loadingMore && group.isMember) {
                    boolean isOwner =
                            group.creatorId > 0 && group.creatorId == activity.session.getUserId();
                    if (!isOwner) {
                        SharedPreferences swp;
                        // A failure reading preferences leaves the case through break before
                        // loadingMore is set, so a later load can try again.
                        try {
                            swp =
                                    activity.getSharedPreferences(
                                            "ft_group_welcome", Context.MODE_PRIVATE);
                        } catch (Exception ignored) {
                            break;
                        }
                        // loadingMore is set before the request is sent, so later loads on this
                        // activity skip this block while it stays true.
                        activity.loadingMore = true;
                        // The key combines the user id and group id with the "seen_" and "_"
                        // pieces, so each user and group pair has its own flag.
                        String wKey =
                                CommonUtils.concatIntsAndStrings(
                                        activity.session.getUserId(),
                                        activity.groupId,
                                        "seen_",
                                        "_");
                        // The request is sent only while the flag is false and a token exists. The
                        // callback, TaggedHolder mode 5, receives the preferences, the key and the
                        // group name.
                        if (!swp.getBoolean(wKey, false)) {
                            String wToken = activity.session.getAuthToken();
                            if (wToken != null) {
                                Request wr;
                                try {
                                    wr =
                                            new Request.Builder()
                                                    .url(
                                                            "https://social.example/ajax/api_group.php?action=welcome&group_id="
                                                                    + activity.groupId)
                                                    .header("Authorization", "Bearer " + wToken)
                                                    .get()
                                                    .build();
                                } catch (Exception ignored) {
                                    break;
                                }
                                // The call is queued asynchronously on the shared client; the
                                // response arrives later in the callback, not during this case.
                                HttpClientProvider2.INSTANCE
                                        .getDefaultClient(activity)
                                        .newCall(wr)
                                        .enqueue(
                                                new TaggedHolder(
                                                        activity, swp, wKey, group.name, 5));
                            }
                        }
                    }
                }
                break;
            }
            case 14: {
                GroupDetailActivity activity = (GroupDetailActivity) target;
                GroupLinkJoinResult captured = (GroupLinkJoinResult) payload;
                if (activity.isFinishing() || activity.isDestroyed()) break;
                // Same flow as kind 12, except that a full join clears joinToken and always shows
                // the fixed success string, ignoring any server message.
                View joinV = activity.joinBtn;
                joinV.setEnabled(true);
                if (captured.ok && captured.pending) {
                    activity.joinRequested = true;
                    MessageBanner.showSuccess(
                            activity,
                            captured.message != null
                                    ? captured.message
                                    : activity.getString(2131953627));
                    if (activity.groupState != null)
                        activity.updateJoinButtons(activity.groupState);
                } else if (captured.ok) {
                    activity.joinToken = null;
                    MessageBanner.showSuccess(
                            activity,
                            activity.getString(2131954643));
                    activity.loadGroup();
                } else {
                    MessageBanner.showError(
                            activity,
                            captured.message != null
                                    ? captured.message
                                    : activity.getString(2131962245));
                }
                break;
            }
            case 15: {
                GroupEventsActivity activity = (GroupEventsActivity) target;
                BooleanCallbackAdapter callback = (BooleanCallbackAdapter) payload;
                // When the activity is closing, neither the error nor the callback runs, so the
                // callback gets no answer.
                if (activity.isFinishing() || activity.isDestroyed()) break;
                MessageBanner.showError(
                        activity, activity.getString(2131954491));
                callback.invoke(Boolean.FALSE);
                break;
            }
            case 16: {
                // Ported from the twin app.ui.UiTaskRunner case 14.
                GroupEventsActivity host = (GroupEventsActivity) target;
                String json = (String) payload;
                // The item list is taken before the lifecycle check; it is the same list that is
                // cleared and refilled below.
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
                // Only a parsed body with success true replaces the list. It is cleared first, so
                // events no longer returned disappear, and a missing "events" array counts as
                // empty.
                if (body != null && body.optBoolean("success")) {
                    items.clear();
                    JSONArray arr = body.optJSONArray("events");
                    if (arr == null) arr = new JSONArray();
                    for (int i = 0; i < arr.length(); i++) {
                        // Array entries that are not objects are skipped without error.
                        JSONObject o = arr.optJSONObject(i);
                        if (o != null) {
                            // A missing title falls back to a fixed string; description and
                            // location default to empty strings.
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
                            // my_status becomes null both when the key is absent and when it holds
                            // JSON null, since isNull is true in both cases; id and going_count
                            // default to 0.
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
                    // An empty result shows the empty state with an action that runs
                    // GroupEventsAction mode 1; otherwise the list is shown.
                    if (items.isEmpty())
                        host.showEmptyState(
                                2131231281,
                                host.getString(2131954478),
                                host.getString(2131954477),
                                host.getString(2131954484),
                                () -> { new GroupEventsAction(host, 1).invoke(); return kotlin.Unit.INSTANCE; });
                    else host.showList();
                } else {
                    // On failure an empty list shows the no-group state, while a list that already
                    // has events stays visible unchanged.
                    if (items.isEmpty())
                        host.showNoGroupState();
                    else host.showList();
                }
                break;
            }
            case 17: {
                MaterialButton btn = (MaterialButton) target;
                GroupEventsActivity activity = (GroupEventsActivity) payload;
                // The button is re-enabled even when the activity is closing; only the error
                // banner depends on the lifecycle check.
                btn.setEnabled(true);
                if (!activity.isFinishing() && !activity.isDestroyed())
                    MessageBanner.showError(
                            activity, activity.getString(2131954491));
                break;
            }
            case 18: {
                // Ported from the twin app.ui.UiTaskRunner case 16.
                new app.ui.UiTaskRunner(this.target, this.payload, 16).run();
                return;
            }
            case 19: {
                GroupExtrasActivity activity = (GroupExtrasActivity) target;
                Action action = (Action) payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) action.invoke();
                break;
            }
            case 20: {
                // Ported from the twin app.ui.UiTaskRunner case 18.
                GroupInvitesActivity host = (GroupInvitesActivity) target;
                List parsed = (List) payload;
                if (host.isFinishing() || host.isDestroyed()) break;
                // A null list is a failure: existing invites stay shown, or, if there are none, an
                // empty state appears whose action runs ContextSupplier mode 15.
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
                // Success replaces all invites, then the subtitle and empty state are recomputed
                // from the new list.
                host.invites.clear();
                host.invites.addAll(parsed);
                host.adapter.notifyDataSetChanged();
                host.updateSubtitle();
                host.updateEmptyState();
                break;
            }
            case 21: {
                // Ported from the twin app.ui.UiTaskRunner case 19.
                new app.ui.UiTaskRunner(this.target, this.payload, 19).run();
                return;
            }
            case 22: {
                GroupPlainChatActivity activity = (GroupPlainChatActivity) target;
                Action action = (Action) payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) action.invoke();
                break;
            }
            case 23: {
                GroupPostComposerActivity activity = (GroupPostComposerActivity) target;
                List<GroupItem> result = (List<GroupItem>) payload;
                // groupsLoading is cleared before the lifecycle check, so it does not stay set
                // after a late result.
                activity.groupsLoading = false;
                if (activity.isFinishing() || activity.isDestroyed()) break;
                if (result == null) {
                    MessageBanner.showError(
                            activity, activity.getString(2131956673));
                    break;
                }
                ArrayList<GroupItem> filtered = new ArrayList<>();
                // The current group is removed from the choices: groups 3, 7 and 9 with groupId 7
                // leave 3 and 9.
                for (GroupItem g : result) if (g.groupId != activity.groupId) filtered.add(g);
                activity.groupList = filtered;
                activity.showGroupPicker();
                break;
            }
            case 24: {
                GroupReadingActivity activity = (GroupReadingActivity) target;
                Action action = (Action) payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) action.invoke();
                break;
            }
            case 25: {
                GroupRequestsActivity activity = (GroupRequestsActivity) target;
                GroupJoinRequest req = (GroupJoinRequest) payload;
                // The request id is removed from handledRequestIds even when the activity is
                // closing; only the error banner is skipped.
                activity.handledRequestIds.remove(req.requestId);
                if (!activity.isFinishing() && !activity.isDestroyed())
                    MessageBanner.showError(
                            activity, activity.getString(2131954719));
                break;
            }
            case 26: {
                // Ported from the twin app.ui.UiTaskRunner case 24.
                new app.ui.UiTaskRunner(this.target, this.payload, 24).run();
                return;
            }
            case 27: {
                GroupVoiceChannelActivity activity = (GroupVoiceChannelActivity) target;
                List members = (List) payload;
                // A null member list is ignored, keeping the members already shown.
                if (activity.isFinishing() || activity.isDestroyed() || members == null) break;
                activity.members = members;
                activity.renderMembers();
                break;
            }
            case 28: {
                // Ported from the twin app.ui.UiTaskRunner case 26.
                updateConnectionBanner();
                return;
            }
            default: {
                // Ported from the twin app.ui.UiTaskRunner case 27.
                applyVoiceSettings();
                return;
            }
        }
    }
}
