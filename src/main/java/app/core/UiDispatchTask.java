/*
 * Carries one int and two object slots and, when run, applies the follow-up update that its kind
 * selects. The updates span call and live-stream media wiring, search and list results, banners
 * and navigation. Each branch casts target and payload to the types that branch expects, so the
 * constructor call that built the task must pair the kind with matching objects, or run throws
 * ClassCastException. Many branches compare index with a generation, epoch, sequence or request
 * counter held by the host and drop the work when they differ, so only the latest request's result
 * is applied. Most activity branches also do nothing when the host is finishing or destroyed. Kind
 * 17 reads storage stats itself and posts a second task, HostInfoTask kind 22, to the activity's
 * handler to apply them.
 */
package app.core;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MarketplaceListActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.RoomCreateActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.StoragePoolActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.WikiActivity;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiEmptyState;
import me.velrator.ftui.FtuiStateHost;

import org.webrtc.AudioTrack;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;
import app.ui.ActivityHolder;
import ft.AlertDialogHelper;
import app.ui.Cancellable;
import app.ui.CollectionSizes;
import app.ui.DeferredTask;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Runnable that performs one of several deferred updates, selected by {@code kind}. */
public final class UiDispatchTask implements Runnable {
    /**
     * Selects the branch in run. Any value not listed, including negatives and values above 22,
     * falls to the wiki search branch (1, 10, 15, 23 and 24 were moved out to
     * UiDispatchTaskKindN).
     */
    public final int kind;
    /**
     * Integer whose meaning depends on kind: a peer or remote id, a signal or join sequence, a
     * connect attempt, a request generation or epoch, a user id, a comment total, or a created id
     * where zero or below means failure.
     */
    public final int index;
    /**
     * First object slot, cast per kind; in most branches it is the host activity, fragment or
     * manager the update is applied to.
     */
    public final Object target;
    /**
     * Second object slot, cast per kind; it holds the result, track, callback or input that the
     * branch applies to the target.
     */
    public final Object payload;

    /**
     * The parameters named receiver and title are stored as target and payload; as with the other
     * two constructors, only the argument order differs and all four fields are set the same way.
     */
    public UiDispatchTask(int index, Object receiver, Object title, int kind) {
        this.kind = kind;
        this.index = index;
        this.target = receiver;
        this.payload = title;
    }

