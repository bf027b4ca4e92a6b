/*
 * VideoOutput that declines every surface request, so it never receives a surface to record into.
 */
package app.core;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.video.VideoOutput;

public final class NoSurfaceOutput implements VideoOutput {
    @Override
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        surfaceRequest.willNotProvideSurface();
    }
}
