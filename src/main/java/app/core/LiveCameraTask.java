/*
 * Periodic jobs for the live camera screen, picked by the kind given to the constructor and run on
 * the activity's main handler. Most kinds are self-rescheduling polls: each checks its own guard
 * flag on the activity, usually together with streamId > 0. It then does one round of work and
 * posts itself again after a fixed or activity-held delay, so clearing the flag before the next
 * run stops the loop. All state read and written lives on the shared LiveCameraActivity, including
 * counters such as attempts and selfViewRuns. Kind 1 runs once, and kind 9 ends itself after a
 * recovery or a reconnect attempt.
 */
package app.core;

import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.camera.video.Recording;

import java.util.Arrays;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.SignalSocket;

import okhttp3.Request;

public final class LiveCameraTask implements Runnable {
    public final int kind;
    public final LiveCameraActivity activity;

    /**
     * Kinds 0 to 16 have their own cases; any other value runs the joins poll in the default
     * branch.
     */
    public LiveCameraTask(LiveCameraActivity liveCameraActivity, int i) {
        this.kind = i;
        this.activity = liveCameraActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        LiveCameraActivity liveCameraActivity = this.activity;
        switch (i) {
            // Kind 0 runs every 2 s while isGoalVisible and polls updates with frameCount as the
            // cursor. A missing auth token skips the request but keeps the loop alive, so polling
            // resumes once a token exists.
            case 0:
                if (liveCameraActivity.isGoalVisible && liveCameraActivity.streamId > 0) {
                    SessionStore sessionStore = liveCameraActivity.session;
                    if (sessionStore == null) {
                        CoreUtils.throwUninitialized("session");
                        // If throwUninitialized returns, throw null still ends the branch with a
                        // NullPointerException, so a missing session never reaches the request.
                        // Every poll below guards session the same way.
                        throw null;
                    }
                    String authToken = sessionStore.getAuthToken();
                    if (authToken != null) {
                        new ChatMessageParser(authToken).pollUpdates(liveCameraActivity.streamId, liveCameraActivity.frameCount, new IntStringAction(liveCameraActivity, 1));
                    }
                    liveCameraActivity.mainHandler.postDelayed(this, 2000L);
                    break;
                }
                break;
            // Kind 1 runs once. It closes the current recording chunk and, if still live,
            // schedules LiveCameraTask4 kind 16 after 60 ms instead of reposting itself.
            case 1:
                if (liveCameraActivity.isLive) {
                    try {
                        LiveDiagnostics liveDiagnostics = LiveDiagnostics.INSTANCE;
                        LiveDiagnostics.count("rec_stop", "rotation seq=" + liveCameraActivity.chunkIndex);
                        Recording activeRecording = liveCameraActivity.activeRecording;
                        if (activeRecording != null) {
                            activeRecording.stop();
                        }
                    } catch (Exception e) {
                        String tag = liveCameraActivity.logTag;
                        Log.e(tag, "rotateChunk stop failed", e);
                    }
                    // Cleared whether or not stop succeeded, so activeRecording no longer points
                    // at the stopped recording.
                    liveCameraActivity.activeRecording = null;
                    // Checked again after the stop, so no new chunk is scheduled once the stream
                    // has ended.
                    if (liveCameraActivity.isLive) {
                        liveCameraActivity.mainHandler.postDelayed(new LiveCameraTask4(liveCameraActivity, 16), 60L);
                        break;
                    }
                }
                break;
            // Kind 2 is a chunk watchdog that runs every 4 s while chunkStarting. A stall is
            // handled when live and more than startTime milliseconds have passed since
            // lastChunkTime2. A lastChunkTime2 of 0 skips the check.
            case 2:
                if (liveCameraActivity.chunkStarting) {
                    if (liveCameraActivity.isLive && liveCameraActivity.lastChunkTime2 > 0) {
                        long currentTimeMillis = System.currentTimeMillis() - this.activity.lastChunkTime2;
                        LiveCameraActivity stalledActivity = this.activity;
                        if (currentTimeMillis > stalledActivity.startTime) {
                            // When a guestController is present, the stall is only reported and no
                            // recorder restart is attempted.
                            if (stalledActivity.guestController != null) {
                                LiveDiagnostics liveDiagnostics2 = LiveDiagnostics.INSTANCE;
                                LiveDiagnostics.event("compositorStall", "kein Segment seit " + currentTimeMillis + "ms (thermal?)");
                            } else {
                                // attempts is not reset in this code, so it counts stalls across
                                // the activity. The first stall (attempts going 0 to 1) only
                                // restarts the recorder; every later stall also rebinds the
                                // camera.
                                int attempt = stalledActivity.attempts + 1;
                                stalledActivity.attempts = attempt;
                                // From the second stalled attempt on, the camera is rebound instead of only restarting the recorder.
                                boolean rebindCamera = attempt >= 2;
                                LiveDiagnostics liveDiagnostics3 = LiveDiagnostics.INSTANCE;
                                LiveDiagnostics.event("chunkWatchdog", "stalled " + currentTimeMillis + "ms -> " + (rebindCamera ? "Kamera-Rebind" : "Recorder-Neustart") + " (thermal, try " + attempt + ")");
                                LiveCameraActivity logActivity = this.activity;
                                Log.w(logActivity.logTag, "Chunk-Watchdog: " + currentTimeMillis + "ms ohne Chunk -> " + (rebindCamera ? "Kamera-Rebind" : "Recorder-Neustart") + " (try " + logActivity.attempts + ")");
                                // Resetting the chunk time makes the next check wait a full
                                // startTime again before declaring another stall. For example,
                                // with startTime 10000 the next restart comes about 10 s later at
                                // the earliest, not 4 s.
                                this.activity.lastChunkTime2 = System.currentTimeMillis();
                                LiveCameraActivity cameraActivity = this.activity;
                                // Drops any pending cameraRunnable before the recording is stopped
                                // and restarted.
                                cameraActivity.mainHandler.removeCallbacks(cameraActivity.cameraRunnable);
                                try {
                                    Recording recording = this.activity.activeRecording;
                                    if (recording != null) {
                                        recording.stop();
                                    }
                                } catch (Throwable ignored) {
                                }
                                this.activity.activeRecording = null;
                                // Failures of startCamera are swallowed, so a new chunk is still
                                // attempted below.
                                if (rebindCamera) {
                                    try {
                                        this.activity.startCamera();
                                    } catch (Throwable ignored) {
                                    }
                                }
                                LiveCameraActivity chunkActivity = this.activity;
                                if (chunkActivity.isLive) {
                                    chunkActivity.startNewChunk();
                                }
                            }
                        }
                    }
                    // chunkStarting is read again after the recovery steps, and the watchdog ends
                    // once it is off.
                    if (this.activity.chunkStarting) {
                        this.activity.mainHandler.postDelayed(this, 4000L);
                        break;
                    }
                }
                break;
            // Kind 3 runs every second while live and shows the time since lastTickTime as
            // minutes:seconds. For example, 125 s gives 02:05. Minutes are not capped at 59, so
            // 3725 s shows 62:05.
            case 3:
                if (liveCameraActivity.isLive) {
                    TextView textView = liveCameraActivity.durationView;
                    if (textView != null) {
                        long elapsedSeconds = (System.currentTimeMillis() - liveCameraActivity.lastTickTime) / 1000;
                        textView.setText(String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(elapsedSeconds / 60), Long.valueOf(elapsedSeconds % 60)}, 2)));
                        LiveDiagnostics liveDiagnostics4 = LiveDiagnostics.INSTANCE;
                        LiveDiagnostics.tick(liveCameraActivity);
                        liveCameraActivity.mainHandler.postDelayed(this, 1000L);
                        break;
                    } else {
                        // A live stream without durationView ends in an exception here rather than
                        // a skipped tick.
                        CoreUtils.throwUninitialized("durationView");
                        throw null;
                    }
                }
                break;
            // Kind 4 runs while guestPollActive and polls gifts with activeTrackCount as the
            // cursor. The delay is read from lastPollTime on each run, so the interval can change
            // between runs.
            case 4:
                if (liveCameraActivity.guestPollActive && liveCameraActivity.streamId > 0) {
                    SessionStore sessionStore2 = liveCameraActivity.session;
                    if (sessionStore2 == null) {
                        CoreUtils.throwUninitialized("session");
                        throw null;
                    }
                    String authToken2 = sessionStore2.getAuthToken();
                    if (authToken2 != null) {
                        new LiveStreamApi(liveCameraActivity, authToken2).pollGifts(liveCameraActivity.streamId, liveCameraActivity.activeTrackCount, new IntStringAction(liveCameraActivity, 8));
                    }
                    liveCameraActivity.mainHandler.postDelayed(this, liveCameraActivity.lastPollTime);
                    break;
                }
                break;
            // Kind 5 reloads the goal every 6 s while isAudioEnabled.
            case 5:
                if (liveCameraActivity.isAudioEnabled && liveCameraActivity.streamId > 0) {
                    liveCameraActivity.loadGoal();
                    liveCameraActivity.mainHandler.postDelayed(this, 6000L);
                    break;
                }
                break;
            // Kind 6 reloads the guest list while insetsListening. It runs every 5 s, or every 15
            // s when the use_signal_ws preference is on and SignalSocket reports a connection.
            case 6:
                if (liveCameraActivity.insetsListening && liveCameraActivity.streamId > 0) {
                    liveCameraActivity.loadGuestList();
                    Handler handler = liveCameraActivity.mainHandler;
                    boolean useSignalWs = false;
                    try {
                        // A failing preference read counts as false and falls back to the short
                        // interval.
                        useSignalWs = liveCameraActivity.getSharedPreferences("app_config", 0).getBoolean("use_signal_ws", false);
                    } catch (Throwable ignored) {
                    }
                    // Math.max(5000L, 15000L) is always 15000.
                    handler.postDelayed(this, (useSignalWs && SignalSocket.INSTANCE.isConnected()) ? Math.max(5000L, 15000L) : 5000L);
                    break;
                }
                break;
            // Kind 7 refreshes the loading state every 4 s while isLoading.
            case 7:
                if (liveCameraActivity.isLoading) {
                    LiveCameraActivity.refreshLoadingState(liveCameraActivity);
                    liveCameraActivity.mainHandler.postDelayed(this, 4000L);
                    break;
                }
                break;
            // Kind 8 runs every 3 s while guestListActive and requests likes newer than tickCount
            // with a bearer token. LiveCallbacks kind 4 takes the reply asynchronously, and the
            // repost does not wait for that reply.
            case 8:
                if (liveCameraActivity.guestListActive && liveCameraActivity.streamId > 0) {
                    SessionStore sessionStore3 = liveCameraActivity.session;
                    if (sessionStore3 == null) {
                        CoreUtils.throwUninitialized("session");
                        throw null;
                    }
                    String authToken3 = sessionStore3.getAuthToken();
                    if (authToken3 != null) {
                        Request request = ViewUtils.withAuthHeader("Bearer ", authToken3, new Request.Builder().url("https://live.example/ajax/api_live.php?action=likes_poll&stream_id=" + liveCameraActivity.streamId + "&since_id=" + liveCameraActivity.tickCount), "Authorization");
                        liveCameraActivity.httpClient.newCall(request).enqueue(new LiveCallbacks(liveCameraActivity, 4));
                    }
                    liveCameraActivity.mainHandler.postDelayed(this, 3000L);
                    break;
                }
                break;
            // Kind 9 is a self-view watchdog. It acts only while the activity is alive,
            // canManageStage is set, a broadcaster exists and no tile is stored under "u" plus
            // localSlotId; otherwise it ends without reposting.
            case 9:
                Handler handler2 = liveCameraActivity.mainHandler;
                if (!liveCameraActivity.isFinishing() && !liveCameraActivity.isDestroyed() && liveCameraActivity.canManageStage) {
                    LiveVideoManager liveVideoManager = liveCameraActivity.broadcaster;
                    if (liveVideoManager != null && liveCameraActivity.guestMap.get("u" + liveCameraActivity.localSlotId) == null) {
                        // Each active run counts toward selfViewRuns, which decides below between
                        // retrying and reconnecting.
                        liveCameraActivity.selfViewRuns++;
                        String reason;
                        boolean connected;
                        try {
                            io.livekit.android.room.Room room = liveVideoManager.room;
                            // Any exception while reading the room state counts as not connected.
                            connected = (room != null ? room.getState() : null) == io.livekit.android.room.Room.State.CONNECTED;
                        } catch (Throwable ignored) {
                            connected = false;
                        }
                        if (connected) {
                            RemoteVideoTrack videoTrack;
                            try {
                                io.livekit.android.room.Room room = liveVideoManager.room;
                                io.livekit.android.room.participant.LocalParticipant participant;
                                io.livekit.android.room.track.TrackPublication publication;
                                io.livekit.android.room.track.Track track;
                                // Looks up the local participant's camera publication; any missing
                                // link in that chain yields no track.
                                if (room != null && (participant = room.getLocalParticipant()) != null && (publication = participant.getTrackPublication(io.livekit.android.room.track.Track.Source.CAMERA)) != null) {
                                    track = publication.getTrack();
                                } else {
                                    track = null;
                                }
                                // Only a track of type RemoteVideoTrack is used. Any other track
                                // type leaves videoTrack null and is handled like no track.
                                if (track instanceof RemoteVideoTrack) {
                                    videoTrack = (RemoteVideoTrack) track;
                                } else {
                                    videoTrack = null;
                                }
                            } catch (Throwable ignored) {
                                videoTrack = null;
                            }
                            // On success, the own tile is inserted with its label string and the
                            // profile picture, and the watchdog ends. A failed attach is logged
                            // and also ends it.
                            if (videoTrack != null) {
                                try {
                                    String selfKey = "u" + liveCameraActivity.localSlotId;
                                    String string = liveCameraActivity.getString(2131958286);
                                    string.getClass();
                                    SessionStore sessionStore4 = liveCameraActivity.session;
                                    if (sessionStore4 == null) {
                                        CoreUtils.throwUninitialized("session");
                                        throw null;
                                    }
                                    liveCameraActivity.upsertRemoteTile(selfKey, string, sessionStore4.getProfilePicUrl(), videoTrack, true);
                                    LiveDiagnostics liveDiagnostics5 = LiveDiagnostics.INSTANCE;
                                    LiveDiagnostics.event("livekit", "selfview watchdog recovered (run=" + liveCameraActivity.selfViewRuns + ")");
                                    return;
                                } catch (Throwable th) {
                                    LiveDiagnostics liveDiagnostics6 = LiveDiagnostics.INSTANCE;
                                    LiveDiagnostics.event("livekit", "selfview watchdog attach failed: " + th.getMessage());
                                    return;
                                }
                            }
                            // On runs 1 to 3, the microphone is switched off and LiveCameraTask4
                            // kind 20 is posted after 600 ms; errors in this step are ignored.
                            if (liveCameraActivity.selfViewRuns <= 3) {
                                try {
                                    LiveVideoManager liveVideoManager2 = liveCameraActivity.broadcaster;
                                    if (liveVideoManager2 != null) {
                                        liveVideoManager2.setMicrophoneEnabled(false);
                                    }
                                    handler2.postDelayed(new LiveCameraTask4(liveCameraActivity, 20), 600L);
                                } catch (Throwable ignored) {
                                }
                            }
                            reason = "no local CAMERA track published";
                        } else {
                            reason = "room not connected";
                        }
                        // Runs 1 to 3 repost after 5 s. From run 4 on, the reason is logged and
                        // retryConnection is called with no repost, even if it throws. For
                        // example, after run 3 reposts, the next run raises selfViewRuns to 4 and
                        // reconnects.
                        if (liveCameraActivity.selfViewRuns < 4) {
                            handler2.postDelayed(this, 5000L);
                            break;
                        } else {
                            LiveDiagnostics liveDiagnostics7 = LiveDiagnostics.INSTANCE;
                            LiveDiagnostics.event("livekit", "selfview watchdog -> reconnect nach Re-Akquise: ".concat(reason));
                            try {
                                liveCameraActivity.retryConnection();
                                break;
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
                break;
            // Kind 10 runs every 8 s while isMicEnabled and fetches the current pin.
            // JsonResponseCallback4 kind 29 receives the reply, with LiveCameraTask2 kind 16 as
            // its callback.
            case 10:
                if (liveCameraActivity.isMicEnabled && liveCameraActivity.streamId > 0) {
                    SessionStore sessionStore5 = liveCameraActivity.session;
                    if (sessionStore5 == null) {
                        CoreUtils.throwUninitialized("session");
                        throw null;
                    }
                    String authToken4 = sessionStore5.getAuthToken();
                    if (authToken4 != null) {
                        ChatMessageParser parser = new ChatMessageParser(authToken4);
                        int pinStreamId = liveCameraActivity.streamId;
                        LiveCameraTask2 pinCallback = new LiveCameraTask2(liveCameraActivity, 16);
                        Request.Builder builder = new Request.Builder().url("https://live.example/ajax/api_live_chat.php?action=current_pin&stream_id=" + pinStreamId + "&blk_ph=1");
                        Request request = RequestHelpers.withBearer("Bearer ", parser.token, builder, "Authorization");
                        parser.client().newCall(request).enqueue(new JsonResponseCallback4(pinCallback, parser, 29));
                    }
                    liveCameraActivity.mainHandler.postDelayed(this, 8000L);
                    break;
                }
                break;
            // Kind 11 runs while isCoHostPending and polls reactions with layoutOverride as the
            // cursor. The delay is read from lastGuestFetch on each run.
            case 11:
                if (liveCameraActivity.isCoHostPending && liveCameraActivity.streamId > 0) {
                    SessionStore sessionStore6 = liveCameraActivity.session;
                    if (sessionStore6 == null) {
                        CoreUtils.throwUninitialized("session");
                        throw null;
                    }
                    String authToken5 = sessionStore6.getAuthToken();
                    if (authToken5 != null) {
                        new LiveReactionPoller(liveCameraActivity, authToken5).poll(liveCameraActivity.streamId, liveCameraActivity.layoutOverride, new IntStringAction(liveCameraActivity, 12));
                    }
                    liveCameraActivity.mainHandler.postDelayed(this, liveCameraActivity.lastGuestFetch);
                    break;
                }
                break;
            // Kind 12 reloads the request list while isOverlayShown. It runs every 3 s, or every
            // 15 s when use_signal_ws is on and the signal socket is connected.
            case 12:
                if (liveCameraActivity.isOverlayShown && liveCameraActivity.streamId > 0) {
                    liveCameraActivity.loadRequestList();
                    Handler handler3 = liveCameraActivity.mainHandler;
                    boolean useSignalWs = false;
                    try {
                        useSignalWs = liveCameraActivity.getSharedPreferences("app_config", 0).getBoolean("use_signal_ws", false);
                    } catch (Throwable ignored) {
                    }
                    handler3.postDelayed(this, (useSignalWs && SignalSocket.INSTANCE.isConnected()) ? Math.max(3000L, 15000L) : 3000L);
                    break;
                }
                break;
            // Kind 13 reloads the gift list while giftPending. It runs every 6 s, or every 20 s
            // under the same socket condition.
            case 13:
                if (liveCameraActivity.giftPending && liveCameraActivity.streamId > 0) {
                    liveCameraActivity.loadGiftList();
                    Handler handler4 = liveCameraActivity.mainHandler;
                    boolean useSignalWs = false;
                    try {
                        useSignalWs = liveCameraActivity.getSharedPreferences("app_config", 0).getBoolean("use_signal_ws", false);
                    } catch (Throwable ignored) {
                    }
                    handler4.postDelayed(this, (useSignalWs && SignalSocket.INSTANCE.isConnected()) ? Math.max(6000L, 20000L) : 6000L);
                    break;
                }
                break;
            // Kind 14 runs every 3 s while isChatVisible and the activity is neither finishing nor
            // destroyed. It fetches poll results with LiveCameraRunnable kind 2 as the callback.
            case 14:
                if (liveCameraActivity.isChatVisible && !liveCameraActivity.isFinishing() && !liveCameraActivity.isDestroyed()) {
                    liveCameraActivity.fetchPollResults(new LiveCameraRunnable(liveCameraActivity, 2));
                    // isChatVisible is checked again after the fetch call, so a flag cleared by
                    // then stops the loop.
                    if (liveCameraActivity.isChatVisible) {
                        liveCameraActivity.mainHandler.postDelayed(this, 3000L);
                        break;
                    }
                }
                break;
            // Kind 15 sends a heartbeat every 15 s while live with a positive stream id.
            case 15:
                if (liveCameraActivity.isLive && liveCameraActivity.streamId > 0) {
                    liveCameraActivity.sendHeartbeat();
                    liveCameraActivity.mainHandler.postDelayed(this, 15000L);
                    break;
                }
                break;
            // Kind 16 runs every 12 s while giftActive and requests the top gifters.
            // ResponseHandler3 kind 19 is given LiveCameraTask2 kind 18 as its callback.
            case 16:
                if (liveCameraActivity.giftActive && liveCameraActivity.streamId > 0) {
                    SessionStore sessionStore7 = liveCameraActivity.session;
                    if (sessionStore7 == null) {
                        CoreUtils.throwUninitialized("session");
                        throw null;
                    }
                    String authToken6 = sessionStore7.getAuthToken();
                    if (authToken6 != null) {
                        LiveStreamApi api = new LiveStreamApi(liveCameraActivity, authToken6);
                        int giftStreamId = liveCameraActivity.streamId;
                        LiveCameraTask2 giftersCallback = new LiveCameraTask2(liveCameraActivity, 18);
                        Request.Builder builder = RequestHelpers.withUrl("https://live.example/ajax/api_live_gifts.php?action=topgifters&stream_id=", giftStreamId, new Request.Builder());
                        Request request = RequestHelpers.withBearer("Bearer ", api.token, builder, "Authorization");
                        api.getClient().newCall(request).enqueue(new app.ui.ResponseHandler3(19, giftersCallback));
                    }
                    liveCameraActivity.mainHandler.postDelayed(this, 12000L);
                    break;
                }
                break;
            // Any other kind runs every 5 s while coinsActive and polls joins since joinsSince.
            default:
                if (liveCameraActivity.coinsActive && liveCameraActivity.streamId > 0) {
                    SessionStore sessionStore8 = liveCameraActivity.session;
                    if (sessionStore8 == null) {
                        CoreUtils.throwUninitialized("session");
                        throw null;
                    }
                    String authToken7 = sessionStore8.getAuthToken();
                    if (authToken7 != null) {
                        new JoinsPollClient(liveCameraActivity, authToken7).pollJoins(liveCameraActivity.streamId, liveCameraActivity.joinsSince, new IntStringAction(liveCameraActivity, 10));
                    }
                    liveCameraActivity.mainHandler.postDelayed(this, 5000L);
                    break;
                }
                break;
        }
    }
}
