package app.core;

import android.graphics.SurfaceTexture;

/**
 * Frame callback of a SurfaceTexture. Kind 0: the live compositor's camera texture; each new frame
 * renders one composited frame at once (the listener runs on the compositor's GL handler thread,
 * where CompositorTask latches the texture with updateTexImage).
 */
public final class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final int kind;
    public final Object target;

    public FrameListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        switch (this.kind) {
            case 0: {
                LiveCompositor compositor = (LiveCompositor) this.target;
                if (compositor.stopped || compositor.released) {
                    return;
                }
                new CompositorTask(compositor, 1).run();
                return;
            }
            default:
                return;
        }
    }
}
