/*
 * Runs one of eight repeating poll loops for the live stream player, chosen by taskId. Each run
 * reads state fields on the activity, may start authenticated OkHttp calls or activity methods,
 * and then reposts itself on activity.mainHandler. Loops stop only by returning without reposting
 * once their activity flag no longer holds. Requests use a Bearer token from activity.session;
 * that field must be set, because a null session throws the uninitialized-property exception
 * instead of skipping the tick.
 */
package app.core;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.SignalSocket;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

// Periodic poll tasks of the live stream player; each task re-posts itself while its condition holds.
public final class LiveStreamPoller implements Runnable {
    /**
     * Values 0 to 6 select a case; any other value runs the joins poll.
     */
    public final int taskId;
    public final LiveStreamPlayerActivity activity;
    public LiveStreamPoller(LiveStreamPlayerActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (taskId) {
            // ── friends-watching refresh every 15 s ─────────────────────────────────────────
            case 0: {
                LiveStreamPlayerActivity activity = this.activity;
                // The loop ends once polling is off or there is no positive stream id.
                if (!activity.isPolling || activity.streamId <= 0) return;
                SessionStore sessionStore = activity.session;
                if (sessionStore == null) { Intrinsics.throwUninitializedPropertyAccessException("session"); throw null; }
                String token = sessionStore.getAuthToken();
                // Without a token the request is skipped, but the loop still reposts.
                if (token != null) {
                    AuthClient clientHolder = new AuthClient(activity, token);
                    int streamId = activity.streamId;
                    // The response is routed through ApiCallback kind 19 to ItemAction kind 12 on
                    // the activity.
                    ItemAction onResult = new ItemAction(activity, 12);
                    Request watchingReq = ViewUtils.buildBearerRequest("Bearer ", token,
                        AppHelpers2.buildUrl(
                            "https://service.example/ajax/api_live.php?action=friends_watching&stream_id=",
                            streamId, new Request.Builder()),
                        "Authorization");
                    clientHolder.client().newCall(watchingReq)
                        .enqueue(new ApiCallback(19, onResult));
                }
                activity.mainHandler.postDelayed(this, 15_000L);
                return;
            }
            // ── guest invite poll, plus a guest status check on every 3rd tick ─────────────
            case 1: {
                LiveStreamPlayerActivity activity = this.activity;
                OkHttpClient client = activity.httpClient;
                // Keep dispatching only while invite checking is warranted, then stop naturally.
                if (!activity.inviteCheckActive) return;
                // When audio is off, the user is already a guest, or the stream has ended, the
                // pending refresh is cancelled and the loop stops.
                if (!activity.audioEnabled || activity.guestSession != null || activity.isEnded) {
                    activity.cancelPendingRefresh();
                    return;
                }
                SessionStore sessionStore1 = activity.session;
                if (sessionStore1 == null) { Intrinsics.throwUninitializedPropertyAccessException("session"); throw null; }
                String token = sessionStore1.getAuthToken();
                if (token != null) {
                    Request inviteReq = AppHelpers5.newRequestBuilder(
                        "https://service.example/ajax/api_live.php?action=guest_invite_poll")
                        .header("Authorization", "Bearer ".concat(token))
                        .get().build();
                    client.newCall(inviteReq).enqueue(new LiveStreamCallback(activity, 9));
                }
                // The counter grows on every tick, and guest status is requested when it reaches
                // 1, 4, 7 and so on, which is one tick in three.
                activity.guestPollTick++;
                if ((activity.guestPollTick % 3) == 1) {
                    LiveStreamPlayerActivity act0 = activity;
                    // Unlike the invite poll, the status request also needs a positive stream id.
                    if (act0.streamId > 0 && act0.audioEnabled
                            && act0.guestSession == null && !act0.isEnded) {
                        SessionStore s0 = act0.session;
                        if (s0 == null) { Intrinsics.throwUninitializedPropertyAccessException("session"); throw null; }
                        String tok0 = s0.getAuthToken();
                        if (tok0 != null) {
                            Request.Builder rb0 = new Request.Builder();
                            rb0 = AppHelpers2.buildUrl(
                                "https://service.example/ajax/api_live_guests.php?action=guest_status&stream_id=",
                                act0.streamId, rb0);
                            client.newCall(rb0.header("Authorization", "Bearer ".concat(tok0))
                                .get().build()).enqueue(
                                new LiveStreamCallback(act0, 3));
                        }
                    }
                }
                // Poll at most every 10 s while the signal socket is enabled and connected.
                boolean nextWsOn = false;
                // A failure while reading preferences leaves the socket treated as off.
                try { nextWsOn = activity.getSharedPreferences("app_config",
                    0).getBoolean("use_signal_ws", false); }
                catch (Throwable ignored) {}
                // For example, with startTime2 at 2,000 ms and a connected socket the delay
                // becomes 10,000 ms. At 15,000 ms it stays 15,000, and without a connected socket
                // it is startTime2 as is.
                long nextDelay = (nextWsOn && SignalSocket.INSTANCE.isConnected())
                    ? Math.max(activity.startTime2, 10_000L)
                    : activity.startTime2;
                activity.mainHandler.postDelayed(this, nextDelay);
                return;
            }
            // ── guest invite poll ────────────────────────────────────────────────────────────
            case 2: {
                LiveStreamPlayerActivity activity = this.activity;
                // This loop runs only while isDetached is true; otherwise it returns without
                // reposting.
                if (activity.isDetached) {
                    activity.pollGuestInvites();
                    // Poll at most once a minute while the signal socket is enabled and connected.
                    boolean wsOn = false;
                    try { wsOn = activity.getSharedPreferences("app_config",
                        0).getBoolean("use_signal_ws", false); }
                    catch (Throwable ignored) {}
                    // For example, a pollDelayMs of 5,000 becomes 60,000 while the enabled socket
                    // is connected.
                    long delay = (wsOn && SignalSocket.INSTANCE.isConnected())
                        ? Math.max(activity.pollDelayMs, 60_000L)
                        : activity.pollDelayMs;
                    activity.mainHandler.postDelayed(this, delay);
                }
                return;
            }
            // ── guest heartbeat + guest status poll every 5 s ───────────────────────────────
            case 3: {
                LiveStreamPlayerActivity activity = this.activity;
                OkHttpClient client = activity.httpClient;
                // Keep dispatching only while stage mode is warranted, then stop naturally.
                if (!activity.stageActive) return;
                // The loop ends when the user is neither a guest nor in an ended stream.
                if (activity.guestSession == null && !activity.isEnded) return;
                if (activity.guestOverlayId > 0 && (activity.guestSession != null || activity.isEnded)) {
                    SessionStore sessionStore2 = activity.session;
                    if (sessionStore2 == null) { Intrinsics.throwUninitializedPropertyAccessException("session"); throw null; }
                    String token = sessionStore2.getAuthToken();
                    if (token != null) {
                        // The audio and video flags come from overlayNeedsUpdate and
                        // overlayDismissed, sent as "1" or "0".
                        FormBody heartbeatBody = new FormBody.Builder()
                            .add("stream_id", String.valueOf(activity.guestOverlayId))
                            .add("is_audio_on", activity.overlayNeedsUpdate ? "1" : "0")
                            .add("is_video_on", activity.overlayDismissed ? "1" : "0")
                            .build();
                        Request heartbeatReq = DrawableFactory.bearerRequestWithBody("Bearer ", token,
                            AppHelpers5.newRequestBuilder("https://service.example/ajax/api_live_guests.php?action=heartbeat"),
                            "Authorization", heartbeatBody);
                        // The heartbeat response goes to AppHelpers kind 0.
                        client.newCall(heartbeatReq).enqueue(new AppHelpers(0));
                    }
                }
                // The status poll is keyed by guestOverlayId and reported to LiveStreamCallback
                // kind 2, while case 1 uses streamId and kind 3.
                if (activity.guestOverlayId > 0) {
                    SessionStore sessionStore3 = activity.session;
                    if (sessionStore3 == null) { Intrinsics.throwUninitializedPropertyAccessException("session"); throw null; }
                    String token = sessionStore3.getAuthToken();
                    if (token != null) {
                        Request.Builder builder = new Request.Builder();
                        builder = AppHelpers2.buildUrl(
                            "https://service.example/ajax/api_live_guests.php?action=guest_status&stream_id=",
                            activity.guestOverlayId, builder);
                        client.newCall(builder.header("Authorization", "Bearer ".concat(token))
                            .get().build()).enqueue(
                            new LiveStreamCallback(activity, 2));
                    }
                }
                activity.mainHandler.postDelayed(this, 5_000L);
                return;
            }
            // ── heartbeat every 20 s while the ad is playing ────────────────────────────────
            case 4: {
                LiveStreamPlayerActivity activity = this.activity;
                if (!activity.isAdPlaying) return;
                // Each 20 s tick sends a heartbeat and then advances LiveDiagnostics.
                activity.sendHeartbeat();
                LiveDiagnostics dd = LiveDiagnostics.INSTANCE;
                LiveDiagnostics.tick(activity);
                activity.mainHandler.postDelayed(this, 20_000L);
                return;
            }
            // ── repeats every 80 ms while a refresh is pending ──────────────────────────────
            case 5: {
                LiveStreamPlayerActivity activity = this.activity;
                if (!activity.hasPendingRefresh) return;
                // onLikeTapped runs every 80 ms until hasPendingRefresh turns false.
                activity.onLikeTapped();
                activity.mainHandler.postDelayed(this, 80);
                return;
            }
            // ── poll loop (3 s) — re-posts itself ───────────────────────────────────────────
            case 6: {
                LiveStreamPlayerActivity activity = this.activity;
                // Stops when the poll is hidden, there is no stream id, or the stream is a VOD.
                if (!activity.pollVisible || activity.streamId <= 0 || activity.isVod) return;
                LiveStreamPlayerActivity.fetchGuestRequests(activity);
                activity.mainHandler.postDelayed(this, 3000);
                return;
            }
            default: // ── joins poll loop ─────────────────────────────────────────────────────
                LiveStreamPlayerActivity activity = this.activity;
                // The joins loop runs only while isMuted is true and the stream id is positive.
                if (!activity.isMuted || activity.streamId <= 0) return;
                SessionStore sessionStore4 = activity.session;
                if (sessionStore4 == null) { Intrinsics.throwUninitializedPropertyAccessException("session"); throw null; }
                String pollToken = sessionStore4.getAuthToken();
                if (pollToken != null) {
                    // lastJoinSeq is passed as the cursor, so only joins after it are requested.
                    JoinsPollClient pollClient = new JoinsPollClient(activity, pollToken);
                    // The joined viewers and the new cursor go to UiDispatchTask kind 4 on the main
                    // thread, which shows them and stores the cursor.
                    pollClient.pollJoins(activity.streamId, activity.lastJoinSeq, (items, cursor) -> {
                        // A cursor that is not a Number becomes 0 before it is handed to the main
                        // thread.
                        activity.mainHandler.post(new UiDispatchTask(items, activity, cursor instanceof Number ? ((Number) cursor).intValue() : 0, 4));
                        return UnitValue.INSTANCE;
                    });
                }
                // 30 s interval while the room is connected; 3 s otherwise.
                long joinDelay = 3_000L;
                // A null manager or room gives a null state, which is not CONNECTED, and any
                // exception also keeps the 3 s delay.
                try {
                    LiveVideoManager vm = activity.chatAdapter2;
                    if (vm != null && (vm.room != null
                            ? vm.room.getState()
                            : null) == io.livekit.android.room.Room.State.CONNECTED) {
                        joinDelay = 30_000L;
                    }
                } catch (Throwable ignored) {}
                activity.mainHandler.postDelayed(this, joinDelay);
                return;
        }
    }
}