    /**
     * Same field assignment as the other constructors, with the target first and the int second.
     */
    public UiDispatchTask(Object target, int index, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    /**
     * Same field assignment as the other constructors, with both objects first and the int third.
     */
    public UiDispatchTask(Object target, Object payload, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.index = index;
    }

    /**
     * Opens the story viewer on the user whose userId equals index. Target is the loaded list of
     * StoryUser and payload is the viewer activity. A null list means loading failed. Users
     * without stories are dropped before the search, so the index passed to showUser refers to the
     * filtered list. Example: loaded users A (id 5, two stories), B (id 7, none) and C (id 9, one
     * story) with index 9 filter to [A, C], so userIndex becomes 1.
     */
    private final void openStoriesViewer() {
        List items = (List) this.target;
        StoriesViewerActivity activity = (StoriesViewerActivity) this.payload;
        // On failure the error banner is skipped when the activity is already going away, but
        // finish is called in both cases.
        if (items == null) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                String string = activity.getString(2131960959);
                MessageBanner.showError(activity, string);
            }
            activity.finish();
            return;
        }
        // Keeps the original order and keeps only users with at least one story; duplicates are
        // not removed.
        ArrayList users = new ArrayList();
        for (Object element : items) {
            if (!((StoryUser) element).stories.isEmpty()) {
                users.add(element);
            }
        }
        // Stays -1 when the requested user is missing or has no stories, which sends control to
        // the warning-and-finish path below.
        int userIndex = -1;
        for (int idx = 0; idx < users.size(); idx++) {
            if (((StoryUser) users.get(idx)).userId == this.index) {
                userIndex = idx;
                break;
            }
        }
        // The users list is handed to the activity only once a valid target index is known.
        if (!users.isEmpty() && userIndex >= 0) {
            activity.setViewerUsers(users);
            int intExtra = activity.getIntent().getIntExtra("focus_story_id", 0);
            // The focus_story_id extra, which defaults to 0 when absent, takes precedence when
            // positive. It is looked up by story id within the chosen user's stories only.
            if (intExtra > 0) {
                ArrayList stories = ((StoryUser) users.get(userIndex)).stories;
                int storyIndex = -1;
                for (int storyIndex2 = 0; storyIndex2 < stories.size(); storyIndex2++) {
                    if (((Story) stories.get(storyIndex2)).id == intExtra) {
                        storyIndex = storyIndex2;
                        break;
                    }
                }
                // A matching story opens with the third argument true. If the id is not found,
                // control falls through to the story_index extra instead of failing.
                if (storyIndex >= 0) {
                    activity.showUser(userIndex, storyIndex, true);
                    return;
                }
            }
            // Fallback position taken from the story_index extra, which defaults to 0. It is
            // passed without a bounds check against that user's story count.
            activity.showUser(userIndex, activity.getIntent().getIntExtra("story_index", 0), false);
            return;
        }
        // Reached when no user has stories or the requested user is not among them; the viewer
        // shows a warning and closes.
        String message = activity.getString(2131961827);
        MessageBanner.showWarning(activity, message);
        activity.finish();
    }

    /**
     * The marketplace empty state with a title, text and action label from resources; hands on to
     * MarketplaceListActivity's own setupEmptyState.
     */
    private static void bindEmptyState(FtuiEmptyState emptyState, MarketplaceListActivity activity, int titleRes, int textRes, int actionRes, Action action) {
        // Adapts the Action to the Kotlin function type that setupEmptyState takes; the lambda
        // must return Unit.INSTANCE to satisfy that type.
        MarketplaceListActivity.Companion.setupEmptyState(emptyState, activity, titleRes, textRes, actionRes, () -> {
            action.invoke();
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public final void run() {
        // Kinds 1, 10, 15, 23 and 24 have no case here and, like any other unlisted value, run the
        // default wiki branch.
        switch (kind) {
            case 0: {
                // Attaches a guest's video track to the compositor under the peer id in index. A
                // released compositor ignores the call.
                LiveCompositor compositor = (LiveCompositor) this.target;
                int peerId = index;
                VideoTrack track = (VideoTrack) this.payload;
                if (!compositor.released) {
                    try {
                        // Any previous holder for this peer is removed and released first, so a
                        // re-sent track replaces the old sink instead of feeding two.
                        VideoFrameHolder old = (VideoFrameHolder) compositor.guestSinks.remove(Integer.valueOf(peerId));
                        if (old != null) {
                            old.releaseAll();
                        }
                        VideoFrameHolder holder = new VideoFrameHolder();
                        ReentrantLock reentrantLock = holder.lock;
                        // The comparison and swap of holder.track happen under the holder's lock;
                        // addSink is called only after the lock is released.
                        reentrantLock.lock();
                        boolean attach;
                        try {
                            attach = holder.track != track;
                            if (attach) {
                                holder.clearResources();
                                holder.track = track;
                            }
                        } finally {
                            reentrantLock.unlock();
                        }
                        // A failure in addSink is swallowed and the holder is still stored. A
                        // failure anywhere else in the block skips the put and is only logged.
                        if (attach) {
                            try {
                                track.addSink(holder.sink);
                            } catch (Throwable th) {
                            }
                        }
                        compositor.guestSinks.put(Integer.valueOf(peerId), holder);
                    } catch (Throwable t) {
                        // The message carries the peer id and the throwable's message, without the
                        // stack trace.
                        Log.w("LiveCompositor", "onGuestTrack(" + peerId + "): " + t.getMessage());
                    }
                }
                break;
            }
            case 2: {
                // Processes call signals polled while this outgoing call rings. Index is the
                // newest sequence number seen and payload is the signal list, which may be null.
                LiveKitCallActivity activity = (LiveKitCallActivity) this.target;
                int peerId = index;
                List signals = (List) this.payload;
                // Signals are ignored once ringing has stopped or the call has ended, and
                // lastSignalSeq is not advanced then either.
                if (activity.outgoingRinging && !activity.callEnded) {
                    // The sequence only moves forward; with lastSignalSeq 12 and index 10, it
                    // stays 12.
                    if (peerId > activity.lastSignalSeq) {
                        activity.lastSignalSeq = peerId;
                    }
                    if (signals != null && !signals.isEmpty()) {
                        // An accepted signal wins over ringing. The first accepted entry stops the
                        // scan, and its notice is shown once per call through acceptedShown.
                        boolean acceptedNow = false;
                        for (Object s : signals) {
                            if (((CallSignal) s).type.equals("accepted")) {
                                if (!activity.acceptedShown) {
                                    activity.acceptedShown = true;
                                    activity.showCallNotice(activity.getString(2131963301, activity.peerName));
                                    acceptedNow = true;
                                }
                                break;
                            }
                        }
                        // When accepted was already shown earlier, this loop still runs, but the
                        // acceptedShown check below keeps the ringing notice from appearing
                        // afterwards.
                        if (!acceptedNow) {
                            for (Object s2 : signals) {
                                if (((CallSignal) s2).type.equals("ringing")) {
                                    if (!activity.ringingShown && !activity.acceptedShown) {
                                        activity.ringingShown = true;
                                        activity.showCallNotice(activity.getString(2131963284, activity.peerName));
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // Only the first hangup in the list is used, and it is checked even when an
                    // accepted signal arrived in the same batch.
                    CallSignal hangup = null;
                    if (signals != null) {
                        for (Object element : signals) {
                            if (((CallSignal) element).type.equals("hangup")) {
                                hangup = (CallSignal) element;
                                break;
                            }
                        }
                    }
                    if (hangup != null) {
                        boolean timeout = false;
                        try {
                            // A missing or unreadable payload counts as not a timeout, because any
                            // throwable here leaves timeout false.
                            timeout = Intrinsics.areEqual(hangup.payload.optString("reason"), "timeout");
                        } catch (Throwable th3) {
                        }
                        // Milliseconds since ringing began, taken from the monotonic clock.
                        long sinceRing = SystemClock.elapsedRealtime() - activity.ringStartedAt;
                        // The first argument is true only for a non-timeout hangup that arrives
                        // more than 5 seconds before the ring timeout. With ringTimeoutMs 45000, a
                        // hangup after 20000 ms gives true (20000 < 40000) and one after 41000 ms
                        // gives false.
                        activity.endCall(!timeout && sinceRing < activity.ringTimeoutMs - 5000L, true);
                    }
                }
                break;
            }
            case 3: {
                // Handles a successful connect for the attempt number in index; payload is the
                // Cancellable of that connection.
                LiveKitCallActivity activity = (LiveKitCallActivity) this.target;
                Cancellable ch = (Cancellable) this.payload;
                Runnable statsTask = activity.statsTask;
                Handler handler = activity.handler;
                // A result from an older attempt, or one arriving after the call ended or the
                // activity closed, is cancelled instead of applied.
                if (!activity.callEnded && !activity.isFinishing() && !activity.isDestroyed() && index == activity.connectAttempt) {
                    // A successful connect resets the reconnect counter and counts one more
                    // connect.
                    activity.reconnectCount = 0;
                    activity.connectCount += 1L;
                    FrameEncryptor keyring = activity.e2eeKeyring;
                    // An end-to-end session is created at most once per activity. It needs a
                    // keyring, no existing session, and a non-blank room name and local identity.
                    if (keyring != null && activity.e2eeSession == null && !StringTools.isBlank(activity.roomName) && !StringTools.isBlank(activity.localIdentity)) {
                        E2eeCallSession sess = new E2eeCallSession(Objects.requireNonNull(activity.getApplicationContext()), activity.roomName, activity.localIdentity, activity.e2eeOne, activity.e2eeGroup, keyring, activity.e2eeGroupKey);
                        // The three callbacks capture index, the connect attempt that created the
                        // session.
                        sess.sendCallback = new CallUiCallback(index, activity, 0);
                        sess.mkToggleCallback = new CallUiCallback(index, activity, 1);
                        sess.stateListener = new DispatchLambda5(index, activity, 4);
                        activity.e2eeSession = sess;
                        // The status shown for the contract is reset to LAEUFT with empty text
                        // before the status view is refreshed.
                        activity.contractStatus = ContractStatus.LAEUFT;
                        activity.contractStatusText = "";
                        activity.refreshE2eeStatus();
                        // Collects every participant identity except the local one.
                        ArrayList others = new ArrayList();
                        for (Object element2 : activity.participants.keySet()) {
                            if (!Intrinsics.areEqual((String) element2, activity.localIdentity)) {
                                others.add(element2);
                            }
                        }
                        // Only an open, non-initiator session sets up per-peer state here,
                        // schedules its recheck after 1000 ms and requests the KEM private key.
                        if (!sess.closed && !sess.initiator) {
                            for (Object p : others) {
                                sess.peerFor((String) p);
                            }
                            sess.mainHandler.postDelayed(sess.recheckTask, 1000L);
                            E2EEManager.INSTANCE.kemPrivateKey(sess.context, new ClickHandler(7, sess));
                        }
                    }
                    // The state becomes CONNECTED for every fresh attempt, whether or not a
                    // session was created above.
                    activity.setCallState(CallState.CONNECTED);
                    // The join is reported once per activity, and only for a positive chat id with
                    // a non-blank call key. An uninitialized session throws.
                    if (!activity.joinReported && activity.chatId > 0 && !StringTools.isBlank(activity.callKey)) {
                        SessionManager sessionManager = activity.session;
                        if (sessionManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String token = sessionManager.token();
                        // A null token leaves joinReported false, so a later connect can try
                        // again. Once the flag is set, a throwing notify is not retried.
                        if (token != null) {
                            activity.joinReported = true;
                            try {
                                new CallApi(activity, token).notifyJoined(activity.callKey, new IgnoredResponseCallback());
                            } catch (Throwable th4) {
                            }
                        }
                    }
                    String string = activity.localIdentity;
                    String string2 = activity.getString(2131955816);
                    activity.addCallLog(string, string2, activity.localName, true);
                    // Audio-only calls mark the local identity as camera-off.
                    if (!activity.videoCall) {
                        activity.cameraOffIdentities.add(activity.localIdentity);
                    }
                    // cameraEnabled is seeded from videoCall only before media is first ready, so
                    // a reconnect keeps the user's later camera choice.
                    if (!activity.mediaReady) {
                        activity.cameraEnabled = activity.videoCall;
                    }
                    LiveVideoManager room = activity.rtcEngine;
                    if (room != null) {
                        room.setCameraEnabled(activity.cameraEnabled);
                    }
                    activity.mediaReady = true;
                    activity.updateRouteIcon();
                    activity.updateControls();
                    activity.connected = true;
                    // connectedAt keeps the time of the first connect; later reconnects do not
                    // reset it.
                    if (activity.connectedAt == 0L) {
                        activity.connectedAt = SystemClock.elapsedRealtime();
                    }
                    activity.updateParticipantViews();
                    // A CallActionTask of kind 14 runs 1500 ms after connecting.
                    handler.postDelayed(new CallActionTask(activity, 14), 1500L);
                    // Removing the stats task before posting keeps a single pending copy, due 2000
                    // ms from now, even across repeated connects.
                    handler.removeCallbacks(statsTask);
                    handler.postDelayed(statsTask, 2000L);
                    // Keyguard dismissal is requested at most once per activity, and only for a
                    // video call that is not in picture-in-picture and not leaving.
                    if (!activity.keyguardDismissRequested && !activity.pipActive && activity.videoCall && !activity.leaving) {
                        activity.keyguardDismissRequested = true;
                        // requestDismissKeyguard needs API 26. It is asked for only while the
                        // keyguard is locked, and any failure is swallowed.
                        if (Build.VERSION.SDK_INT >= 26) {
                            try {
                                Object systemService = activity.getSystemService("keyguard");
                                KeyguardManager km = (KeyguardManager) systemService;
                                if (km.isKeyguardLocked()) {
                                    km.requestDismissKeyguard(activity, null);
                                }
                            } catch (Throwable th5) {
                            }
                        }
                    }
                } else {
                    // Cancelling a stale connection must not throw out of run, so errors are
                    // dropped.
                    try {
                        ch.cancel();
                    } catch (Throwable th6) {
                    }
                }
                break;
            }
            case 4: {
                // Queues viewers' join requests for the welcome overlay. Target is the request
                // list, which may be null, and index is the newest join sequence.
                List requests = (List) this.target;
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) this.payload;
                int index2 = index;
                // A null or empty list enqueues nothing, but the sequence below is still stored.
                if (requests != null && !requests.isEmpty()) {
                    SessionManager sessionManager3 = liveStreamPlayerActivity.session;
                    if (sessionManager3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    int myId = sessionManager3.userId();
                    for (Object element : requests) {
                        JoinRequest request = (JoinRequest) element;
                        // The current user's own request is skipped. An uninitialized session or
                        // welcomeAnimator throws.
                        if (request.userId != myId) {
                            ViewerJoinOverlay viewerJoinOverlay = liveStreamPlayerActivity.welcomeAnimator;
                            if (viewerJoinOverlay == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("welcomeAnimator");
                                throw null;
                            }
                            viewerJoinOverlay.enqueue(request);
                        }
                    }
                }
                // Stored unconditionally, so the next poll continues after this batch even when it
                // brought nothing.
                liveStreamPlayerActivity.lastJoinSeq = index2;
                break;
            }
            case 5: {
                // Shows a guest's video in the live-stream player under the peer id in index.
                LiveStreamPlayerActivity host = (LiveStreamPlayerActivity) this.target;
                int peer2 = index;
                VideoTrack videoTrack = (VideoTrack) this.payload;
                LinkedHashMap renderers = host.guestRenderers;
                CallRoom room2 = host.callRoom;
                // Without a call room or an EGL context, nothing is attached and the track stays
                // unrendered.
                if (room2 != null) {
                    EglBase eglBase = room2.eglBase;
                    EglBase.Context eglCtx;
                    if (eglBase != null) {
                        eglCtx = eglBase.getEglBaseContext();
                    } else {
                        eglCtx = null;
                    }
                    if (eglCtx != null) {
                        // A peer that already has a renderer just gets the track added as a sink;
                        // no new participant tile is created.
                        SurfaceViewRenderer renderer = (SurfaceViewRenderer) renderers.get(peer2);
                        if (renderer != null) {
                            try {
                                videoTrack.addSink(renderer);
                            } catch (Throwable th7) {
                            }
                        } else {
                            // A new renderer shares the room's EGL context. An init failure is
                            // swallowed and setup continues.
                            SurfaceViewRenderer r = new SurfaceViewRenderer(host);
                            try {
                                r.init(eglCtx, null);
                            } catch (Throwable th8) {
                            }
                            r.setEnableHardwareScaler(true);
                            r.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                            try {
                                videoTrack.addSink(r);
                            } catch (Throwable th9) {
                            }
                            renderers.put(peer2, r);
                            // The tile identity is "u" plus the peer id, for example "u42", with
                            // role GUEST; the participants are laid out again after it is added.
                            LiveParticipant liveParticipant = new LiveParticipant("u" + peer2, Objects.requireNonNull(host.getString(2131958829)), false, r, false, "GUEST");
                            host.participants.put(peer2, liveParticipant);
                            host.layoutParticipants();
                        }
                    }
                }
                break;
            }
            case 6: {
                int generation = index;
                // Applies location search results, where index is the search generation they
                // belong to.
                LocationPickerSheet locationPickerSheet = (LocationPickerSheet) this.target;
                ArrayList results = (ArrayList) this.payload;
                // Results from an older search, or arriving after the fragment's view is gone, are
                // dropped.
                if (generation == locationPickerSheet.searchGeneration && locationPickerSheet.getView() != null) {
                    View view = locationPickerSheet.loader;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        // The result list is replaced as a whole, not merged.
                        locationPickerSheet.resultItems.clear();
                        locationPickerSheet.resultItems.addAll(results);
                        RecyclerView.Adapter adapter = locationPickerSheet.getResultsAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            View view2 = locationPickerSheet.status;
                            if (view2 != null) {
                                view2.setVisibility(View.GONE);
                                // A non-empty result shows the content; an empty one shows the
                                // empty state with an icon and two strings. Any of loader,
                                // adapter, status or state still unset throws.
                                if (!results.isEmpty()) {
                                    FtuiStateHost ftuiStateHost = locationPickerSheet.state;
                                    if (ftuiStateHost != null) {
                                        ftuiStateHost.showContent();
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("state");
                                        throw null;
                                    }
                                } else {
                                    FtuiStateHost ftuiStateHost2 = locationPickerSheet.state;
                                    if (ftuiStateHost2 != null) {
                                        FtuiStateHost.showEmpty(ftuiStateHost2, 2131231107, locationPickerSheet.getString(2131956866), locationPickerSheet.getString(2131966160), null, null, 56);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("state");
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("status");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                }
                break;
            }
            case 7: {
                int expectedEpoch = index;
                // Applies one marketplace page, where index is the request generation and payload
                // is the page or null on failure.
                MarketplaceListActivity marketplaceListActivity = (MarketplaceListActivity) this.target;
                MarketplaceListPage page = (MarketplaceListPage) this.payload;
                // A page from an older generation is ignored entirely, including the loading and
                // refresh flags.
                if (expectedEpoch == marketplaceListActivity.generation) {
                    // The listings list is read after the adapter update below, so its emptiness
                    // reflects the state at that point.
                    ArrayList targets = marketplaceListActivity.listings;
                    if (!marketplaceListActivity.isFinishing() && !marketplaceListActivity.isDestroyed()) {
                        marketplaceListActivity.loading = false;
                        SwipeRefreshLayout swipeRefreshLayout = marketplaceListActivity.swipeRefresh;
                        if (swipeRefreshLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("swipe");
                            throw null;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        marketplaceListActivity.animateVisibility(marketplaceListActivity.filterPill, false);
                        // On failure, an empty list switches to state 3; otherwise a warning is
                        // shown and the listings already on screen stay.
                        if (page == null) {
                            if (targets.isEmpty()) {
                                marketplaceListActivity.showState(3);
                            } else {
                                String string3 = marketplaceListActivity.getString(2131956022);
                                MessageBanner.showWarning(marketplaceListActivity, string3);
                            }
                        } else {
                            ArrayList categories = page.categories;
                            // An age-restricted page stops paging, clears the adapter to
                            // EmptyItems and shows a neutral empty state whose action is
                            // MarketplaceMenuAction 1.
                            if (page.restricted.equals("age")) {
                                marketplaceListActivity.hasMore = false;
                                MarketListingAdapter adapter = marketplaceListActivity.adapter;
                                if (adapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                EmptyItems emptyItems = EmptyItems.INSTANCE;
                                List listed = adapter.items;
                                listed.clear();
                                listed.addAll(emptyItems);
                                adapter.notifyDataSetChanged();
                                FtuiEmptyState ftuiEmptyState = marketplaceListActivity.emptyState;
                                if (ftuiEmptyState != null) {
                                    String title = marketplaceListActivity.getString(2131959340);
                                    String text = marketplaceListActivity.getString(2131959337, marketplaceListActivity.getString(2131959332));
                                    String actionLabel = marketplaceListActivity.getString(2131959339);
                                    MarketplaceMenuAction action = new MarketplaceMenuAction(marketplaceListActivity, 1);
                                    Severity severity = Severity.NEUTRAL;
                                    try {
                                        // Live region 1 is View.ACCESSIBILITY_LIVE_REGION_POLITE,
                                        // so the message is announced when it changes. A failure
                                        // to set it is ignored.
                                        ftuiEmptyState.setAccessibilityLiveRegion(1);
                                    } catch (Throwable th) {
                                    }
                                    ftuiEmptyState.setTone(severity);
                                    ftuiEmptyState.setIconRes(2131231110);
                                    ftuiEmptyState.setTitle(title);
                                    ftuiEmptyState.setText(text);
                                    ftuiEmptyState.setAction(actionLabel, action);
                                }
                                marketplaceListActivity.showState(2);
                            } else {
                                ArrayList incoming = page.items;
                                // An offset of 0 means this page starts a new query, so it
                                // replaces the items instead of appending.
                                int freshQuery = marketplaceListActivity.offset == 0 ? 1 : 0;
                                MarketListingAdapter adapter2 = marketplaceListActivity.adapter;
                                if (freshQuery != 0) {
                                    if (adapter2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                        throw null;
                                    }
                                    List existing = adapter2.items;
                                    existing.clear();
                                    existing.addAll(incoming);
                                    adapter2.notifyDataSetChanged();
                                } else {
                                    if (adapter2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                        throw null;
                                    }
                                    List existing = adapter2.items;
                                    // Appending notifies only the new range. With 20 existing
                                    // items and 10 incoming, this calls
                                    // notifyItemRangeInserted(20, 10).
                                    if (!incoming.isEmpty()) {
                                        int start = existing.size();
                                        existing.addAll(incoming);
                                        adapter2.notifyItemRangeInserted(start, incoming.size());
                                    }
                                }
                                // The offset advances by the number of items received.
                                marketplaceListActivity.offset = incoming.size() + marketplaceListActivity.offset;
                                // A short page ends paging. With pageSize 20 and 7 items received,
                                // hasMore becomes false. A full page leaves hasMore as it was.
                                if (incoming.size() < marketplaceListActivity.pageSize) {
                                    marketplaceListActivity.hasMore = false;
                                }
                                // The empty message is chosen in this order: "mine", "favorites",
                                // no keyword, query or active filter, a query present, active
                                // filters, and finally keyword only.
                                if (targets.isEmpty()) {
                                    FtuiEmptyState ftuiEmptyState2 = marketplaceListActivity.emptyState;
                                    if (ftuiEmptyState2 != null) {
                                        String mode = marketplaceListActivity.mode;
                                        if (Intrinsics.areEqual(mode, "mine")) {
                                            bindEmptyState(ftuiEmptyState2, marketplaceListActivity, 2131956012, 2131956011, 2131956008, new MarketplaceMenuAction(marketplaceListActivity, 2));
                                        } else if (Intrinsics.areEqual(mode, "favorites")) {
                                            bindEmptyState(ftuiEmptyState2, marketplaceListActivity, 2131956010, 2131956009, 2131956005, new MarketplaceMenuAction(marketplaceListActivity, 3));
                                        } else if (StringTools.isBlank(marketplaceListActivity.keyword) && StringTools.isBlank(marketplaceListActivity.query) && marketplaceListActivity.filters.countActiveFilters() == 0) {
                                            bindEmptyState(ftuiEmptyState2, marketplaceListActivity, 2131956014, 2131956013, 2131956008, new MarketplaceMenuAction(marketplaceListActivity, 4));
                                        } else if (!StringTools.isBlank(marketplaceListActivity.query)) {
                                            bindEmptyState(ftuiEmptyState2, marketplaceListActivity, 2131956026, 2131956025, 2131956028, new MarketplaceMenuAction(marketplaceListActivity, 5));
                                        } else if (marketplaceListActivity.filters.countActiveFilters() > 0) {
                                            bindEmptyState(ftuiEmptyState2, marketplaceListActivity, 2131956018, 2131956017, 2131956019, new MarketplaceMenuAction(marketplaceListActivity, 6));
                                        } else {
                                            bindEmptyState(ftuiEmptyState2, marketplaceListActivity, 2131956007, 2131956006, 2131956008, new MarketplaceMenuAction(marketplaceListActivity, 7));
                                        }
                                    }
                                    // State 2 shows the empty state configured above, and state 1
                                    // shows the list.
                                    marketplaceListActivity.showState(2);
                                } else {
                                    marketplaceListActivity.showState(1);
                                    // The layout animation runs only for a new query with results
                                    // and when reduced motion is off.
                                    if (freshQuery != 0 && !incoming.isEmpty()) {
                                        if (!MotionUtils.isReducedMotion(marketplaceListActivity)) {
                                            ViewGroup viewGroup = marketplaceListActivity.recycler;
                                            if (viewGroup == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                                throw null;
                                            }
                                            viewGroup.scheduleLayoutAnimation();
                                        }
                                    }
                                }
                                // Category chips are built only in browse mode with categories,
                                // and only while the group is empty, so later pages do not rebuild
                                // them.
                                if (Intrinsics.areEqual(marketplaceListActivity.mode, "browse") && !categories.isEmpty()) {
                                    FtuiChipGroup ftuiChipGroup = marketplaceListActivity.chipGroup;
                                    if (ftuiChipGroup == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("chipGroup");
                                        throw null;
                                    }
                                    if (ftuiChipGroup.getChipCount() == 0) {
                                        ArrayList chips = new ArrayList();
                                        chips.add(new ChipModel("__all__", Objects.requireNonNull(marketplaceListActivity.getString(2131956004)), 0, null));
                                        // Each distinct non-blank category name gets one chip
                                        // after the "__all__" chip. Repeats are dropped, and a
                                        // chip reads like "Books (12)".
                                        HashSet seen = new HashSet();
                                        for (Object element : categories) {
                                            MarketplaceCategory cat = (MarketplaceCategory) element;
                                            String name = cat.name;
                                            if (!StringTools.isBlank(name) && seen.add(name)) {
                                                chips.add(new ChipModel("cat:".concat(name), name + " (" + cat.count + ")", 0, null));
                                            }
                                        }
                                        FtuiChipGroup ftuiChipGroup2 = marketplaceListActivity.chipGroup;
                                        if (ftuiChipGroup2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("chipGroup");
                                            throw null;
                                        }
                                        ftuiChipGroup2.setSelectionMode(0);
                                        FtuiChipGroup ftuiChipGroup3 = marketplaceListActivity.chipGroup;
                                        if (ftuiChipGroup3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("chipGroup");
                                            throw null;
                                        }
                                        // The preselected chip is "cat:" plus the current keyword,
                                        // or "__all__" when the keyword is blank.
                                        ftuiChipGroup3.populateChips(chips, java.util.Collections.singleton(!StringTools.isBlank(marketplaceListActivity.keyword) ? "cat:".concat(marketplaceListActivity.keyword) : "__all__"));
                                        FtuiChipGroup ftuiChipGroup4 = marketplaceListActivity.chipGroup;
                                        if (ftuiChipGroup4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("chipGroup");
                                            throw null;
                                        }
                                        ftuiChipGroup4.setOnSelectionChanged(new FormSubmitCallback(marketplaceListActivity, 0));
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 8: {
                // Shows an error whose string gets index and the payload text.
                NativeCallActivity activity = (NativeCallActivity) this.target;
                Object[] args = new Object[2];
                args[0] = index;
                // The payload text is cut to its first 80 characters before formatting.
                args[1] = StringsKt.take((String) this.payload, 80);
                String string4 = activity.getString(2131960088, args);
                MessageBanner.showError(activity, string4);
                break;
            }
            case 9: {
                // Handles a remote media stream for the peer in index.
                NativeCallActivity activity2 = (NativeCallActivity) this.target;
                MediaStream stream = (MediaStream) this.payload;
                // Only the stream's first video track is used, and only while local video is
                // enabled.
                if (activity2.localVideoEnabled) {
                    Collection tracks = stream.videoTracks;
                    if (!tracks.isEmpty()) {
                        Object first = stream.videoTracks.get(0);
                        NativeCallActivity.onRemoteVideoTrack(activity2, index, (VideoTrack) first);
                    }
                }
                TextView textView = activity2.statusView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusView");
                    throw null;
                }
                // The status line is updated in both cases with the current number of peer
                // connections.
                textView.setText(activity2.getString(2131960178, Integer.valueOf(activity2.peerConnections.size())));
                break;
            }
            case 11: {
                // Runs the payload action for an OrgActivity request.
                ActivityHolder holder = (ActivityHolder) this.target;
                Action action = (Action) this.payload;
                Activity activity = holder.activity;
                // The action runs only while the activity is alive and index equals the requestSeq
                // of the OrgActivity reached through holder.callback.target; a newer request makes
                // it a no-op.
                if (!activity.isFinishing() && !activity.isDestroyed() && index == ((OrgActivity) holder.callback.target).requestSeq) {
                    action.invoke();
                }
                break;
            }
            case 12: {
                // A positive index is passed as the id and zero or below as null; anything the
                // callback throws is swallowed.
                try {
                    ((PlaceMomentCallback) this.target).invoke(index > 0 ? Integer.valueOf(index) : null, (LabelInfo) this.payload);
                } catch (Throwable th) {
                }
                break;
            }
            case 13: {
                // Same call as kind 12: a positive index becomes the id, zero or below becomes
                // null, and exceptions are dropped.
                try {
                    ((PlaceMomentCallback) this.target).invoke(index > 0 ? Integer.valueOf(index) : null, (LabelInfo) this.payload);
                } catch (Throwable th) {
                }
                break;
            }
            case 14: {
                // Applies loaded comments to a post, where index is the server's total count and
                // payload is the comment list or null on failure.
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.target;
                List comments = (List) this.payload;
                int totalCount = index;
                ArrayList rows = postDetailActivity.rows;
                if (!postDetailActivity.isFinishing() && !postDetailActivity.isDestroyed()) {
                    View loader = postDetailActivity.loader;
                    if (loader == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    // The loader and pull-to-refresh are stopped in both the success and failure
                    // paths.
                    loader.setVisibility(View.GONE);
                    SwipeRefreshLayout swipeRefreshLayout2 = postDetailActivity.swipe;
                    if (swipeRefreshLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                    swipeRefreshLayout2.setRefreshing(false);
                    // loadFailed is true exactly when the list is null. On failure the rows stay
                    // as they were, but the adapter is still notified.
                    postDetailActivity.loadFailed = comments == null;
                    if (comments == null) {
                        String string5 = postDetailActivity.getString(2131955958);
                        MessageBanner.showError(postDetailActivity, string5);
                        RecyclerView recyclerView = postDetailActivity.recycler;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        RecyclerView.Adapter adapter3 = recyclerView.getAdapter();
                        if (adapter3 != null) {
                            adapter3.notifyDataSetChanged();
                        }
                    } else {
                        // A negative total leaves the post's count and the cached count unchanged.
                        if (totalCount >= 0) {
                            PostItem postItem2 = postDetailActivity.postItem;
                            if (postItem2 != null) {
                                postItem2.commentsCount = totalCount;
                            }
                            SequencedCache.put(postDetailActivity.postId, totalCount);
                        }
                        // Rows are rebuilt from the whole comment list each time, not appended.
                        rows.clear();
                        rows.addAll(postDetailActivity.buildRows(comments));
                        // Counts top-level comments, those whose parentId is null or at most 0.
                        // The overflow check fires if the count wraps past Integer.MAX_VALUE.
                        int loaded = 0;
                        if (!comments.isEmpty()) {
                            for (Object element : comments) {
                                Integer parentId = ((Comment) element).parentId;
                                if ((parentId == null || parentId.intValue() <= 0) && ++loaded < 0) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        postDetailActivity.topLevelCount = loaded;
                        // More pages are assumed when the top-level count reaches the page size.
                        // With pageSize 20, 20 top-level comments plus 15 replies give hasMore
                        // true, and 19 give false.
                        postDetailActivity.hasMore = loaded >= postDetailActivity.pageSize;
                        RecyclerView recyclerView2 = postDetailActivity.recycler;
                        if (recyclerView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        RecyclerView.Adapter adapter4 = recyclerView2.getAdapter();
                        if (adapter4 != null) {
                            adapter4.notifyDataSetChanged();
                        }
                    }
                }
                break;
            }
            case 16: {
                // Handles a room-creation result, where index is the new room id and payload is an
                // optional error message.
                RoomCreateActivity roomCreateActivity = (RoomCreateActivity) this.target;
                int id = index;
                String str = (String) this.payload;
                // The progress bar is hidden even when the activity is finishing. An unset bar
                // throws under the name "loader".
                View view3 = roomCreateActivity.progressBar;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view3.setVisibility(View.GONE);
                if (!roomCreateActivity.isFinishing() && !roomCreateActivity.isDestroyed()) {
                    // An id of zero or below is a failure. Submitting is re-enabled and the error
                    // text is the payload when it is non-blank, otherwise a default string.
                    if (id <= 0) {
                        roomCreateActivity.setSubmitting(false);
                        roomCreateActivity.updateSubmitEnabled();
                        String message;
                        if (str != null && !StringTools.isBlank(str)) {
                            message = str;
                        } else {
                            message = roomCreateActivity.getString(2131957023);
                        }
                        MessageBanner.showError(roomCreateActivity, message);
                    } else {
                        // On success, the room's detail screen opens with its id as the room_id
                        // extra, and this screen finishes.
                        String string7 = roomCreateActivity.getString(2131957025);
                        MessageBanner.showSuccess(roomCreateActivity, string7);
                        Intent intent = new Intent(roomCreateActivity, RoomDetailActivity.class);
                        intent.putExtra("room_id", id);
                        roomCreateActivity.startActivity(intent);
                        roomCreateActivity.finish();
                    }
                }
                break;
            }
            case 17: {
                // Reads storage pool stats and passes them on with the epoch in index and the
                // follow-up action in payload.
                StoragePoolActivity storagePoolActivity = (StoragePoolActivity) this.target;
                int epoch = index;
                Action then = (Action) this.payload;
                Object poolInfo = null;
                // A throwing read leaves poolInfo null, and that null is still posted.
                try {
                    poolInfo = storagePoolActivity.readStorageStats();
                } catch (Throwable th10) {
                }
                // The result goes back through the handler as HostInfoTask kind 22, together with
                // the epoch, so stale loads can be dropped there.
                storagePoolActivity.handler.post(new ft.HostInfoTask(storagePoolActivity, epoch, poolInfo, then, 22));
                break;
            }
            case 18: {
                int epoch2 = index;
                StoragePoolActivity activity3 = (StoragePoolActivity) this.target;
                ArrayList result = (ArrayList) this.payload;
                // Items are applied only when their epoch matches the activity's current request
                // counter.
                if (epoch2 == activity3.requestCounter) {
                    activity3.onItemsLoaded(false, result);
                }
                break;
            }
            case 19: {
                // Handles the result of sending a story reply, where a positive index means the
                // reply was sent.
                StoriesViewerActivity storiesViewerActivity2 = (StoriesViewerActivity) this.target;
                int id2 = index;
                EditText input = (EditText) this.payload;
                // The sending flag is cleared before the lifecycle check, so it resets even when
                // the viewer is closing.
                storiesViewerActivity2.setSending(false);
                if (!storiesViewerActivity2.isFinishing() && !storiesViewerActivity2.isDestroyed()) {
                    // On success, the input's text is cleared and it loses focus before the
                    // success banner; a null input is skipped.
                    if (id2 > 0) {
                        if (input != null) {
                            Editable text = input.getText();
                            if (text != null) {
                                text.clear();
                            }
                        }
                        if (input != null) {
                            input.clearFocus();
                        }
                        String string8 = storiesViewerActivity2.getString(2131961829);
                        MessageBanner.showSuccess(storiesViewerActivity2, string8);
                    } else {
                        String string9 = storiesViewerActivity2.getString(2131961849);
                        MessageBanner.showError(storiesViewerActivity2, string9);
                    }
                }
                break;
            }
            case 20:
                // Kind 20 uses openStoriesViewer, with target as the story users and payload as
                // the activity.
                openStoriesViewer();
                break;
            case 21: {
                // Stores the remote audio track under the remote id in index, replacing any
                // earlier track for that id.
                VoiceMeshManager mgr2 = (VoiceMeshManager) this.target;
                int remote = index;
                AudioTrack track = (AudioTrack) this.payload;
                mgr2.remoteAudioTracks.put(Integer.valueOf(remote), track);
                try {
                    // The track follows the manager's current remote mute state; a failure to set
                    // it is ignored.
                    track.setEnabled(!mgr2.getRemoteMuted());
                } catch (Throwable th11) {
                }
                break;
            }
            case 22: {
                // Same as kind 21, except the track is taken from the stream and the stream is the
                // target.
                MediaStream stream = (MediaStream) this.target;
                VoiceMeshManager mgr = (VoiceMeshManager) this.payload;
                int remote2 = index;
                // Expects the stream to carry at least one audio track, since get(0) on an empty
                // list throws.
                AudioTrack track2 = (AudioTrack) stream.audioTracks.get(0);
                mgr.remoteAudioTracks.put(Integer.valueOf(remote2), track2);
                try {
                    track2.setEnabled(!mgr.getRemoteMuted());
                } catch (Throwable th12) {
                }
                break;
            }
            default: {
                // Applies wiki search results, where index is the request epoch and payload is the
                // result list.
                int epoch4 = index;
                WikiActivity wikiActivity = (WikiActivity) this.target;
                ArrayList result2 = (ArrayList) this.payload;
                ArrayList pages = wikiActivity.getItems();
                // Results from an older request are dropped without touching the loading flag.
                if (epoch4 == wikiActivity.getRequestCounter()) {
                    wikiActivity.setLoading(false);
                    pages.clear();
                    pages.addAll(result2);
                    RecyclerView.Adapter adapter5 = wikiActivity.adapter;
                    if (adapter5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    adapter5.notifyDataSetChanged();
                    // An empty result shows the empty message from two string resources.
                    if (pages.isEmpty()) {
                        WikiActivity.showEmptyMessage(2131966447, wikiActivity, 2131966446);
                    } else {
                        RecyclerView recyclerView3 = wikiActivity.recycler;
                        if (recyclerView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        // A non-empty result restores the saved scroll position and offset instead
                        // of jumping to the top.
                        UiUtils.restoreScroll(recyclerView3, wikiActivity.scrollPosition, wikiActivity.scrollOffset);
                    }
                }
                break;
            }
        }
    }
}
