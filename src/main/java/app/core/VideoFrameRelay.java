/*
 * Receives frames from a remote video track and republishes them to a separate WebRTC sink.
 * setSource attaches this relay to one track at a time. close detaches it, releases the output and
 * posts a task to the router's handler. For each frame the router gets the first chance, and
 * frames it declines are copied into a small pool of direct buffers sized for the current
 * resolution.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

import livekit.org.webrtc.VideoFrame;
import livekit.org.webrtc.VideoSink;
import livekit.org.webrtc.YuvHelper;

import org.webrtc.JavaI420Buffer;
import ft.ApiState;

/**
 * Kopiert jeden zweiten Frame in einen I420-Puffer aus dem Pool und leitet ihn an die org.webrtc-Ausgabe weiter,
 * sofern der Router den Frame nicht selbst übernimmt.
 */
public final class VideoFrameRelay implements VideoSink {
    public final FrameRouter router;
    public final int sinkId;
    public volatile RemoteVideoTrack source;
    public final VideoFrameHolder output;
    /**
     * frameWidth and frameHeight give the size of the pooled buffers and change only under the
     * bufferPool lock.
     */
    public int frameWidth;
    public int frameHeight;
    public final BufferPool bufferPool;
    /**
     * Rises on every buffer handout; while it is 4 or more and the pool is empty, createBuffer
     * returns null.
     */
    public int allocatedBuffers;
    /**
     * frameCount counts only the frames the router declined and drives the every-second-frame
     * rule; receivedCount counts every frame seen while the relay is open.
     */
    public final AtomicLong frameCount;
    public final AtomicLong receivedCount;
    public volatile boolean closed;

    public VideoFrameRelay(int sinkId, FrameRouter router) {
        this.router = router;
        this.sinkId = sinkId;
        this.output = new VideoFrameHolder();
        this.frameCount = new AtomicLong(0L);
        this.receivedCount = new AtomicLong(0L);
        this.bufferPool = new BufferPool();
    }

    public final void setSource(RemoteVideoTrack track) {
        if (track == this.source) {
            return;
        }
        RemoteVideoTrack currentSource = this.source;
        VideoTrackSinkManager manager = null;
        // The old track is detached before the new one is attached, and closed is cleared so that
        // a closed relay can be reused.
        this.source = null;
        if (currentSource != null) {
            try {
                currentSource.removeSink2(this);
            } catch (Throwable ignored) {
            }
        }
        this.closed = false;
        this.source = track;
        try {
            if (track instanceof VideoTrackSinkManager) {
                manager = (VideoTrackSinkManager) track;
            }
            // Auto-managed tracks are attached with a DefaultSize observer and other tracks get a
            // plain sink; attach failures are swallowed, leaving source set.
            if (manager != null && manager.autoManaged) {
                manager.addSinkWithObserver(this, new DefaultSize());
                return;
            }
            track.addSink2(this);
        } catch (Throwable ignored) {
        }
    }

    public final void close() {
        RemoteVideoTrack currentSource = this.source;
        this.source = null;
        if (currentSource != null) {
            try {
                currentSource.removeSink2(this);
            } catch (Throwable ignored) {
            }
        }
        this.closed = true;
        try {
            this.output.releaseAll();
        } catch (Throwable ignored) {
        }
        try {
            FrameRouter frameRouter = this.router;
            if (frameRouter != null) {
                // Posts a task carrying this sink id to the router's handler; failures are ignored
                // so that close still completes.
                frameRouter.handler.post(new UiDispatchTask2(frameRouter, this.sinkId, 14));
            }
        } catch (Throwable ignored) {
        }
    }

