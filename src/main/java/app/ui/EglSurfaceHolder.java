/*
 * Holds an EGL context, an EglBase, a SurfaceTexture and a texture id, all set later. It swaps the
 * EglBase's buffers with a frame timestamp, skips the swap while no EglBase is set, and logs any
 * failure instead of throwing it.
 */
package app.ui;

import android.graphics.SurfaceTexture;

import org.webrtc.EglBase;
import app.core.CoreUtils;

public final class EglSurfaceHolder {
    public final EglBase.Context eglContext;

public EglBase eglBase;

public SurfaceTexture surfaceTexture;

public int textureId;

    public EglSurfaceHolder(EglBase.Context eglContext){
        this.eglContext = eglContext;
    }
    public final void swapSurfaceBuffers(long timestampNs){
        try {EglBase eglBase = this.eglBase;

            if (eglBase != null) {
                eglBase.swapBuffers(timestampNs);
            }

        } catch (Throwable e) {
            CoreUtils.logConcat("swapBuffers: ", e.getMessage(), "EncSurfaceMgr");
        }
    }
}
