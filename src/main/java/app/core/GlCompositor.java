package app.core;

import android.opengl.GLES20;
import android.opengl.Matrix;

import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;

/**
 * The GL drawing of the live compositor. TaskRunnable6 creates it on the GL thread once the
 * encoder surface is current and calls initPrograms; CompositorTask then draws each frame with it.
 * The shader work is WebRTC's GlRectDrawer, which draws into the current viewport.
 */
public final class GlCompositor {
    public GlRectDrawer drawer;

    /** Must run with the EGL context current; a second call keeps the existing programs. */
    public void initPrograms() {
        if (drawer == null) {
            drawer = new GlRectDrawer();
        }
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
        if (drawer != null) {
            drawer.release();
            drawer = null;
        }
    }
}
