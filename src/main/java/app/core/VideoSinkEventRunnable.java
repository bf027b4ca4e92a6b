/*
 * Runnable that forwards one VideoSink.Listener callback, picked by the type code fixed at
 * construction.
 */
package app.core;

import androidx.media3.exoplayer.video.VideoSink;

public final class VideoSinkEventRunnable implements Runnable {
    public final VideoSink.Listener listener;
    public final int type;

    public VideoSinkEventRunnable(VideoSink.Listener listener, int i) {
        this.type = i;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 reports a dropped frame and 1 the first rendered frame. Any other value, such as
        // 2 or -1, reports a frame available for rendering.
        switch (this.type) {
            case 0:
                this.listener.onFrameDropped();
                break;
            case 1:
                this.listener.onFirstFrameRendered();
                break;
            default:
                this.listener.onFrameAvailableForRendering();
                break;
        }
    }
}
