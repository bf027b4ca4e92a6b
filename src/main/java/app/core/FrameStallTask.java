/*
 * Carries a mode, a count or peer key, a duration and a target object, and performs one of three
 * actions when run. Modes 0 and 1 pass dropped-frame and frame-processing-offset figures to a
 * media3 video event dispatcher. Any other mode treats the target as a call screen and reacts to a
 * stalled remote video stream for one peer by logging it and asking for an ICE restart. All fields
 * are fixed at construction and only read in run, and the target's type must match the mode or the
 * cast in run throws ClassCastException.
 */
package app.core;

import android.util.Log;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.NativeCallActivity;

import org.webrtc.PeerConnection;

public final class FrameStallTask implements Runnable {
    /**
     * Chooses the branch in run: 0 for dropped frames, 1 for the processing offset, any other
     * value for stall handling.
     */
    public final int mode;
    public final Object target;
    /**
     * Frame count in modes 0 and 1; key into the call screen's peer maps in stall handling.
     */
    public final int index;
    /**
     * Elapsed or offset time in modes 0 and 1; stall length in milliseconds in stall handling.
     */
    public final long duration;

    /**
     * Always sets mode 1, so it only suits processing-offset reports; the count comes first here,
     * unlike in the general constructor.
     */
    public FrameStallTask(int i, long j, VideoRendererEventListener.EventDispatcher eventDispatcher) {
        this.mode = 1;
        this.target = eventDispatcher;
        this.duration = j;
        this.index = i;
    }

    @Override
    public final void run() {
        int i = this.mode;
        long j = this.duration;
        int i3 = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) obj;
                // The dispatcher hands the dropped-frame count and elapsed time on to its listener.
                eventDispatcher.droppedFrames(i3, j);
                return;
            case 1:
                VideoRendererEventListener.EventDispatcher eventDispatcher2 = (VideoRendererEventListener.EventDispatcher) obj;
                // The dispatcher hands the total processing offset and frame count on to its listener.
                eventDispatcher2.reportVideoFrameProcessingOffset(j, i3);
                return;
            default:
                // Remote video stalled: restart ICE unless the connection has already failed
                NativeCallActivity nativeCallActivity = (NativeCallActivity) obj;
                int i4 = i3;
                long j2 = j;
                // A peer that is no longer in the map is skipped silently, so a stall reported
                // after the peer has left does nothing.
                if (nativeCallActivity.peerConnections.containsKey(i4)) {
                    PeerConnection peerConnection = (PeerConnection) nativeCallActivity.peerConnections.get(i4);
                    // A null connection leaves the state null, which is not FAILED, so the stall
                    // is still logged with ice=null and a restart is still attempted.
                    PeerConnection.IceConnectionState iceConnectionState = null;
                    if (peerConnection != null) {
                        iceConnectionState = peerConnection.iceConnectionState();
                    }
                    if (iceConnectionState != PeerConnection.IceConnectionState.FAILED) {
                        String str = nativeCallActivity.tag;
                        // For peer 3 stalled 4000 ms while CONNECTED, this builds "Remote frame
                        // stall on peer 3 4000ms (ice=CONNECTED) — ICE restart".
                        StringBuilder sb = new StringBuilder("Remote frame stall on peer ");
                        sb.append(i4);
                        sb.append(" ");
                        sb.append(j2);
                        sb.append("ms (ice=");
                        sb.append(iceConnectionState);
                        sb.append(") \u2014 ICE restart");
                        Log.w(str, sb.toString());
                        Integer valueOf = Integer.valueOf(i4);
                        String name = iceConnectionState != null ? iceConnectionState.name() : null;
                        String concatLongString = AppHelpers5.concatLongString(j2, "ms");
                        FrameWatchdog frameWatchdog = (FrameWatchdog) nativeCallActivity.watchdogsByPeer.get(i4);
                        // The peer's watchdog frame counter goes into the event details, with 0
                        // when no watchdog is registered for this peer.
                        Map singletonMap = Collections.singletonMap("frames", Long.valueOf(frameWatchdog != null ? frameWatchdog.frameCount : 0L));
                        singletonMap.getClass();
                        NativeCallActivity.logEvent(nativeCallActivity, "frame-stall-remote", valueOf, name, (String) null, concatLongString, singletonMap, 8);
                        // The restart reason carries the stall length, for example
                        // "frame-stall-4000ms", and the restart is requested only after the event
                        // has been logged.
                        nativeCallActivity.attemptIceRestart(i4, "frame-stall-" + j2 + "ms");
                    }
                }
                return;
        }
    }

    /**
     * General constructor: the caller picks the mode, so the target must be the matching
     * dispatcher or call screen.
     */
    public FrameStallTask(Object obj, int i, int i2, long j) {
        this.mode = i2;
        this.target = obj;
        this.index = i;
        this.duration = j;
    }
}
