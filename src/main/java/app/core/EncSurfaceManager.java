/*
 * Holds the EGL context and encoder surface state. swapBuffers presents a frame at the given
 * timestamp, does nothing while eglBase is null, and logs failures instead of throwing.
 */
package app.core;

import android.graphics.SurfaceTexture;

import org.webrtc.EglBase;

public final class EncSurfaceManager {

    public final EglBase.Context eglContext;
    public EglBase eglBase;

    public SurfaceTexture surfaceTexture;

    public int textureId;

    public EncSurfaceManager(EglBase.Context eglContext) {
        this.eglContext = eglContext;
    }

    public final void swapBuffers(long timestampNs) {
        try {
            EglBase base = eglBase;
            if (base != null) base.swapBuffers(timestampNs);
        } catch (Throwable t) {
            TextHelpers.logMessage("swapBuffers: ", t.getMessage(), "EncSurfaceMgr");
        }
    }
}
