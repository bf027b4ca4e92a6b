/*
 * Runnable that calls one of four static SurfaceTextureHelper methods on the stored helper, chosen
 * by mode. Mode 0 calls e, 1 calls b, 2 calls f, and any other mode calls a. Being a Runnable, it
 * can be posted as a task.
 */
package app.core;

import livekit.org.webrtc.SurfaceTextureHelper;

public final class SurfaceTextureHelperTask implements Runnable {
    public final int mode;
    public final SurfaceTextureHelper helper;

    public SurfaceTextureHelperTask(SurfaceTextureHelper surfaceTextureHelper, int mode) {
        this.mode = mode;
        this.helper = surfaceTextureHelper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        SurfaceTextureHelper surfaceTextureHelper = this.helper;
        switch (mode) {
            case 0:
                SurfaceTextureHelper.e(surfaceTextureHelper);
                return;
            case 1:
                SurfaceTextureHelper.b(surfaceTextureHelper);
                return;
            case 2:
                SurfaceTextureHelper.f(surfaceTextureHelper);
                return;
            // Every mode other than 0, 1 and 2, negative ones included, ends up calling a.
            default:
                SurfaceTextureHelper.a(surfaceTextureHelper);
                return;
        }
    }
}
