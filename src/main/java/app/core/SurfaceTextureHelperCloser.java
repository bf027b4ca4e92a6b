/*
 * Lets a SurfaceTextureHelper, which may be null, be released through Closeable, for example in
 * try-with-resources; the first close stops listening and then disposes the helper, and later
 * calls return at once.
 */
package app.core;

import java.io.Closeable;

import livekit.org.webrtc.SurfaceTextureHelper;

public final class SurfaceTextureHelperCloser implements Closeable {
    public final SurfaceTextureHelper helper;
    /**
     * Set on the first close, before the helper is touched, so repeat calls do nothing even if
     * that release threw.
     */
    public boolean closed;

    public SurfaceTextureHelperCloser(SurfaceTextureHelper surfaceTextureHelper) {
        this.helper = surfaceTextureHelper;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        SurfaceTextureHelper surfaceTextureHelper = this.helper;
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.stopListening();
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
        }
    }
}
