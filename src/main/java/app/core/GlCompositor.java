package app.core;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;
import org.webrtc.VideoFrame;
import org.webrtc.VideoFrameDrawer;

/**
 * The GL drawing of the live compositor. TaskRunnable6 creates it on the GL thread once the
 * encoder surface is current and calls initPrograms; CompositorTask then draws each frame with it.
 * The shader work is WebRTC's GlRectDrawer, which draws into the current viewport.
 */
public final class GlCompositor {
    public GlRectDrawer drawer;
    /** Draws WebRTC video frames (the host tap and the guests' tiles) with {@link #drawer}. */
    public VideoFrameDrawer frameDrawer;

    /** Must run with the EGL context current; a second call keeps the existing programs. */
    public void initPrograms() {
        if (drawer == null) {
            drawer = new GlRectDrawer();
        }
        if (frameDrawer == null) {
            frameDrawer = new VideoFrameDrawer();
        }
    }

    /**
     * Draws the external (OES) texture into dst, a rectangle in GL viewport coordinates (origin
     * bottom-left), with the SurfaceTexture's transform matrix.
     */
    public void drawExternalTexture(int textureId, float[] texMatrix, RectF dst) {
        initPrograms();
        int x = Math.round(dst.left);
        int y = Math.round(dst.top);
        int w = Math.round(dst.width());
        int h = Math.round(dst.height());
        if (w <= 0 || h <= 0) return;
        drawer.drawOes(textureId, texMatrix, w, h, x, y, w, h);
    }

    /** Draws a WebRTC frame into dst (GL viewport coordinates, origin bottom-left). */
    public void drawFrame(VideoFrame frame, RectF dst) {
        initPrograms();
        int w = Math.round(dst.width());
        int h = Math.round(dst.height());
        if (w <= 0 || h <= 0) return;
        frameDrawer.drawFrame(frame, drawer, null, Math.round(dst.left), Math.round(dst.top), w, h);
    }

    /**
     * Draws the host's own frames (the camera tap) into dst. The frame taken from the holder is
     * released after drawing; nothing is drawn while the holder has no frame.
     */
    public void drawHostFrame(VideoFrameHolder hostTile, RectF dst) {
        VideoFrame frame = hostTile.acquireFrame();
        if (frame == null) return;
        try {
            drawFrame(frame, dst);
        } finally {
            frame.release();
        }
    }

    /**
     * Draws the guest tile keyed "guest_" plus the guest id (CallTileLayout) into dst. Returns
     * false when that guest has no tile holder or no frame yet, so nothing was drawn.
     */
    public boolean drawGuestTile(LiveCompositor compositor, String key, RectF dst) {
        if (!key.startsWith("guest_")) return false;
        Integer guestId;
        try {
            guestId = Integer.valueOf(key.substring("guest_".length()));
        } catch (NumberFormatException e) {
            return false;
        }
        VideoFrameHolder holder = compositor.guestTiles.get(guestId);
        if (holder == null) return false;
        VideoFrame frame = holder.acquireFrame();
        if (frame == null) return false;
        try {
            drawFrame(frame, dst);
        } finally {
            frame.release();
        }
        return true;
    }

    /**
     * Draws the external (OES) texture over the whole current viewport with the SurfaceTexture's
     * transform matrix; flipped mirrors it horizontally (as for a front camera).
     */
    public void drawExternalTexture(int textureId, float[] texMatrix, boolean flipped) {
        initPrograms();
        float[] matrix = texMatrix;
        if (flipped) {
            matrix = new float[16];
            Matrix.multiplyMM(matrix, 0, texMatrix, 0, RendererCommon.getLayoutMatrix(true, 1.0f, 1.0f), 0);
        }
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        drawer.drawOes(textureId, matrix, viewport[2], viewport[3], viewport[0], viewport[1], viewport[2], viewport[3]);
    }

    /** Frees the GL programs; must run on the GL thread with the context current. */
    public void release() {
        if (frameDrawer != null) {
            frameDrawer.release();
            frameDrawer = null;
        }
        if (drawer != null) {
            drawer.release();
            drawer = null;
        }
    }
}
