/*
 * Runnable that completes a CameraX SurfaceRequest, chosen by caseIndex. Case 0 declines the
 * request; any other value passes it to SurfaceRequest.d.
 */
package app.core;

import androidx.camera.core.SurfaceRequest;

public final class SurfaceRequestTask implements Runnable {
    public final int caseIndex;
    public final SurfaceRequest request;
    public SurfaceRequestTask(SurfaceRequest surfaceRequest, int i) {
        this.caseIndex = i;
        this.request = surfaceRequest;
    }
    @Override public void run() {
        switch (caseIndex) {
            case 0: {
                // Tells CameraX that no surface will be provided for this request.
                request.willNotProvideSurface();
                break;
            }
            default: {
                SurfaceRequest.d(request);
                break;
            }
        }
    }
}
