/*
 * Defers a call that passes four stored floats, named left, top, right and bottom, to one of two
 * EglRenderer classes, so the call can be posted and run later. Mode 0 targets the org.webrtc
 * renderer, and every other mode targets the livekit.org.webrtc one; the target must be of the
 * matching class.
 */
package app.ui;

import org.webrtc.EglRenderer;

public final class EglRenderRunnable implements Runnable {
    public final int mode;
    public final float left;

    public final float top;
    public final float right;
    public final float bottom;

    public final Object target;

    /**
     * Arguments arrive as target, the four floats and then the mode, not in field order.
     */
    public EglRenderRunnable(Object obj, float f, float f2, float f3, float f4, int i) {
        this.mode = i;
        this.target = obj;
        this.left = f;
        this.top = f2;
        this.right = f3;
        this.bottom = f4;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                EglRenderer.a((EglRenderer) target, left, top, right, bottom);
                break;
            default:
                livekit.org.webrtc.EglRenderer.b((livekit.org.webrtc.EglRenderer) target, left, top, right, bottom);
                break;
        }
    }
}
