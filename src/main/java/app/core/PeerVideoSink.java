package app.core;

import android.os.SystemClock;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * Sink on one remote video track of the guest mesh (CallRoom): it only notes when the last frame
 * arrived, so KeyframeWatchdog can tell a stalled stream from a running one.
 */
public final class PeerVideoSink implements VideoSink {
    /** elapsedRealtime of the last frame; starts at attach time so a new track is not stalled. */
    public volatile long lastFrameMs = SystemClock.elapsedRealtime();

    @Override
    public void onFrame(VideoFrame frame) {
        lastFrameMs = SystemClock.elapsedRealtime();
    }
}
