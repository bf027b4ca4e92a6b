/*
 * Runs one of a fixed set of short callbacks, usually posted back to the UI thread after
 * background work, each picked by the kind field and applied to an untyped target and payload.
 * run() casts target and payload to whatever types that case expects, so the creator of each
 * instance must pair kind with matching objects, or a ClassCastException follows. Kinds 0, 1, 3 to
 * 9, 11, 17, 18 and 24 to 27 have their own cases. Every other value reaches the default case,
 * which fills the profile editor. Most cases first check that their activity or fragment is still
 * alive, then update views, and then notify any adapter whose backing list changed.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.SpecialEffectsController;
import androidx.lifecycle.DispatchQueue;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.io.IOException;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import kotlin.text.StringsKt;

import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.ConnectionActivity;
import me.velrator.friendstime.ConstellationActivity;
import me.velrator.friendstime.DeviceTransferActivity;
import me.velrator.friendstime.E2EEDevicesActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.E2EESelfTestActivity;
import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several small UI or library callbacks, selected by {@code kind},
 * on the given target and payload.
 */
public final class UiActionRunnable implements Runnable {

    /**
     * Selects the branch in run(). Kinds 0 to 27 have their own cases; any other value falls to
     * the default branch, which casts target to EditProfileActivity.
     */
    public final int kind;
    /**
     * Object the selected case acts on, such as an activity, a fragment, a view or a task. Its
     * runtime type must match what the case for kind casts it to.
     */
    public final Object target;
    /**
     * Data for the selected case, such as a result list, a parsed object, a file or a latch.
     * Several cases accept null here and take an error path for it.
     */
    public final Object payload;