    public final JavaI420Buffer createBuffer(final int width, final int height) {
        int strideY = width;
        // Chroma planes are half size, rounded up. Example: 641x361 gives strideUV 321, uvHeight
        // 181, ySize 231401 and uvSize 58101, so one buffer holds 231401 + 2 × 58101 = 347603
        // bytes.
        int strideUV = (width + 1) / 2;
        int uvHeight = (height + 1) / 2;
        int ySize = width * height;
        int uvSize = uvHeight * strideUV;
        final ResultHolder2 holderBuffer = new ResultHolder2();
        synchronized (this.bufferPool) {
            // A size change drops all pooled buffers, so no buffer of the old size is reused.
            if (width != this.frameWidth || height != this.frameHeight) {
                this.bufferPool.clear();
                this.frameWidth = width;
                this.frameHeight = height;
            }
            ByteBuffer buffer = (ByteBuffer) this.bufferPool.pollFirst();
            if (buffer == null) {
                // With no free buffer and four already handed out, returning null makes onFrame
                // drop the frame.
                if (this.allocatedBuffers >= 4) {
                    return null;
                }
                buffer = ByteBuffer.allocateDirect(ySize + uvSize * 2);
                buffer.getClass();
            }
            holderBuffer.value = buffer;
            this.allocatedBuffers++;
        }
        // Y, U and V are views into one buffer at offsets 0, ySize and ySize + uvSize;
        // TaskDispatcher3 receives the buffer holder and the size.
        return JavaI420Buffer.wrap(
                strideY, height,
                sliceBuffer(holderBuffer, 0, ySize), strideY,
                sliceBuffer(holderBuffer, ySize, uvSize), strideUV,
                sliceBuffer(holderBuffer, ySize + uvSize, uvSize), strideUV,
                new TaskDispatcher3(this, width, height, holderBuffer, 9)
        );
    }

    /**
     * duplicate gives an independent position and limit, so slicing leaves the shared buffer
     * untouched; clear resets the limit to capacity before the new window is set.
     */
    public static final ByteBuffer sliceBuffer(ResultHolder2 holder, int offset, int length) {
        ByteBuffer buf = ((ByteBuffer) holder.value).duplicate();
        ((Buffer) buf).clear();
        ((Buffer) buf).position(offset);
        ((Buffer) buf).limit(offset + length);
        ByteBuffer slice = buf.slice();
        slice.getClass();
        return slice;
    }

    @Override
    public final void onFrame(VideoFrame frame) {
        frame.getClass();
        if (this.closed) {
            return;
        }
        this.receivedCount.incrementAndGet();
        FrameRouter frameRouter = this.router;
        if (frameRouter != null) {
            try {
                // If the router takes the frame, nothing else happens; a router exception falls
                // through to the copy path.
                if (frameRouter.routeFrame(this.sinkId, frame, new ApiState(13, this))) {
                    return;
                }
            } catch (Throwable ignored) {
            }
        }
        // Only even counts continue, so among the declined frames the 2nd, 4th, 6th and so on are
        // copied, halving the forwarded rate.
        if (this.frameCount.incrementAndGet() % 2 != 0) {
            return;
        }
        VideoFrame.I420Buffer src = null;
        try {
            // The I420 buffer obtained here is released in the finally block on every path.
            src = frame.getBuffer().toI420();
            if (src == null) {
                return;
            }
            int w = src.getWidth();
            int h = src.getHeight();
            if (w <= 0 || h <= 0) {
                return;
            }
            JavaI420Buffer dst = createBuffer(w, h);
            if (dst == null) {
                return;
            }
            try {
                int halfW = (w + 1) / 2;
                int halfH = (h + 1) / 2;
                YuvHelper.copyPlane(src.getDataY(), src.getStrideY(), dst.getDataY(), dst.getStrideY(), w, h);
                YuvHelper.copyPlane(src.getDataU(), src.getStrideU(), dst.getDataU(), dst.getStrideU(), halfW, halfH);
                YuvHelper.copyPlane(src.getDataV(), src.getStrideV(), dst.getDataV(), dst.getStrideV(), halfW, halfH);
                // Rotation and timestamp come from the source frame; releasing the wrapper frame
                // after the sink call drops this method's reference.
                org.webrtc.VideoFrame videoFrame = new org.webrtc.VideoFrame(dst, frame.getRotation(), frame.getTimestampNs());
                try {
                    this.output.sink.onFrame(videoFrame);
                } finally {
                    videoFrame.release();
                }
            } catch (Throwable e) {
                // If copying fails before the frame is built, the destination buffer is released
                // here, and the outer catch then swallows the error.
                try {
                    dst.release();
                } catch (Throwable ignored) {
                }
                throw e;
            }
        } catch (Throwable ignored) {
        } finally {
            if (src != null) {
                try {
                    src.release();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
