package app.core;

import android.os.SystemClock;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * Sink on one video track of the native call ("local" or "peer_<id>"): it counts the frames and
 * notes when the last one came. check(), run by the call screen's capture health check, hands
 * onStall the milliseconds since the last frame (a Long) once no frame came for timeoutMs; a
 * stall is reported once, and the next frame ends it.
 */
public final class FrameWatchdog implements VideoSink {
    public final String name;
    public final long timeoutMs;
    public final ValueTransform onStall;
    public volatile long frameCount = 0L;
    public volatile long lastFrameAt = SystemClock.elapsedRealtime();
    public volatile boolean stallReported = false;

    public FrameWatchdog(String name, long timeoutMs, ValueTransform onStall) {
        this.name = name;
        this.timeoutMs = timeoutMs;
        this.onStall = onStall;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        frameCount++;
        lastFrameAt = SystemClock.elapsedRealtime();
        stallReported = false;
    }

    /** Reports a stall of at least timeoutMs to onStall, once per stall. */
    public void check() {
        long stallMs = SystemClock.elapsedRealtime() - lastFrameAt;
        if (stallMs >= timeoutMs && !stallReported) {
            stallReported = true;
            onStall.invoke(Long.valueOf(stallMs));
        }
    }
}
