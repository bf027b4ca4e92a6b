/*
 * Abstract video processor base that ignores capturer start and stop events and only stores the
 * sink passed to setSink, for subclasses to use.
 */
package app.core;

import livekit.org.webrtc.VideoProcessor;
import livekit.org.webrtc.VideoSink;

public abstract class BaseVideoProcessor implements VideoProcessor {

    public VideoSink sink;

    @Override
    public final void onCapturerStarted(boolean success) {
    }

    @Override
    public final void onCapturerStopped() {
    }

    @Override
    public final void setSink(VideoSink s) {
        sink = s;
    }
}
