/*
 * Runs the posted jobs of the call screen, one branch per action number. The branches check for a
 * peer that never joined, merge ICE connection states into a status line and CallState, and end
 * the call. Others hide captions, restart camera capture or speech recognition, reschedule quality
 * adaptation, and handle network loss with a 28-second watchdog. Each case reads or changes fields
 * of the NativeCallActivity it was built with, mainly knownPeerIds, peerConnections, statusView
 * and handler. The network-loss branch stores its new action-10 task in networkWatchdog so the
 * next loss can cancel it, and cases 11 and 15 likewise remove adaptQualityRunnable before posting
 * it again.
 */
package app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import me.velrator.friendstime.CallHangupReceiver;
import me.velrator.friendstime.NativeCallActivity;

import org.webrtc.PeerConnection;
import org.webrtc.VideoCapturer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable posted by the call screen; {@link #action} selects which task runs.
 */
public final class NativeCallTask implements Runnable {

    /**
     * Selects the branch in run. Values 0 to 16 have their own cases, and every other value,
     * negatives included, runs the network-lost default branch.
     */
    public final int action;

    public final NativeCallActivity activity;

    public NativeCallTask(NativeCallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        // Counts connections in the FAILED state, and only case 1 increments it.
        int failedCount = 0;
        switch(action) {
            case 0: {
                NativeCallActivity callActivity = this.activity;
                // The event is logged only when no peer id is known and no connection exists. It
                // carries the peer name and the video flag as details.
                if(!callActivity.knownPeerIds.isEmpty() || !callActivity.peerConnections.isEmpty()) {
                    return;
                }
                Pair2[] pairs = new Pair2[2];
                String peerName = callActivity.peerName;
                pairs[0] = new Pair2("peer_name", peerName);
                Boolean isVideo = callActivity.isVideo;
                pairs[1] = new Pair2("is_video", isVideo);
                NativeCallActivity.logEvent(callActivity, "caller-alone-20s", null, null, null, "no peer joined within 20s", MapUtils.mapOf(pairs), 14);
                return;
            }
            case 1: {
                // Aggregates the ICE states of all peer connections into one status.
                CallState nextState = CallState.RECONNECTING;
                CallState connecting = CallState.CONNECTING;
                NativeCallActivity callActivity = this.activity;
                Set knownPeers = callActivity.knownPeerIds;
                LinkedHashMap connections = callActivity.peerConnections;
                try {
                    // With no connections yet, the status shows RINGING when no peer id is known
                    // and CONNECTING once a peer is known. Capture and bitrate adaptation are
                    // skipped in this case.
                    if(connections.isEmpty()) {
                        TextView statusView = callActivity.statusView;
                        if(statusView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("statusView");
                            throw null;
                        }
                        statusView.setText(knownPeers.isEmpty() ? callActivity.getString(2131960181) : callActivity.getString(2131960172));
                        callActivity.setCallState(knownPeers.isEmpty() ? CallState.RINGING : connecting);
                    }
                    else {
                        int connectedCount;
                        if(connections.isEmpty()) {
                            connectedCount = 0;
                        }
                        else {
                            Iterator iterator = connections.entrySet().iterator();
                            connectedCount = 0;
                            while(iterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) iterator.next();
                                // CONNECTED and COMPLETED both count as a working connection, and
                                // every other ICE state is skipped.
                                if(((PeerConnection) entry.getValue()).iceConnectionState() != PeerConnection.IceConnectionState.CONNECTED
                                        && ((PeerConnection) entry.getValue()).iceConnectionState() != PeerConnection.IceConnectionState.COMPLETED) {
                                    continue;
                                }
                                ++connectedCount;
                            }
                        }
                        int disconnectedCount;
                        if(connections.isEmpty()) {
                            disconnectedCount = 0;
                        }
                        else {
                            Iterator iterator = connections.entrySet().iterator();
                            disconnectedCount = 0;
                            while(iterator.hasNext()) {
                                if(((PeerConnection) ((Map.Entry) iterator.next()).getValue()).iceConnectionState() == PeerConnection.IceConnectionState.DISCONNECTED) {
                                    ++disconnectedCount;
                                }
                            }
                        }
                        if(!connections.isEmpty()) {
                            for(Map.Entry entry : (Set<Map.Entry>) connections.entrySet()) {
                                if(((PeerConnection) entry.getValue()).iceConnectionState() == PeerConnection.IceConnectionState.FAILED) {
                                    ++failedCount;
                                }
                            }
                        }
                        TextView statusView = callActivity.statusView;
                        if(statusView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("statusView");
                            throw null;
                        }
                        // With no connected peer one string is shown, and with all peers connected
                        // a string formatted with the count. A partial count is shown as
                        // connected/total, such as 2/3.
                        statusView.setText(connectedCount == 0 ? callActivity.getString(2131960172)
                                : connectedCount == connections.size() ? callActivity.getString(2131960178, Integer.valueOf(connectedCount))
                                : "\ud83d\udfe2 " + connectedCount + "/" + connections.size());
                        // Worked cases for three connections: 3 connected gives CONNECTED, and 0
                        // connected with 3 failed gives DROPPED. 0 connected with 1 failed gives
                        // RECONNECTING. 2 connected with 1 failed and none disconnected gives
                        // CONNECTING, and 2 connected with 1 disconnected gives RECONNECTING.
                        if(connectedCount > 0 && disconnectedCount == 0 && failedCount == 0) {
                            nextState = CallState.CONNECTED;
                        }
                        else if(connectedCount == 0 && (disconnectedCount > 0 || failedCount > 0)) {
                            if(failedCount >= connections.size()) {
                                nextState = CallState.DROPPED;
                            }
                        }
                        else if(disconnectedCount <= 0) {
                            nextState = connecting;
                        }
                        callActivity.setCallState(nextState);
                        // The capture format and bitrate are checked again after every aggregation
                        // that has at least one connection.
                        callActivity.adaptCaptureFormat();
                        callActivity.adaptBitrate();
                    }
                }
                catch(Throwable throwable) {
                    // Any exception, including an uninitialised statusView, is logged with the
                    // activity tag and not thrown on to the handler.
                    String tag = callActivity.tag;
                    AppHelpers5.logWarning("updateAggregateStatusNow error: ", throwable.getMessage(), tag);
                }
                return;
            }
            case 2: {
                NativeCallActivity callActivity = this.activity;
                // Calls endCall(false) only when no connection and no known peer remain, so a peer
                // that joined in the meantime keeps the call open.
                if(!callActivity.peerConnections.isEmpty() || !callActivity.knownPeerIds.isEmpty()) {
                    return;
                }
                callActivity.endCall(false);
                return;
            }
            case 3: {
                Context context = this.activity;
                int flags = NativeCallActivity.NO_FLAGS;
                // A listener set since endCall belongs to a newer call screen (switchToVideoCall),
                // whose notification this is now.
                if (CallHangupReceiver.Companion.getHangupListener() != null) {
                    return;
                }
                try {
                    // Cancels the call notification, and any failure, including a null service, is
                    // swallowed.
                    Object service = context.getSystemService("notification");
                    service.getClass();
                    ((NotificationManager) service).cancel(88000);
                    return;
                }
                catch(Throwable ignored) {
                    return;
                }
            }
            case 4: {
                NativeCallActivity callActivity = this.activity;
                // The caption container is hidden only while ccEnabled is true. Cases 6 and 7 test
                // the opposite condition.
                if(callActivity.ccEnabled) {
                    View captionContainer = callActivity.getCaptionContainer();
                    if(captionContainer != null) {
                        captionContainer.setVisibility(View.GONE);
                    }
                }
                return;
            }
            case 5: {
                NativeCallActivity callActivity = this.activity;
                int flags = NativeCallActivity.NO_FLAGS;
                // This is the only case that ends the call with true.
                callActivity.endCall(true);
                return;
            }
            case 6: {
                NativeCallActivity callActivity = this.activity;
                // Cases 6 and 7 apply the same check, so the container is hidden only when speech
                // is inactive and ccEnabled is false.
                if(!callActivity.speechActive && !callActivity.ccEnabled) {
                    View captionContainer = callActivity.getCaptionContainer();
                    if(captionContainer != null) {
                        captionContainer.setVisibility(View.GONE);
                    }
                }
                return;
            }
            case 7: {
                NativeCallActivity callActivity = this.activity;
                if(!callActivity.ccEnabled && !callActivity.speechActive) {
                    View captionContainer = callActivity.getCaptionContainer();
                    if(captionContainer != null) {
                        captionContainer.setVisibility(View.GONE);
                    }
                }
                return;
            }
            case 8: {
                NativeCallActivity callActivity = this.activity;
                int flags = NativeCallActivity.NO_FLAGS;
                // Cases 8 and 9 both end the call with false, as case 2 does, but without its peer
                // check.
                callActivity.endCall(false);
                return;
            }
            case 9: {
                NativeCallActivity callActivity = this.activity;
                int flags = NativeCallActivity.NO_FLAGS;
                callActivity.endCall(false);
                return;
            }
            case 10: {
                // Network watchdog: ends the call when no peer is connected any more.
                NativeCallActivity callActivity = this.activity;
                String tag = callActivity.tag;
                LinkedHashMap connections = callActivity.peerConnections;
                int flags = NativeCallActivity.NO_FLAGS;
                try {
                    // Returns at the first peer in CONNECTED or COMPLETED state, so one live
                    // connection keeps the call. An empty map goes straight to ending it.
                    if(!connections.isEmpty()) {
                        for(Map.Entry entry : (Set<Map.Entry>) connections.entrySet()) {
                            PeerConnection.IceConnectionState state = ((PeerConnection) entry.getValue()).iceConnectionState();
                            if(state != PeerConnection.IceConnectionState.CONNECTED && state != PeerConnection.IceConnectionState.COMPLETED) {
                                continue;
                            }
                            return;
                        }
                    }
                    Log.w(tag, "Watchdog: Netz 28s weg, keine Peers verbunden \u2192 Anruf beenden");
                    // Records how many connections exist, and at this point none of them is
                    // connected.
                    Map details = Collections.singletonMap("peer_count", connections.size());
                    NativeCallActivity.logEvent(callActivity, "network-lost-timeout", null, null, null, null, details, 30);
                    // A failure to show the warning is ignored so that endCall still runs.
                    try {
                        String message = callActivity.getString(2131960175);
                        MessageBanner.showWarning(callActivity, message);
                    }
                    catch(Throwable ignored) {
                    }
                    callActivity.endCall(false);
                }
                catch(Throwable throwable) {
                    AppHelpers5.logWarning("watchdog failed: ", throwable.getMessage(), tag);
                }
                return;
            }
            case 11: {
                NativeCallActivity callActivity = this.activity;
                int flags = NativeCallActivity.NO_FLAGS;
                try {
                    VideoCapturer capturer = callActivity.cameraCapturer;
                    // Restarts capture with the activity's stored width, height and frame rate. A
                    // null capturer skips only this step.
                    if(capturer != null) {
                        capturer.startCapture(callActivity.captureWidth, callActivity.captureHeight, callActivity.captureFps);
                    }
                    FrameWatchdog watchdog = callActivity.localWatchdog;
                    if(watchdog != null) {
                        // Resetting the frame time and the stall flag gives the watchdog a fresh
                        // baseline from the restart.
                        watchdog.lastFrameAt = SystemClock.elapsedRealtime();
                        watchdog.stallReported = false;
                    }
                    Handler handler = callActivity.handler;
                    NativeCallTask cleanupRunnable = callActivity.adaptQualityRunnable;
                    // Removing the runnable before posting it keeps at most one pending
                    // adaptQualityRunnable. Calls within 100 ms of each other push it back and do
                    // not queue copies.
                    handler.removeCallbacks(cleanupRunnable);
                    handler.postDelayed(cleanupRunnable, 100L);
                }
                catch(Throwable throwable) {
                    try {
                        Log.e(callActivity.tag, "Local camera reinit failed: " + throwable.getMessage());
                    }
                    catch(Throwable logFailure) {
                        callActivity.localWatchdogStuck = false;
                        throw logFailure;
                    }
                    try {
                        String message = callActivity.getString(2131960123);
                        MessageBanner.showWarning(callActivity, message);
                    }
                    catch(Throwable ignored) {
                    }
                }
                // Cleared both after a successful restart and after a handled failure.
                callActivity.localWatchdogStuck = false;
                return;
            }
            case 12: {
                NativeCallActivity callActivity = this.activity;
                int flags = NativeCallActivity.NO_FLAGS;
                // Cases 12 to 14 each do only this.
                callActivity.startSpeechRecognizer();
                return;
            }
            case 13: {
                NativeCallActivity callActivity = this.activity;
                int flags = NativeCallActivity.NO_FLAGS;
                callActivity.startSpeechRecognizer();
                return;
            }
            case 14: {
                NativeCallActivity callActivity = this.activity;
                int flags = NativeCallActivity.NO_FLAGS;
                callActivity.startSpeechRecognizer();
                return;
            }
            case 15: {
                NativeCallActivity callActivity = this.activity;
                int flags = NativeCallActivity.NO_FLAGS;
                Handler handler = callActivity.handler;
                NativeCallTask cleanupRunnable = callActivity.adaptQualityRunnable;
                // Reschedules the runnable in the same way as case 11, without touching the
                // camera.
                handler.removeCallbacks(cleanupRunnable);
                handler.postDelayed(cleanupRunnable, 100L);
                return;
            }
            case 16: {
                Context context = this.activity;
                try {
                    // A failure to show the success banner is ignored.
                    String message = context.getString(2131960185);
                    MessageBanner.showSuccess(context, message);
                    return;
                }
                catch(Throwable ignored) {
                    return;
                }
            }
            default: {
                // Network lost: show reconnecting and (re)arm the 28s watchdog.
                NativeCallActivity callActivity = this.activity;
                // Any action number above 16 or below 0 runs this branch.
                Handler handler = callActivity.handler;
                try {
                    CallState reconnecting = CallState.RECONNECTING;
                    int flags = NativeCallActivity.NO_FLAGS;
                    callActivity.setCallState(reconnecting);
                    // A failure to update the status text is ignored so the watchdog is still
                    // armed.
                    try {
                        TextView statusView = callActivity.statusView;
                        if(statusView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("statusView");
                            throw null;
                        }
                        statusView.setText(callActivity.getString(2131960176));
                    }
                    catch(Throwable ignored) {
                    }
                    // Cancelling the pending watchdog first means repeated losses restart the
                    // 28-second countdown and do not stack timers.
                    NativeCallTask previousWatchdog = callActivity.networkWatchdog;
                    if(previousWatchdog != null) {
                        handler.removeCallbacks(previousWatchdog);
                    }
                    // The new task is stored in networkWatchdog as it is posted, so the next loss
                    // cancels exactly this one.
                    handler.postDelayed(callActivity.networkWatchdog = new NativeCallTask(callActivity, 10), 28000L);
                }
                catch(Throwable throwable) {
                    String tag = callActivity.tag;
                    AppHelpers5.logWarning("onLost body failed: ", throwable.getMessage(), tag);
                }
                return;
            }
        }
    }
}