    /**
     * General constructor. The argument order is target, payload, kind, while the fields are
     * assigned kind first; the order of assignment has no effect.
     */
    public UiActionRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    // ConstraintTracker: listener notification.
    public UiActionRunnable(List payload, ConstraintTracker target) {
        // Fixes kind to 12. There is no case 12 in run(), so these instances reach the default
        // branch.
        this.kind = 12;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public void run() {
        // Each case returns on its own, so no case falls through into the next.
        switch (kind) {
            case 0: {
                CommentsSheetFragment fragment = (CommentsSheetFragment) target;
                List appendedComments = (List) payload;
                // A fragment that is no longer added has no usable context or views, so late
                // results are dropped here.
                if (!fragment.isAdded()) return;
                // Keeps only the incoming comments that are not already in the fragment's list, so
                // a repeated delivery adds nothing.
                ArrayList appendable = AppContextHolder.filterNew(fragment.items, appendedComments);
                if (!appendable.isEmpty()) {
                    // The merged list is re-sorted and re-grouped as a whole rather than appended,
                    // so new comments land in their ordered place among the old ones.
                    List allItems = CollectionUtils.plus(fragment.items, appendable);
                    ArrayList groupedComments = ProfileRowBinder.sortAndGroupComments(allItems, false);
                    // page counts comments received. For example, page 10 with 3 new comments
                    // becomes 13, and the header then shows the larger of 13 and the grouped list
                    // size.
                    fragment.page += appendable.size();
                    // The list is cleared and refilled in place because the adapter holds this
                    // same list object.
                    fragment.items.clear();
                    fragment.items.addAll(groupedComments);
                    TextView commentsCount = fragment.headerCount;
                    // Null here means the header view has not been assigned yet. The helper
                    // throws, so the following throw null is never reached.
                    if (commentsCount == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("headerCount");
                        throw null;
                    }
                    commentsCount.setText(commentsCount.getContext().getString(2131956219, Integer.valueOf(Math.max(fragment.page, fragment.items.size()))));
                    fragment.getCommentAdapter().notifyDataSetChanged();
                    return;
                }
                return;
            }
            case 1: {
                CommentsSheetFragment fragment = (CommentsSheetFragment) target;
                CommentResult commentsResult = (CommentResult) payload;
                if (!fragment.isAdded()) return;
                MessageFilterState commentCache = fragment.cache;
                ArrayList itemsList = fragment.items;
                // A null result means the load failed. Loading is marked as finished and the
                // footer is switched to its error state before the message is shown.
                if (commentsResult == null) {
                    commentCache.loading = false;
                    fragment.getCommentAdapter().setFooterState(true, false);
                    Context context = fragment.getContext();
                    String string = fragment.getString(2131955537);
                    // Calling getClass() forces a NullPointerException right away if the string
                    // resource lookup returned null.
                    string.getClass();
                    MessageBanner.showError(context, string);
                    return;
                }
                commentCache.getClass();
                itemsList.getClass();
                // The cache takes its paging state from the result before the new comments are
                // filtered and merged.
                commentCache.updateFrom(commentsResult);
                ArrayList appendable = AppContextHolder.filterNew(itemsList, commentsResult.comments);
                // A page that brings nothing new ends paging, even if the server still reported
                // more.
                if (appendable.isEmpty()) {
                    commentCache.hasMore = false;
                }
                if (!appendable.isEmpty()) {
                    List allItems = CollectionUtils.plus(itemsList, appendable);
                    ArrayList groupedComments = ProfileRowBinder.sortAndGroupComments(allItems, false);
                    itemsList.clear();
                    itemsList.addAll(groupedComments);
                }
                // The header count never goes down. For example, a total of 40 with page 20 and 25
                // items gives 40, and a total of 0 with 25 items gives 25.
                fragment.page = Math.max(commentsResult.total, Math.max(fragment.page, itemsList.size()));
                TextView commentsCount = fragment.headerCount;
                if (commentsCount == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("headerCount");
                    throw null;
                }
                commentsCount.setText(commentsCount.getContext().getString(2131956219, Integer.valueOf(fragment.page)));
                // The footer shows whether more comments can be loaded, using the hasMore value as
                // updated above.
                fragment.getCommentAdapter().setFooterState(commentCache.hasMore, false);
                fragment.getCommentAdapter().notifyDataSetChanged();
                return;
            }
            case 3: {
                ComposerActivity composerActivity = (ComposerActivity) target;
                File downloadedFile = (File) payload;
                int flags = ComposerActivity.DEFAULT_FLAGS;
                // If the activity is going away, the downloaded file is deleted so it does not
                // stay behind unused.
                if (composerActivity.isFinishing() || composerActivity.isDestroyed()) {
                    if (downloadedFile != null) {
                        downloadedFile.delete();
                    }
                } else if (downloadedFile == null) {
                    String string = composerActivity.getString(2131953060, "GIF");
                    string.getClass();
                    MessageBanner.showError(composerActivity, string);
                } else {
                    Uri fileUri = Uri.fromFile(downloadedFile);
                    fileUri.getClass();
                    // The file is attached through its file URI and also passed as the File
                    // itself, and then a confirmation is shown.
                    composerActivity.attachFile(fileUri, downloadedFile);
                    String message = composerActivity.getString(2131953057);
                    message.getClass();
                    MessageBanner.showWithDefaults(composerActivity, message, null, 0L, 12);
                }
                return;
            }
            case 4: {
                View buttonView = (View) target;
                Context composer = (ComposerActivity) payload;
                // Re-enables the button, which the caller presumably disabled, and reports the
                // failure with a message.
                buttonView.setEnabled(true);
                String message = composer.getString(2131953070);
                message.getClass();
                MessageBanner.showError(composer, message);
                return;
            }
            case 5: {
                TextView buttonView = (TextView) target;
                Context composer = (ComposerActivity) payload;
                // Puts the button's fixed label back and re-enables it before showing the error.
                buttonView.setText("✨");
                buttonView.setEnabled(true);
                String message = composer.getString(2131962245);
                message.getClass();
                MessageBanner.showError(composer, message);
                return;
            }
            case 6: {
                TaskRunnable task = (TaskRunnable) target;
                CountDownLatch countDownLatch = (CountDownLatch) payload;
                // Runs the task on this thread and always counts the latch down, even if the task
                // throws, so a thread waiting on the latch is never left blocked.
                try {
                    task.run();
                } finally {
                    countDownLatch.countDown();
                }
                return;
            }
            case 7: {
                ((FrameLayout) ((TaggedHolder) target).second).removeView((View) payload);
                return;
            }
            case 8: {
                ((FrameLayout) ((TaggedHolder) target).second).removeView((TextView) payload);
                return;
            }
            case 9: {
                ConnectionActivity connectionActivity = (ConnectionActivity) target;
                String response = (String) payload;
                // Responses that arrive after the activity is finishing or destroyed are ignored.
                if (!connectionActivity.isFinishing() && !connectionActivity.isDestroyed()) {
                    ArrayList items = connectionActivity.items;
                    // Old rows are cleared before parsing, so neither a failed nor an empty
                    // response leaves stale rows behind.
                    items.clear();
                    JSONObject json = null;

                    try {
                        // A null or blank body, or text that is not valid JSON, leaves json null
                        // and leads to the empty state below.
                        if (response != null && !StringHelpers.isBlank(response)) {
                            json = new JSONObject(response);
                        }
                    } catch (Throwable e) {
                        json = null;
                    }

                    // Only a response whose success flag is true builds the list. optBoolean reads
                    // a missing flag as false.
                    if (json != null && json.optBoolean("success")) {
                        // Falls back to a string resource when friend_name is missing.
                        String friendName = json.optString("friend_name", connectionActivity.getString(2131955543));
                        String durationLabel = json.optString("duration_label", "");
                        TextView subtitle = connectionActivity.friendNameView;
                        if (subtitle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("subtitle");
                            throw null;
                        }

                        durationLabel.getClass();
                        // Uses the subtitle format with the duration only when a non-blank
                        // duration label is present.
                        subtitle.setText(!StringHelpers.isBlank(durationLabel)
                                ? connectionActivity.getString(2131955553, friendName, durationLabel)
                                : connectionActivity.getString(2131955552, friendName));
                        // The friendship section, a header row and one detail row, appears only
                        // when there is a duration label.
                        if (!StringHelpers.isBlank(durationLabel)) {
                            items.add(new ListRow(0, 0, 126, connectionActivity.getString(2131955546), null, null, null, null));
                            String friendsFor = connectionActivity.getString(2131955544, durationLabel);
                            friendsFor.getClass();
                            String since = json.optString("since", "");
                            // The literal text "null", which optString yields for a JSON null, is
                            // treated as no date, and the row shows an empty string instead.
                            if (Intrinsics.areEqual(since, "null")) {
                                since = null;
                            }
                            String sinceText = since == null ? "" : since;
                            items.add(new ListRow(0, 1, 11, null, friendsFor, null, sinceText, "\ud83e\udd1d"));
                        }

                        // A missing array is replaced by an empty one, so the length check below
                        // simply skips the section.
                        JSONArray mutualFriends = json.optJSONArray("mutual_friends");
                        if (mutualFriends == null) {
                            mutualFriends = new JSONArray();
                        }

                        if (mutualFriends.length() > 0) {
                            // The header shows mutual_count when present and otherwise the array
                            // length. For example, 3 entries with mutual_count 12 gives a header
                            // of 12 above 3 rows.
                            items.add(new ListRow(0, 0, 126,
                                    connectionActivity.getString(2131955549,
                                            Integer.valueOf(json.optInt("mutual_count", mutualFriends.length()))),
                                    null, null, null, null));
                            int mutualFriendsLength = mutualFriends.length();

                            for (int index = 0; index < mutualFriendsLength; index++) {
                                JSONObject friend = mutualFriends.optJSONObject(index);
                                // Entries that are not JSON objects are skipped.
                                if (friend != null) {
                                    int friendId = friend.optInt("id");
                                    String name = friend.optString("name", "?");
                                    name.getClass();
                                    // A blank name or the text "null" becomes "?".
                                    if (StringHelpers.isBlank(name) || name.equals("null")) {
                                        name = null;
                                    }
                                    String displayName = name == null ? "?" : name;

                                    String avatarx = friend.optString("avatar");
                                    avatarx.getClass();
                                    // The avatar is kept only when it is non-blank and not "null";
                                    // otherwise the row gets null.
                                    String avatar = !StringHelpers.isBlank(avatarx) && !avatarx.equals("null") ? avatarx : null;

                                    // The friend id from JSON goes into the row. optInt gives 0
                                    // when id is missing.
                                    items.add(new ListRow(friendId, 0, 113, null, displayName, avatar, null, null));
                                }
                            }
                        }

                        JSONArray sharedGroups = json.optJSONArray("shared_groups");
                        if (sharedGroups == null) {
                            sharedGroups = new JSONArray();
                        }

                        if (sharedGroups.length() > 0) {
                            // Same header pattern as the mutual-friends section, using
                            // shared_group_count or the array length.
                            items.add(new ListRow(0, 0, 126,
                                    connectionActivity.getString(2131955547,
                                            Integer.valueOf(json.optInt("shared_group_count", sharedGroups.length()))),
                                    null, null, null, null));
                            int sharedGroupsLength = sharedGroups.length();

                            for (int index = 0; index < sharedGroupsLength; index++) {
                                JSONObject sharedGroup = sharedGroups.optJSONObject(index);
                                if (sharedGroup != null) {
                                    String sharedGroupName = sharedGroup.optString("name", "");
                                    sharedGroupName.getClass();
                                    if (StringHelpers.isBlank(sharedGroupName) || sharedGroupName.equals("null")) {
                                        sharedGroupName = null;
                                    }

                                    // A missing, blank or "null" group name is replaced by a
                                    // string resource. That same resource is also passed as the
                                    // row's secondary text.
                                    if (sharedGroupName == null) {
                                        sharedGroupName = connectionActivity.getString(2131955545);
                                        sharedGroupName.getClass();
                                    }

                                    items.add(new ListRow(0, 2, 11, null, sharedGroupName, null,
                                            Objects.requireNonNull(connectionActivity.getString(2131955545)), "\ud83d\udc65"));
                                }
                            }
                        }

                        JSONArray commonHashtags = json.optJSONArray("common_hashtags");
                        if (commonHashtags == null) {
                            commonHashtags = new JSONArray();
                        }

                        if (commonHashtags.length() > 0) {
                            items.add(new ListRow(0, 0, 126,
                                    connectionActivity.getString(2131955548,
                                            Integer.valueOf(json.optInt("common_hashtag_count", commonHashtags.length()))),
                                    null, null, null, null));
                            int commonHashtagsLength = commonHashtags.length();

                            for (int index = 0; index < commonHashtagsLength; index++) {
                                // Each tag is trimmed, then dropped if blank or "null". For
                                // example, " travel " becomes the row "#travel".
                                String rawTag = commonHashtags.optString(index, "");
                                rawTag.getClass();
                                String hashtag = StringsKt.trim(rawTag).toString();
                                if (!StringHelpers.isBlank(hashtag) && !hashtag.equals("null")) {
                                    items.add(new ListRow(0, 3, 11, null, "#".concat(hashtag), null,
                                            Objects.requireNonNull(connectionActivity.getString(2131955550)), "#\ufe0f\u20e3"));
                                }
                            }
                        }

                        RecyclerView.Adapter adapter = connectionActivity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // The adapter is notified once after all sections are built, and the empty
                        // state is shown only if no section added a row.
                        adapter.notifyDataSetChanged();
                        connectionActivity.setEmptyState(items.isEmpty());
                    } else {
                        // Failure, or success set to false, shows the empty state. The items list
                        // was already cleared above.
                        connectionActivity.setEmptyState(true);
                    }
                }
                return;
            }
            case 11: {
                ConstellationActivity constellationActivity = (ConstellationActivity) target;
                List stars = (List) payload;
                // Results are ignored once the activity is finishing or destroyed.
                if (!constellationActivity.isFinishing() && !constellationActivity.isDestroyed()) {
                    boolean isEmpty = stars.isEmpty();
                    TextView statusView = constellationActivity.statusText;
                    // An empty star list shows a status message and leaves the sky view unchanged.
                    if (isEmpty) {
                        if (statusView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                        statusView.setText(constellationActivity.getString(2131955557));
                    } else {
                        if (statusView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                        statusView.setText("");
                        ConstellationView skyView = constellationActivity.skyView;
                        if (skyView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sky");
                            throw null;
                        }
                        // Replacing the stars clears the cached positions and resets sized, so
                        // positions are worked out again on the next layout. requestLayout and
                        // invalidate trigger that layout and a redraw.
                        skyView.stars = stars;
                        skyView.positions.clear();
                        skyView.sized = false;
                        skyView.requestLayout();
                        skyView.invalidate();
                        View skyAsView = constellationActivity.skyView;
                        if (skyAsView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sky");
                            throw null;
                        }
                        // The content description is built from the star count, so accessibility
                        // services report how many stars are shown.
                        skyAsView.setContentDescription(constellationActivity.getString(2131965811, Integer.valueOf(stars.size())));
                    }
                }
                return;
            }
            case 17: {
                DeviceTransferActivity deviceTransferActivity = (DeviceTransferActivity) target;
                JSONObject result = (JSONObject) payload;
                int defaultFlag = DeviceTransferActivity.DEFAULT_FLAG;
                // Nothing changes once the activity reports it is closing.
                if (!deviceTransferActivity.isClosing()) {
                    // Polling is marked as stopped before the views are switched to the finished
                    // state.
                    deviceTransferActivity.polling = false;
                    ImageView qrView = deviceTransferActivity.qr;
                    if (qrView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("qr");
                        throw null;
                    }
                    qrView.setVisibility(View.GONE);
                    TextView statusView = deviceTransferActivity.status;
                    if (statusView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    // A state of exactly "done" selects one status string; any other state,
                    // including a missing one, selects the other.
                    statusView.setText(deviceTransferActivity.getString(Intrinsics.areEqual(result.optString("state"), "done") ? 2131964165 : 2131964155));
                    TextView cancelButton = deviceTransferActivity.btnAbbrechen;
                    if (cancelButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnAbbrechen");
                        throw null;
                    }
                    // The cancel button is relabelled with another string resource now that the
                    // transfer has ended.
                    cancelButton.setText(deviceTransferActivity.getString(2131964181));
                    return;
                }
                return;
            }
            case 18: {
                DeviceTransferActivity deviceTransferActivity = (DeviceTransferActivity) target;
                ValuePair pair = (ValuePair) payload;
                int defaultFlag = DeviceTransferActivity.DEFAULT_FLAG;
                if (!deviceTransferActivity.isClosing()) {
                    // The pair holds the transfer channel id first and the key bytes second. Both
                    // are stored on the activity before the worker thread starts.
                    String transferId = (String) pair.first;
                    byte[] transferKey = (byte[]) pair.second;
                    deviceTransferActivity.channel = transferId;
                    deviceTransferActivity.sessionKey = transferKey;
                    // Records when polling began, as a wall-clock time in milliseconds.
                    deviceTransferActivity.pollStartTime = System.currentTimeMillis();
                    View scanButton = deviceTransferActivity.btnScan;
                    if (scanButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnScan");
                        throw null;
                    }
                    scanButton.setVisibility(View.GONE);
                    String message = deviceTransferActivity.getString(2131964186);
                    message.getClass();
                    deviceTransferActivity.showStatus(message);
                    // Starts a new plain thread with the key, the channel and the value 20. The UI
                    // thread does not wait for it.
                    new Thread(new UiTask5(deviceTransferActivity, transferKey, transferId, 20)).start();
                    return;
                }
                return;
            }
            case 24: {
                E2EEDevicesActivity devicesActivity = (E2EEDevicesActivity) target;
                List loadedDevices = (List) payload;
                // The loader is hidden and the pull-to-refresh spinner stopped before the list is
                // replaced.
                View loaderView = devicesActivity.loader;
                ArrayList devices = devicesActivity.getDevices();
                if (loaderView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                loaderView.setVisibility(View.GONE);
                SwipeRefreshLayout swipeRefreshLayout = devicesActivity.swipeRefresh;
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                // The list returned by getDevices() is cleared and refilled in place, then the
                // adapter is notified of the new contents.
                devices.clear();
                devices.addAll(loadedDevices);
                RecyclerView.Adapter adapter = devicesActivity.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter.notifyDataSetChanged();
                View emptyView = devicesActivity.emptyView;
                if (emptyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                    throw null;
                }
                // VISIBLE is 0 and GONE is 8, so the empty view appears only when no devices were
                // loaded.
                emptyView.setVisibility(devices.isEmpty() ? 0 : 8);
                return;
            }
            case 25: {
                Activity activity = (Activity) this.target;
                ValueTransform transform = (ValueTransform) this.payload;
                // Shows the password prompt for the activity with the given transform and the flag
                // set to false.
                E2eePrompts.showPasswordPrompt(activity, transform, false);
                return;
            }
            case 26: {
                // Passes the context and private key straight to the manager, on whatever thread
                // runs this runnable.
                E2EEManager.catchUpKem1024((Context) this.target, (PrivateKey) this.payload);
                return;
            }
            case 27: {
                int passedCount;
                E2EESelfTestActivity selfTestActivity = (E2EESelfTestActivity) target;
                List results = (List) payload;
                // The loader is hidden and the rerun button re-enabled before the results are
                // rendered.
                View loaderView = selfTestActivity.loader;
                if (loaderView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                loaderView.setVisibility(View.GONE);
                View rerunButton = selfTestActivity.rerunBtn;
                if (rerunButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rerunBtn");
                    throw null;
                }
                rerunButton.setEnabled(true);
                if (results == null || !results.isEmpty()) {
                    passedCount = 0;
                    Iterator it = results.iterator();
                    while (it.hasNext()) {
                        // Counts passed results. The check for a negative count throws if the int
                        // count overflows.
                        if (((TestResult) it.next()).passed && (passedCount = passedCount + 1) < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                } else {
                    passedCount = 0;
                }
                int size = results.size();
                // An empty list gives 0 passed out of 0, so it also counts as all passed.
                boolean allPassed = passedCount == size;
                if (allPassed) {
                    try {
                        // Only a fully passing run sets the preference flag. Any exception from
                        // this write is ignored so the results still render.
                        new SessionManager(selfTestActivity).prefs.edit().putBoolean("e2ee_selftest_v1_done", true).apply();
                    } catch (Exception ignored) {
                    }
                }
                SpannableStringBuilder summary = new SpannableStringBuilder();
                // All passing uses the fixed success text built around the total; otherwise the
                // text gives the counts, for example 4 and 5 when 4 of 5 passed.
                String summaryText = allPassed ? TextJoin.surround(size, "✓ Alle ", " Tests bestanden — E2EE läuft") : "⚠ " + passedCount + " von " + size + " bestanden";
                int start = summary.length();
                summary.append(summaryText);
                // Color and bold are applied over the appended text. Flag 33 is
                // SPAN_EXCLUSIVE_EXCLUSIVE, so text added at either edge would not take on the
                // span.
                summary.setSpan(new ForegroundColorSpan(allPassed ? ContextCompat.getColor(selfTestActivity, 2131099806) : ContextCompat.getColor(selfTestActivity, 2131099696)), start, summary.length(), 33);
                summary.setSpan(new StyleSpan(Typeface.BOLD), start, summary.length(), 33);
                TextView summaryView = selfTestActivity.resultSummary;
                if (summaryView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultSummary");
                    throw null;
                }
                summaryView.setText(summary);
                // Builds one card per result, in list order, and appends each to the steps
                // container. Existing children are not removed here.
                Iterator resultIterator = results.iterator();
                int index = 0;
                while (resultIterator.hasNext()) {
                    Object next = resultIterator.next();
                    // number is the 1-based position shown in the title, so the first result is
                    // numbered 1.
                    int number = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    TestResult testResult = (TestResult) next;
                    LinearLayout card = new LinearLayout(selfTestActivity);
                    card.setOrientation(LinearLayout.VERTICAL);
                    // The background has a 2-pixel stroke whose color follows the same pass/fail
                    // choice as the summary.
                    GradientDrawable background = DrawableFactory.createPaddedBackground(card, 20, 14, 20, 14);
                    background.setCornerRadius(12.0f);
                    background.setColor(ContextCompat.getColor(selfTestActivity, 2131099690));
                    boolean passed = testResult.passed;
                    background.setStroke(2, passed ? ContextCompat.getColor(selfTestActivity, 2131099806) : ContextCompat.getColor(selfTestActivity, 2131099696));
                    card.setBackground(background);
                    ViewGroup.LayoutParams currentParams = card.getLayoutParams();
                    LinearLayout.LayoutParams layoutParams;
                    // The bottom margin is set only when the card already holds LinearLayout
                    // params.
                    if (currentParams instanceof LinearLayout.LayoutParams) {
                        layoutParams = (LinearLayout.LayoutParams) currentParams;
                    } else {
                        layoutParams = null;
                    }
                    if (layoutParams != null) {
                        layoutParams.bottomMargin = 8;
                    }
                    TextView titleView = new TextView(selfTestActivity);
                    TextViewCompat.setTextAppearance(titleView, 2132017825);
                    // The title is the pass or fail tag, then the number, then the test name, for
                    // example "[FAIL] 3. " followed by the name.
                    titleView.setText((passed ? "[OK] " : "[FAIL] ") + number + ". " + testResult.name);
                    titleView.setTextColor(passed ? ContextCompat.getColor(selfTestActivity, 2131099806) : ContextCompat.getColor(selfTestActivity, 2131099696));
                    titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                    card.addView(titleView);
                    TextView detailView = new TextView(selfTestActivity);
                    TextViewCompat.setTextAppearance(detailView, 2132017820);
                    detailView.setText(testResult.detail);
                    Context detailContext = detailView.getContext();
                    detailContext.getClass();
                    detailView.setTextColor(ContextCompat.getColor(detailContext, 2131099697));
                    detailView.setPadding(0, 4, 0, 0);
                    card.addView(detailView);
                    // Each card is wrapped in a vertical layout with 12 pixels of bottom padding,
                    // which spaces the cards apart.
                    LinearLayout wrapper = new LinearLayout(selfTestActivity);
                    wrapper.setOrientation(LinearLayout.VERTICAL);
                    wrapper.setPadding(0, 0, 0, 12);
                    wrapper.addView(card);
                    ViewGroup stepsContainer = selfTestActivity.stepsContainer;
                    if (stepsContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stepsContainer");
                        throw null;
                    }
                    stepsContainer.addView(wrapper);
                    index = number;
                }
                return;
            }
            default: {
                EditProfileActivity editProfileActivity = (EditProfileActivity) target;
                UserProfile userProfile = (UserProfile) payload;
                int state = EditProfileActivity.DEFAULT_STATE;
                // Nothing is applied once the activity is finishing or destroyed.
                if (editProfileActivity.isFinishing() || editProfileActivity.isDestroyed()) {
                    return;
                }
                View loaderView = editProfileActivity.loader;
                if (loaderView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                loaderView.setVisibility(View.GONE);
                // A null profile means loading failed. Both profile fields are cleared and saving
                // is disabled, so nothing can be saved without a loaded profile.
                if (userProfile == null) {
                    editProfileActivity.profile = null;
                    editProfileActivity.loadedProfile = null;
                    View saveButton = editProfileActivity.btnSave;
                    if (saveButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSave");
                        throw null;
                    }
                    saveButton.setEnabled(false);
                    String message = editProfileActivity.getString(2131953571);
                    message.getClass();
                    // Retrying reads the profile again.
                    editProfileActivity.showError(message, (Action) () -> {
                        editProfileActivity.loadProfile();
                        return UnitValue.INSTANCE;
                    });
                    return;
                }
                String coverUrl = userProfile.coverPic;
                String avatarUrl = userProfile.profilePic;
                // The loaded profile is stored and saving is enabled before the form is filled.
                editProfileActivity.loadedProfile = userProfile;
                View saveButton = editProfileActivity.btnSave;
                if (saveButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnSave");
                    throw null;
                }
                saveButton.setEnabled(true);
                AppCompatEditText firstField = editProfileActivity.etFirst;
                if (firstField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etFirst");
                    throw null;
                }
                CharSequence text = firstField.getText();
                // Each field is filled only while it is empty, so text the user has already typed
                // is not overwritten by a late load.
                if (text == null || text.length() == 0) {
                    TextView firstText = editProfileActivity.etFirst;
                    if (firstText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etFirst");
                        throw null;
                    }
                    firstText.setText(userProfile.firstname);
                }
                AppCompatEditText lastField = editProfileActivity.etLast;
                if (lastField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etLast");
                    throw null;
                }
                CharSequence text2 = lastField.getText();
                if (text2 == null || text2.length() == 0) {
                    TextView lastText = editProfileActivity.etLast;
                    if (lastText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etLast");
                        throw null;
                    }
                    lastText.setText(userProfile.lastname);
                }
                AppCompatEditText bioField = editProfileActivity.etBio;
                if (bioField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etBio");
                    throw null;
                }
                CharSequence text3 = bioField.getText();
                if (text3 == null || text3.length() == 0) {
                    TextView bioText = editProfileActivity.etBio;
                    if (bioText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etBio");
                        throw null;
                    }
                    bioText.setText(userProfile.bio);
                }
                AppCompatEditText locationField = editProfileActivity.etLoc;
                if (locationField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etLoc");
                    throw null;
                }
                CharSequence text4 = locationField.getText();
                if (text4 == null || text4.length() == 0) {
                    TextView locationText = editProfileActivity.etLoc;
                    if (locationText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etLoc");
                        throw null;
                    }
                    locationText.setText(userProfile.location);
                }
                // The avatar is loaded only for a non-null, non-blank URL; otherwise the current
                // image is left as it is.
                if (avatarUrl != null && !StringHelpers.isBlank(avatarUrl)) {
                    ShapeableImageView avatarView = editProfileActivity.avatar;
                    if (avatarView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("avatar");
                        throw null;
                    }
                    ft.ImageLoader.loadAvatar(avatarView, avatarUrl);
                }
                // A missing or blank cover URL ends the case here; otherwise the cover is loaded
                // with the same loader as the avatar.
                if (coverUrl == null || StringHelpers.isBlank(coverUrl)) {
                    return;
                }
                ImageView coverView = editProfileActivity.cover;
                if (coverView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cover");
                    throw null;
                }
                ft.ImageLoader.loadAvatar(coverView, coverUrl);
                return;
            }
        }
    }
}
