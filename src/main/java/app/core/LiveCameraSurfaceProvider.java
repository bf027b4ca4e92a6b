/*
 * Supplies the CameraX preview with an output Surface that wraps a given SurfaceTexture.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

import me.velrator.friendstime.LiveCameraActivity;

public final class LiveCameraSurfaceProvider implements Preview.SurfaceProvider {
    public final SurfaceTexture surfaceTexture;
    public final LiveCameraActivity activity;
    public LiveCameraSurfaceProvider(SurfaceTexture surfaceTexture, LiveCameraActivity liveCameraActivity) {
        this.surfaceTexture = surfaceTexture;
        this.activity = liveCameraActivity;
    }
    @Override public void onSurfaceRequested(final SurfaceRequest request) {
        // A new Surface is made for every request. CameraConsumer receives that surface and gets
        // the request's result on the activity's ioExecutor.
        final Surface surface = new Surface(this.surfaceTexture);
        request.provideSurface(surface, this.activity.ioExecutor, new CameraConsumer(0, surface));
    }
}
