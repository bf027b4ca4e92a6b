package app.core;

import org.webrtc.EglRenderer;
import org.webrtc.RendererCommon;

/**
 * Adds a frame listener (with its scale, drawer and fps-reduction flag) to the renderer of either
 * WebRTC binding. Mode 0 uses the org.webrtc classes; any
 * other mode uses the livekit ones.
 */
public final class EglRendererTask implements Runnable {
    public final int mode;
    /**
     * Fields are typed Object so one task can serve both bindings. The casts throw
     * ClassCastException if the objects do not match the mode.
     */
    public final Object renderer;
    public final Object drawer;
    public final Object listener;
    public final float scale;
    public final boolean applyFpsReduction;

    public EglRendererTask(Object renderer, Object drawer, Object listener, float scale, boolean applyFpsReduction, int mode) {
        this.mode = mode;
        this.renderer = renderer;
        this.drawer = drawer;
        this.listener = listener;
        this.scale = scale;
        this.applyFpsReduction = applyFpsReduction;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ((EglRenderer) this.renderer).addFrameListener((EglRenderer.FrameListener) this.listener, this.scale, (RendererCommon.GlDrawer) this.drawer, this.applyFpsReduction);
                return;
            default:
                ((livekit.org.webrtc.EglRenderer) this.renderer).addFrameListener((livekit.org.webrtc.EglRenderer.FrameListener) this.listener, this.scale, (livekit.org.webrtc.RendererCommon.GlDrawer) this.drawer, this.applyFpsReduction);
                return;
        }
    }
}
