/*
 * Adapts a Camera1Capturer to the CapturerWrapper base and the CameraVideoCapturer interface.
 * Every capture, lifecycle and camera-switch call is forwarded unchanged to the wrapped capturer,
 * and the events object goes to the base class. The only added logic is resolveSize, which asks
 * Camera1Helper for the capture format nearest a requested size for this wrapper's camera.
 */
package app.core;

import android.content.Context;

import livekit.org.webrtc.Camera1Capturer;
import livekit.org.webrtc.Camera1Helper;
import livekit.org.webrtc.CameraVideoCapturer;
import livekit.org.webrtc.CapturerObserver;
import livekit.org.webrtc.Size;
import livekit.org.webrtc.SurfaceTextureHelper;

public final class Camera1CapturerWrapper extends CapturerWrapper implements CameraVideoCapturer {
    public final Camera1Capturer delegate3;
    /**
     * Name of the camera, converted through Camera1Helper.getCameraId when sizes are resolved.
     */
    public final String cameraId;

    public Camera1CapturerWrapper(Camera1Capturer delegate3, String cameraId, CameraEventsForwarder events) {
        super(events);
        this.delegate3 = delegate3;
        this.cameraId = cameraId;
    }

    @Override
    public final Size resolveSize(int width, int height) {
        Camera1Helper.Companion companion = Camera1Helper.Companion;
        // The requested width and height are matched against the formats of the camera found for
        // cameraId, so the returned size may differ from the request.
        return companion.findClosestCaptureFormat(companion.getCameraId(this.cameraId), width, height);
    }

    @Override
    public final void startCapture(int width, int height, int framerate) {
        this.delegate3.startCapture(width, height, framerate);
    }

    @Override
    public final void stopCapture() {
        this.delegate3.stopCapture();
    }

    @Override
    public final void changeCaptureFormat(int width, int height, int framerate) {
        this.delegate3.changeCaptureFormat(width, height, framerate);
    }

    @Override
    public final void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.delegate3.initialize(surfaceTextureHelper, applicationContext, capturerObserver);
    }

    @Override
    public final void dispose() {
        this.delegate3.dispose();
    }

    @Override
    public final boolean isScreencast() {
        return this.delegate3.isScreencast();
    }

    @Override
    public final void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler) {
        // Switching is delegated, so cameraId keeps naming the camera given at construction and
        // resolveSize keeps using it afterward.
        this.delegate3.switchCamera(handler);
    }

    @Override
    public final void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler, String cameraName) {
        this.delegate3.switchCamera(handler, cameraName);
    }
}
