/*
 * Runnable that, when run, hands the stored helper to one of four static SurfaceTextureHelper
 * methods chosen by kind. Kinds 0, 1 and 2 each have their own method, and every other value,
 * negative ones included, takes the default branch. Both fields are final.
 */
package app.core;

import org.webrtc.SurfaceTextureHelper;

public final class SurfaceTextureTask implements Runnable {

    public final int kind;
    public final SurfaceTextureHelper helper;

    public SurfaceTextureTask(SurfaceTextureHelper helper, int kind) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final void run() {
        int i = kind;
        SurfaceTextureHelper surfaceTextureHelper = helper;
        switch (i) {
            case 0:
                SurfaceTextureHelper.b(surfaceTextureHelper);
                return;
            case 1:
                SurfaceTextureHelper.c(surfaceTextureHelper);
                return;
            case 2:
                SurfaceTextureHelper.g(surfaceTextureHelper);
                return;
            default:
                SurfaceTextureHelper.d(surfaceTextureHelper);
                return;
        }
    }
}
