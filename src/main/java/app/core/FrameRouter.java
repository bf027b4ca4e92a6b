package app.core;

import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import livekit.org.webrtc.RendererCommon;
import livekit.org.webrtc.VideoFrame;

import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;
import org.webrtc.GlTextureFrameBuffer;
import org.webrtc.TextureBufferImpl;
import org.webrtc.YuvConverter;

/**
 * Copies LiveKit texture frames on the GPU into textures of its own EGL context (shared with the
 * LiveKit one, see {@link EglContextHelper}) and hands them on as org.webrtc frames. Everything
 * GL runs on {@link #thread}; per sink id it keeps at most {@link #MAX_SLOTS} copy slots.
 */
public final class FrameRouter {
    public static final int MAX_SLOTS = 3;

    public final HandlerThread thread;
    public final Handler handler;
    /** The shared EGL context, current on {@link #thread}. */
    public final EglBase renderer;
    /** Copy slots per sink id; touched only on {@link #thread}. */
    public final HashMap<Integer, ArrayList<PendingTask>> tasks = new HashMap<>();
    /** The same map under the name the per-sink cleanup uses. */
    public final HashMap<Integer, ArrayList<PendingTask>> buckets = tasks;
    public GlRectDrawer drawer;
    public YuvConverter converter;
    public final AtomicLong copied = new AtomicLong(0L);
    public final AtomicLong dropped = new AtomicLong(0L);

    public FrameRouter(HandlerThread thread, Handler handler, EglBase renderer) {
        this.thread = thread;
        this.handler = handler;
        this.renderer = renderer;
    }

    /**
     * Takes a texture frame for the sink: it is copied on the GL thread and the copy goes to
     * {@code output}. Returns false for frames in memory (the caller copies those itself).
     */
    public final boolean routeFrame(final int sinkId, final VideoFrame frame, final ValueTransform output) {
        if (!(frame.getBuffer() instanceof VideoFrame.TextureBuffer)) {
            return false;
        }
        frame.retain();
        boolean posted = handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    copyFrame(sinkId, frame, output);
                } finally {
                    frame.release();
                }
            }
        });
        if (!posted) {
            frame.release();
            dropped.incrementAndGet();
        }
        return true;
    }

    /** When the copy is released downstream, its slot is freed on the GL thread. */
    Runnable releaseCallback(final PendingTask task) {
        return new Runnable() {
            @Override
            public void run() {
                if (!handler.post(new ActionRunnable(5, task))) {
                    task.pending = false;
                }
            }
        };
    }

    /** Runs on the GL thread. A frame finding no free slot is dropped. */
    void copyFrame(int sinkId, VideoFrame frame, ValueTransform output) {
        VideoFrame.TextureBuffer source = (VideoFrame.TextureBuffer) frame.getBuffer();
        int width = source.getWidth();
        int height = source.getHeight();
        ArrayList<PendingTask> slots = tasks.get(sinkId);
        if (slots == null) {
            slots = new ArrayList<>();
            tasks.put(sinkId, slots);
        }
        PendingTask task = null;
        for (PendingTask slot : slots) {
            if (!slot.running && !slot.active) {
                task = slot;
                break;
            }
        }
        if (task == null) {
            if (slots.size() >= MAX_SLOTS) {
                dropped.incrementAndGet();
                return;
            }
            task = new PendingTask(new GlTextureFrameBuffer(GLES20.GL_RGBA));
            slots.add(task);
        }
        task.active = true;
        try {
            renderer.makeCurrent();
            if (drawer == null) drawer = new GlRectDrawer();
            if (converter == null) converter = new YuvConverter();
            GlTextureFrameBuffer target = task.resource;
            target.setSize(width, height);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.getFrameBufferId());
            float[] matrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(source.getTransformMatrix());
            if (source.getType() == VideoFrame.TextureBuffer.Type.OES) {
                drawer.drawOes(source.getTextureId(), matrix, width, height, 0, 0, width, height);
            } else {
                drawer.drawRgb(source.getTextureId(), matrix, width, height, 0, 0, width, height);
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // The copy must be complete before another context reads the texture.
            GLES20.glFinish();
            task.running = true;
            task.pending = true;
            TextureBufferImpl copy = new TextureBufferImpl(width, height, org.webrtc.VideoFrame.TextureBuffer.Type.RGB,
                    target.getTextureId(), new Matrix(), handler, converter, releaseCallback(task));
            org.webrtc.VideoFrame out = new org.webrtc.VideoFrame(copy, frame.getRotation(), frame.getTimestampNs());
            copied.incrementAndGet();
            try {
                output.invoke(out);
            } finally {
                out.release();
            }
        } catch (Throwable t) {
            task.running = false;
            dropped.incrementAndGet();
        } finally {
            task.active = false;
        }
    }
}
