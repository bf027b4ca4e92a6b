/*
 * Receives frames from the WebRTC video pipeline and routes each one according to mode. The
 * target's runtime type must match the mode: an AtomicInteger for mode 0 and a VideoSource for any
 * other mode. A mismatch throws ClassCastException on the first frame.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

import livekit.org.webrtc.VideoFrame;
import livekit.org.webrtc.VideoSink;
import livekit.org.webrtc.VideoSource;

public final class FrameSink implements VideoSink {
    // 0 counts incoming frames, otherwise frames are forwarded to a video source.
    public final int mode;
    public final Object target;

    public FrameSink(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFrame(VideoFrame videoFrame) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            // incrementAndGet is atomic, so the count stays correct even when frames arrive on
            // different threads.
            case 0:
                ((AtomicInteger) target).incrementAndGet();
                return;
            // Passing the frame to the source's capturer observer hands it on as if a camera had
            // captured it.
            default:
                ((VideoSource) target).getCapturerObserver().onFrameCaptured(videoFrame);
                return;
        }
    }
}
