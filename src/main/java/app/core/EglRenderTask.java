package app.core;

import org.webrtc.EglRenderer;

/**
 * Clears the renderer's image to the colour given as four floats (in constructor order). Kind 0
 * targets the org.webrtc renderer and any other kind targets the livekit one.
 */
public final class EglRenderTask implements Runnable {
    public final int kind;
    public final Object target;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public EglRenderTask(Object obj, float f, float f2, float f3, float f4, int i) {
        this.kind = i;
        this.target = obj;
        this.left = f;
        this.top = f2;
        this.right = f3;
        this.bottom = f4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        float f = this.bottom;
        float f2 = this.right;
        float f3 = this.top;
        float f4 = this.left;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((EglRenderer) obj).clearImage(f4, f3, f2, f);
                break;
            default:
                ((livekit.org.webrtc.EglRenderer) obj).clearImage(f4, f3, f2, f);
                break;
        }
    }
}
