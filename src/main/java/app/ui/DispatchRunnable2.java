/*
 * Runs one deferred action chosen by kind against target, which each case casts to its own type.
 * Kind 1 uploads queued location scans and hands the results back. Other kinds refresh or restore
 * UI state on activities, fragments and views, release video frame buffers, or complete a callback
 * with a failed or empty result. Any unmatched kind, such as 0 or 5, falls to the default and must
 * carry a LiveStartActivity. Activity cases stop early once the activity is finishing or
 * destroyed, and sheet cases stop once their view is gone.
 */
package app.ui;

import app.core.GroupExtrasApi;

import app.core.GroupsTabsFragment;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.FullyDrawnReporter;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.InvalidationTracker;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.ListenableFutureKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import livekit.org.webrtc.FtEffectVideoProcessor;

import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.GroupMediaActivity;
import me.velrator.friendstime.GroupPlainChatActivity;
import me.velrator.friendstime.GroupRequestsActivity;
import me.velrator.friendstime.HighlightViewerActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.LiveStartActivity;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiPill;
import me.velrator.ftui.FtuiSearchField;

import org.json.JSONObject;
import org.webrtc.MediaStreamTrack;
import org.webrtc.VideoFrame;
import org.webrtc.VideoTrack;
import app.core.ActivityTask;
import app.core.ConfigHolder;
import app.core.ListUtils2;
import app.core.TripleCallback;
import app.core.BiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int k = this.kind;
        Object pt = this.target;
        switch (k) {
            case 1:
                // drain up to 240 queued entries, resolving each to a location
                app.core.LiveLocationHandler cb = (app.core.LiveLocationHandler) pt;
                ArrayList uploaded = new ArrayList();
                int si = 0;
                // The loop ends after 240 uploads, when the queue is empty, or at the first post
                // that throws or returns null; in that last case the entry stays queued.
                while (si < 240) {
                    ArrayList queue = app.core.LocationReporter.INSTANCE.getCachedLocations();
                    app.core.ValuePair entry;
                    // The queue is shared, so it is peeked under its own lock, but the post itself
                    // runs without the lock.
                    synchronized (queue) {
                        entry = (app.core.ValuePair) ListUtils2.firstOrNull(queue);
                    }
                    if (entry == null) break;
                    JSONObject remote = null;
                    try {
                        remote = app.core.LocationReporter.INSTANCE.postSigned((JSONObject) entry.second, "/v1/orten");
                    } catch (Throwable ignored) {
                    }
                    if (remote == null) break;
                    ArrayList queue2 = app.core.LocationReporter.INSTANCE.getCachedLocations();
                    synchronized (queue2) {
                        // Removes the head only if it is still the entry just posted, because
                        // other code may have changed the queue during the post.
                        if (ListUtils2.firstOrNull(queue2) == entry) {
                            queue2.remove(0);
                        }
                    }
                    si++;
                    if (remote != null) {
                        try {
                            Object workId = entry.first;
                            // Accuracy defaults to 500 when the response has no acc, and the time
                            // comes from entry.first. A bad response or a non-numeric first skips
                            // this result, after its entry has already been dequeued.
                            Location loc = new Location("");
                            loc.setLatitude(remote.getDouble("lat"));
                            loc.setLongitude(remote.getDouble("lng"));
                            loc.setAccuracy((float) remote.optDouble("acc", 500.0));
                            loc.setTime(((Number) entry.first).longValue());
                            uploaded.add(new app.core.TimedPair(workId, loc));
                        } catch (Throwable ignored) {
                        }
                    }
                    try {
                        // There is a 150 ms pause between posts, so a full run of 240 spends at
                        // least 36 s asleep before the results are posted.
                        Thread.sleep(150);
                    } catch (Throwable ignored) {
                    }
                }
                // LiveLocationHandler 1 resolves the offline scans on the main thread (UiTask4 24).
                app.core.LocationReporter.INSTANCE.getMainHandler().post(new app.core.UiTask4(cb, uploaded, 24));
                break;
            case 2:
                app.core.WelcomeSheet host = (app.core.WelcomeSheet) pt;
                // The buttons are updated only while the sheet still has a view, and they follow
                // the page the pager currently shows.
                if (host.getView() != null) {
                    ViewPager2 pager = host.pager;
                    if (pager == null) Intrinsics.throwUninitializedPropertyAccessException("pager");
                    host.updateButtons(pager.getCurrentItem());
                }
                break;
            case 3:
                // scroll the selected pill into view
                FtuiChipGroup group = (FtuiChipGroup) pt;
                ArrayList chips = group.chips;
                View indicator = group.container;
                Iterator it = chips.iterator();
                while (it.hasNext()) {
                    FtuiPill pill = (FtuiPill) it.next();
                    // Only the first checked pill is handled; the break below stops the search.
                    if (!pill.checked) continue;
                    int gap = group.getResources().getDimensionPixelSize(2131165447);
                    // Edges are measured in the group's scroll coordinates. With container left
                    // 10, pill left 200 and scrollX 300, leftEdge is 210, which lies left of the
                    // view, so the group scrolls to 210 minus the gap and never below 0. A right
                    // edge past scrollX plus the width scrolls so that the pill sits a gap inside
                    // the right side.
                    int leftEdge = indicator.getLeft() + pill.getLeft();
                    int rightEdge = indicator.getLeft() + pill.getRight();
                    if (leftEdge < group.getScrollX()) {
                        group.smoothScrollTo(Math.max(0, leftEdge - gap), 0);
                    } else if (rightEdge > group.getScrollX() + group.getWidth()) {
                        group.smoothScrollTo(rightEdge - group.getWidth() + gap, 0);
                    }
                    break;
                }
                break;
            case 4:
                FtuiSearchField field = (FtuiSearchField) pt;
                // Clears the activated look of the search field.
                field.setActivated(false);
                break;
            case 6:
                app.core.GroupCommentsSheet d = (app.core.GroupCommentsSheet) pt;
                // While the sheet still has a view, re-enables sending and sets the status line to
                // a fixed string resource.
                if (d.getView() != null) {
                    View send = d.sendBtn;
                    if (send == null) Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
                    send.setEnabled(true);
                    TextView status = d.statusText;
                    if (status == null) Intrinsics.throwUninitializedPropertyAccessException("statusText");
                    status.setText(2131954507);
                }
                break;
            case 7:
                GroupEventsActivity act = (GroupEventsActivity) pt;
                if (act.isFinishing() || act.isDestroyed()) break;
                // A transport failure (ResponseCallback2 5): an empty list shows the no-group state, a
                // filled one stays.
                if (act.getItems().isEmpty()) act.showNoGroupState(); else act.showList();
                break;
            case 8:
                GroupMediaActivity act2 = (GroupMediaActivity) pt;
                if (act2.isFinishing() || act2.isDestroyed() || !act2.getItems().isEmpty()) break;
                // Nothing loaded yet: the network-error view, which retries loadMedia.
                act2.bindStateViews();
                break;
            case 9:
                GroupPlainChatActivity act3 = (GroupPlainChatActivity) pt;
                // Nothing happens when no older page remains or when one is already loading.
                if (act3.isFinishing() || act3.isDestroyed() || !act3.hasMore || act3.loadingOlder) break;
                // Before the first page has arrived, the normal load runs instead of paging.
                if (!act3.initialLoaded) {
                    act3.loadMessages();
                    break;
                } else {
                    // The flag is set before fetching, so later runs skip while this request is
                    // still outstanding.
                    act3.loadingOlder = true;
                    GroupExtrasApi client = act3.client;
                    if (client == null) Intrinsics.throwUninitializedPropertyAccessException("client");
                    // Older page: messages before the oldest loaded id (mode 0 of GroupChatSendAction).
                    client.fetchChatMessages(act3.groupId, 0, act3.oldestMessageId, new app.core.GroupChatSendAction(act3, act3.requestSeq, 0));
                    break;
                }
            case 10:
                GroupRequestsActivity act4 = (GroupRequestsActivity) pt;
                if (act4.isFinishing() || act4.isDestroyed()) break;
                // showEmptyState(false) shows the request list (GroupRequestsActivity's own toggle).
                act4.showEmptyState(act4.requests.isEmpty());
                break;
            case 11:
                GroupsTabsFragment tabs = (GroupsTabsFragment) pt;
                if (!tabs.isAdded()) break;
                // Mode 1 reloads through loadGroups, and any mode other than 0 or 1 does nothing.
                if (tabs.mode == 1) {
                    tabs.loadGroups();
                    break;
                } else if (tabs.mode != 0) {
                    break;
                } else {
                    RecyclerView.Adapter adapter = tabs.myGroupsAdapter;
                    ArrayList state = tabs.groupList;
                    RecyclerView list = tabs.recycler;
                    if (list == null) Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    // Mode 0 acts only while the recycler shows the my-groups adapter, so a list
                    // bound to another adapter is left alone.
                    if (list.getAdapter() != adapter) break;
                    List latest = tabs.filteredMyGroups();
                    // The backing list is replaced, and the view reset to the top, only when the
                    // filtered result differs; an unchanged list is not redrawn.
                    if (!latest.equals(state)) {
                        state.clear();
                        state.addAll(latest);
                        adapter.notifyDataSetChanged();
                        RecyclerView list2 = tabs.recycler;
                        if (list2 == null) Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        list2.scrollToPosition(0);
                    }
                    boolean empty = state.isEmpty();
                    // The mine_search empty state is chosen only when the list is empty and a
                    // search query is set. Otherwise mine is used, and the empty flag is passed
                    // alongside it.
                    tabs.showEmptyState(!state.isEmpty() || tabs.searchQuery.isEmpty() ? "mine" : "mine_search", empty);
                    break;
                }
            case 12:
                HighlightViewerActivity act5 = (HighlightViewerActivity) pt;
                int i = HighlightViewerActivity.INITIAL_INDEX;
                // Stops the loading indicator and shows the empty state with an icon, title and
                // message taken from resources. getClass serves as a null check on each string.
                act5.setLoading(false);
                String title = act5.getString(2131956692);
                title.getClass();
                String msg = act5.getString(2131956693);
                msg.getClass();
                HighlightViewerActivity.showEmpty(act5, 2131231315, title, msg, null, null);
                break;
            case 15:
                ((VideoFrame.I420Buffer) pt).release();
                break;
            case 16:
                ((livekit.org.webrtc.VideoFrame.I420Buffer) pt).release();
                break;
            case 17:
                ResponseHandler4 result = (ResponseHandler4) pt;
                // Kinds 17, 21, 22, 27 and 28 complete a callback with a unit, null, or
                // false-and-empty result.
                result.invoke(app.core.UnitValue.INSTANCE);
                break;
            case 18:
                LibraryActivity act6 = (LibraryActivity) pt;
                // The shared media controller goes to the mini player bar (or null when none is pending).
                act6.attachMiniPlayer();
                break;
            case 21:
                CallbackDispatcher4 err = (CallbackDispatcher4) pt;
                err.invoke(null);
                break;
            case 22:
                BiCallback fail = (BiCallback) pt;
                fail.invoke(Boolean.FALSE, null);
                break;
            case 23:
                MediaStreamTrack vt = (VideoTrack) pt;
                try {
                    // A disposed track is skipped, and any exception from the track is swallowed.
                    if (!vt.isDisposed()) vt.setEnabled(true);
                } catch (Throwable ignored2) {
                }
                break;
            case 24:
                app.core.VisibilityAwareView holder = (app.core.VisibilityAwareView) pt;
                try {
                    // Re-runs the visibility check when the view has an observer, and ignores any
                    // failure.
                    app.core.ViewVisibilityObserver vv = holder.getViewVisibility();
                    if (vv != null) vv.checkVisibility();
                } catch (Throwable ignored3) {
                }
                break;
            case 25:
                ActionThunk r = (ActionThunk) pt;
                r.invoke();
                break;
            case 26:
                app.core.OverlayController ph = (app.core.OverlayController) pt;
                FrameLayout fl = (FrameLayout) ph.container;
                // Empties and hides the overlay container, then resets its pinned view, sets the
                // current message to -1 and the state to 0.
                fl.removeAllViews();
                fl.setVisibility(View.GONE);
                ph.pinnedView = null;
                ph.currentMessage = -1;
                ph.state = 0;
                break;
            case 27:
                TripleCallback cb3 = (TripleCallback) pt;
                cb3.invoke(Boolean.FALSE, 0, null);
                break;
            case 28:
                DispatchCallback cb4 = (DispatchCallback) pt;
                cb4.invoke(Boolean.FALSE, null);
                break;
            default:
                LiveStartActivity ls = (LiveStartActivity) pt;
                // The default case hides the progress bar, re-enables the start button and shows a
                // toast built from a string resource.
                View loader = ls.progressBar;
                if (loader == null) Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                loader.setVisibility(View.GONE);
                View btn = ls.startBtn;
                if (btn == null) Intrinsics.throwUninitializedPropertyAccessException("startBtn");
                btn.setEnabled(true);
                String msg2 = ls.getString(2131958904);
                msg2.getClass();
                ToastHelper.show(ls, msg2);
                break;
        }
    }
}
