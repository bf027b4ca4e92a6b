/*
 * Keeps only the newest WebRTC video frame in a shared holder. Each incoming frame is retained and
 * the one it replaces is released, all under the holder's lock.
 */
package app.core;

import java.util.concurrent.locks.ReentrantLock;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public final class LatestFrameSink implements VideoSink {
    public final VideoFrameHolder holder;

    public LatestFrameSink(VideoFrameHolder videoFrameHolder) {
        this.holder = videoFrameHolder;
    }

    @Override
    public final void onFrame(VideoFrame frame) {
        frame.getClass();
        VideoFrameHolder videoFrameHolder = this.holder;
        ReentrantLock reentrantLock = videoFrameHolder.lock;
        reentrantLock.lock();
        try {
            // Retain comes first because the frame is kept past onFrame; releasing the replaced
            // frame balances the retain it got when it arrived.
            frame.retain();
            VideoFrame videoFrame = videoFrameHolder.frame;
            if (videoFrame != null) {
                videoFrame.release();
            }
            videoFrameHolder.frame = frame;
        } finally {
            reentrantLock.unlock();
        }
    }
}
