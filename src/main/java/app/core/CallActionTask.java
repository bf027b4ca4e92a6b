/*
 * Runs one call-screen action on the shared call activity, chosen by an integer id. The actions
 * hide views, hang up, poll the call status, time out ringing, drive reconnects and fetch a token.
 * The task keeps no state of its own. It reads and writes the activity's flags and counters, so
 * its behaviour depends on which flags are set when it runs. Most branches do nothing once the
 * call has ended or the activity is finishing or destroyed. The polling branches send an
 * authorised status request whose response goes to a CallEventHandler with a branch-specific code.
 * They then post a follow-up task on the activity's main handler after pollIntervalMs.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import java.util.Set;

import me.velrator.friendstime.LiveKitCallActivity;

import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

/** Runs one of the call screen's scheduled actions, selected by id. */
public final class CallActionTask implements Runnable {
    /**
     * Selects the switch branch. Any id outside 0 to 19 runs the default branch, which handles a
     * queued reconnect.
     */
    public final int actionId;
    public final LiveKitCallActivity activity;

    public CallActionTask(LiveKitCallActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    /**
     * Touches views, so it must run on the main thread, as Android requires for view changes.
     */
    @Override public final void run() {
        // Read once and used by the three branches that send requests: 3, 4 and 12.
        final HttpClientProvider2 c = HttpClientProvider2.instance;
        final LiveKitCallActivity activity = this.activity;
        switch (actionId) {
            case 0: { final View v = activity.captionView; if (v != null) v.setVisibility(View.GONE); break; }
            case 1: activity.checkReconnect(); break;
            // Ids 2 and 13 do the same thing: hang up with false unless the call is already over.
            // Id 9 hangs up with true.
            case 2: {
                if (activity.callEnded
                        || activity.isFinishing()
                        || activity.isDestroyed()) break;
                activity.hangUp(false);
                break;
            }
            case 3: {
                // Polling may have been switched off after this run was posted. In that case the
                // run ends without reposting, which stops the loop.
                if (!activity.statusPollActive) break;
                if (activity.callEnded
                        || activity.isFinishing()
                        || activity.isDestroyed()) {
                    // Clearing the flag and not reposting ends the status loop for good.
                    activity.statusPollActive = false;
                    break;
                }
                // A peer counts as present when any participant key differs from localIdentity.
                // For example, keys {local, "b"} give true, while {local} alone or an empty map
                // give false.
                final Set<String> keys = activity.participants.keySet();
                boolean peerPresent = false;
                for (String id : keys) {
                    if (Intrinsics.areEqual(id, activity.localIdentity)) continue;
                    peerPresent = true;
                    break;
                }
                if (peerPresent) {
                    activity.statusPollActive = false;
                    break;
                }
                // The count is raised before the limit check. Starting from 0, the runs with
                // counts 1 to 200 continue and the 201st stops. statusPollFailures is not changed
                // here.
                activity.statusPollCount = activity.statusPollCount + 1;
                if (activity.statusPollCount > 200
                        || activity.statusPollFailures >= 20) {
                    activity.statusPollActive = false;
                    break;
                }
                final SessionManager sm = activity.session;
                // An unset session throws instead of skipping the poll.
                if (sm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                final String tok = sm.getAuthToken();
                // Without a token no request is sent, but the loop still reposts below, so polling
                // continues until a limit or a peer stops it.
                if (tok != null) {
                    try {
                        final Context appCtx = activity.getApplicationContext();
                        final int stId = activity.callId;
                        // Code 6 selects the CallEventHandler branch that reads this response. The
                        // request sends the call id as a query parameter and the token as a bearer
                        // header.
                        final CallEventHandler cb = new CallEventHandler(activity, 6);
                        final Request r =
                                new Request.Builder()
                                        .url("https://velrator.me/ajax/api_calls.php?action=status&call_id=" + stId)
                                        .header("Authorization", "Bearer " + tok)
                                        .get()
                                        .build();
                        appCtx.getClass();
                        // enqueue runs the request asynchronously. Any throwable from building or
                        // enqueuing is swallowed so that the repost still happens.
                        c.getDefaultClient(appCtx).newCall(r).enqueue(new ResponseCallback2(cb, 2));
                    } catch (Throwable t) {
                    }
                }
                activity.mainHandler.postDelayed(activity.stopTask, activity.pollIntervalMs);
                break;
            }
            case 4: {
                // Ringing poll. It exits early when ringing polling is off or the call or activity
                // is over.
                if (!activity.ringingPollActive
                        || activity.callEnded
                        || activity.isFinishing()
                        || activity.isDestroyed()) break;
                boolean peerPresent = false;
                // When peerJoined is already set, the peer search and the timeout are skipped and
                // control goes straight to the joined handling below.
                if (!activity.peerJoined) {
                    final Set<String> keys = activity.participants.keySet();
                    for (String id : keys) {
                        if (Intrinsics.areEqual(id, activity.localIdentity)) continue;
                        peerPresent = true;
                        break;
                    }
                    if (!peerPresent) {
                        // Elapsed time since ringing started, or 0 when no start was recorded. For
                        // example, a start at 10000 and a current time of 41000 give 31000. That
                        // is at least 30000, so the rejected status is shown and nothing is
                        // reposted.
                        final long now = activity.ringingStartedAt > 0 ? SystemClock.elapsedRealtime() - activity.ringingStartedAt : 0;
                        // When the timeout is disabled or ringingStartedAt is unset, ringing never
                        // times out here.
                        if (!activity.ringTimeoutDisabled && activity.ringingStartedAt > 0 && now >= 30000) {
                            activity.showRejectedStatus(false);
                            break;
                        }
                        final SessionManager sm = activity.session;
                        if (sm == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        final String tok = sm.getAuthToken();
                        if (tok != null) {
                            try {
                                final Context appCtx = activity.getApplicationContext();
                                final int stId = activity.callId;
                                final CallEventHandler cb = new CallEventHandler(activity, 7);
                                final Request r =
                                        new Request.Builder()
                                                .url("https://velrator.me/ajax/api_calls.php?action=status&call_id=" + stId)
                                                .header("Authorization", "Bearer " + tok)
                                                .get()
                                                .build();
                                appCtx.getClass();
                                c.getDefaultClient(appCtx).newCall(r).enqueue(new ResponseCallback2(cb, 2));
                            } catch (Throwable t) {
                            }
                        }
                        // Reposting the ringing task keeps the loop running until a peer appears
                        // or the timeout fires.
                        activity.mainHandler.postDelayed(activity.ringingPollTask, activity.pollIntervalMs);
                        break;
                    }
                }
                // Reached when a peer is found or was already joined. It marks the peer as joined
                // and cancels the end timer. There is no repost, so ringing polling stops.
                activity.peerJoined = true;
                activity.cancelEndTimer();
                break;
            }
            case 5: {
                // One-shot: the flag is cleared before the toast, so a second run shows nothing.
                if (!activity.joinHintPending || activity.callEnded) break;
                activity.joinHintPending = false;
                // A formatted string resource filled with peerName.
                final String p = activity.getString(2131963313, activity.peerName);
                p.getClass();
                activity.showToast(p);
                break;
            }
            case 6: {
                final TextView v = activity.hintLabel;
                if (v != null) {
                    // With animations off, the label hides at once and alpha goes back to 1 so a
                    // later show is fully visible. Otherwise a 180 ms fade runs and AnimationEndAction 1
                    // handles its end.
                    if (MotionPrefs.animationsDisabled(activity)) {
                        v.setVisibility(View.GONE);
                        v.setAlpha(1.0f);
                    } else {
                        v.animate().cancel();
                        v.animate().alpha(0.0f).setDuration(180L).withEndAction(new AnimationEndAction(v, 1)).start();
                    }
                }
                break;
            }
            // Hides the caption view only while an upgrade is requested.
            case 7: { if (activity.upgradeRequested) { final View v = activity.captionView; if (v != null) v.setVisibility(View.GONE); } break; }
            case 8: {
                if (!activity.reconnectPending
                        || activity.callEnded
                        || activity.isFinishing()
                        || activity.isDestroyed()) break;
                // Drops any pending pollTask before forcing a check, so the check does not run
                // twice.
                activity.mainHandler.removeCallbacks(activity.pollTask);
                // Forces stage 2 unless the stage is already 2 modulo 3. For example, 5 stays 5
                // and 4 becomes 2.
                if (activity.reconnectStage % 3 != 2) activity.reconnectStage = 2;
                activity.checkReconnect();
                break;
            }
            case 9: {
                if (activity.callEnded
                        || activity.isFinishing()
                        || activity.isDestroyed()) break;
                activity.hangUp(true);
                break;
            }
            case 10: {
                // Only an active screen share is stopped, and the user is then told by a toast.
                if (activity.screenShareActive) {
                    if (activity.isFinishing()
                            || activity.isDestroyed()) break;
                    activity.stopScreenShare();
                    final String p = activity.getString(2131958377);
                    p.getClass();
                    activity.showToast(p);
                }
                break;
            }
            case 11: { final View v = activity.sheetScrim; if (v != null) v.setVisibility(View.GONE); break; }
            case 12: {
                // Cleared first, so a new end check can be scheduled even when this run exits
                // early.
                activity.endCheckPending = false;
                if (activity.callEnded
                        || activity.isFinishing()
                        || activity.isDestroyed()) break;
                if (activity.callEnded) break;
                final SessionManager sm = activity.session;
                if (sm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                final String tok = sm.getAuthToken();
                // Resets the call at once when a remote call id exists, the local callId is not
                // positive, or there is no token. Otherwise it asks the server, handling the reply
                // with code 9.
                if (activity.remoteCallId > 0
                        || activity.callId <= 0
                        || tok == null) {
                    activity.resetCall();
                    break;
                }
                try {
                    final Context appCtx = activity.getApplicationContext();
                    final int stId = activity.callId;
                    final CallEventHandler cb = new CallEventHandler(activity, 9);
                    final Request r =
                            new Request.Builder()
                                    .url("https://velrator.me/ajax/api_calls.php?action=status&call_id=" + stId)
                                    .header("Authorization", "Bearer " + tok)
                                    .get()
                                    .build();
                    appCtx.getClass();
                    c.getDefaultClient(appCtx).newCall(r).enqueue(new ResponseCallback2(cb, 2));
                } catch (Throwable t) {
                    // A failure to build or enqueue the request resets the call rather than
                    // leaving it unresolved.
                    activity.resetCall();
                }
                break;
            }
            case 13: {
                if (activity.callEnded
                        || activity.isFinishing()
                        || activity.isDestroyed()) break;
                activity.hangUp(false);
                break;
            }
            case 14: activity.updateProximityLock(); break;
            case 15: {
                // Sends the current captionsOn value whenever captions are on or an upgrade is
                // requested.
                if (activity.captionsOn
                        || activity.upgradeRequested) activity.sendCallState(activity.captionsOn);
                break;
            }
            case 16: LiveKitCallActivity.scheduleReconnect(activity); break;
            // Resets the retry counter to zero.
            case 17: activity.retryCount = 0; break;
            case 18: {
                // Ids 18 and 19 do the same thing: fetch a token only while no engine exists and
                // the call is still live.
                if (activity.callEnded
                        || activity.isFinishing()
                        || activity.isDestroyed()
                        || activity.rtcEngine != null) break;
                activity.fetchToken();
                break;
            }
            case 19: {
                if (activity.callEnded
                        || activity.isFinishing()
                        || activity.isDestroyed()
                        || activity.rtcEngine != null) break;
                activity.fetchToken();
                break;
            }
            default: {
                // The reconnect flag is cleared before scheduling, so one queued request leads to
                // only one scheduleReconnect.
                if (!activity.reconnectQueued
                        || activity.callEnded
                        || activity.isFinishing()
                        || activity.isDestroyed()) break;
                activity.reconnectQueued = false;
                LiveKitCallActivity.scheduleReconnect(activity);
                break;
            }
        }
    }
}
