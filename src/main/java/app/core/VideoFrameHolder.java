/*
 * Holds the latest video frame for a track behind a ReentrantLock and hands reference-counted
 * frames to readers. acquireFrame gives the caller a retained frame, preferring frame and falling
 * back to pendingFrame. It also keeps one extra reference in pendingFrame, so the last frame
 * handed out is still available when frame is null. releaseAll takes the lock and drops
 * everything: it detaches sink from track and releases both stored frames.
 */
package app.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import org.webrtc.VideoFrame;
import org.webrtc.VideoTrack;

public final class VideoFrameHolder {
    public VideoFrame frame;
    public final LatestFrameSink sink = new LatestFrameSink(this);
    public VideoTrack track;
    public final ReentrantLock lock = new ReentrantLock();
    public final AtomicReference<VideoFrame> pendingFrame = new AtomicReference<>(null);

    public final VideoFrame acquireFrame() {
        boolean z;
        ReentrantLock reentrantLock = this.lock;
        try {
            // Waits at most 8 ms for the lock; on timeout or interrupt the caller gets null rather
            // than blocking.
            z = reentrantLock.tryLock(8L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException unused) {
            z = false;
        }
        if (!z) {
            return null;
        }
        try {
            VideoFrame videoFrame = this.frame;
            if (videoFrame == null) {
                // With no current frame, the last kept frame is retained for the caller and
                // returned; if retain throws, the result is null.
                VideoFrame videoFrame2 = this.pendingFrame.get();
                if (videoFrame2 != null) {
                    try {
                        videoFrame2.retain();
                        return videoFrame2;
                    } catch (Throwable unused2) {
                    }
                }
                return null;
            }
            // One reference goes to the caller, a second one is kept in pendingFrame.
            videoFrame.retain();
            try {
                // If this second retain fails, the caller still gets its reference and
                // pendingFrame keeps whatever it held.
                videoFrame.retain();
            } catch (Throwable unused3) {
                return videoFrame;
            }
            VideoFrame previous = this.pendingFrame.getAndSet(videoFrame);
            try {
                // pendingFrame holds one reference: a different old frame loses its kept
                // reference, and when the same frame was already stored the extra retain taken
                // above is dropped again, so the net gain is one reference, owned by the caller.
                if (previous != null && previous != videoFrame) {
                    previous.release();
                } else if (previous == videoFrame) {
                    videoFrame.release();
                }
            } catch (Throwable unused4) {
            }
            // The caller owns the returned reference and must release it.
            return videoFrame;
        } finally {
            reentrantLock.unlock();
        }
    }

    public final void releaseAll() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            clearResources();
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Does no locking itself; releaseAll calls it while holding lock. Each failure from removeSink
     * or release is ignored, so the remaining fields are still cleared.
     */
    public final void clearResources() {
        VideoTrack videoTrack = this.track;
        if (videoTrack != null) {
            try {
                videoTrack.removeSink(this.sink);
            } catch (Throwable unused) {
            }
        }
        this.track = null;
        VideoFrame videoFrame = this.frame;
        if (videoFrame != null) {
            try {
                videoFrame.release();
            } catch (Throwable unused2) {
            }
        }
        this.frame = null;
        VideoFrame andSet = this.pendingFrame.getAndSet(null);
        if (andSet != null) {
            try {
                andSet.release();
            } catch (Throwable unused3) {
            }
        }
    }
}
