/*
 * Adapts a Camera2Capturer to the CameraVideoCapturer interface by forwarding each call to the
 * wrapped instance with the same arguments. Results and exceptions pass through unchanged. The
 * four fields are final and set once in the constructor, so the wrapper keeps no state beyond
 * them.
 */
package app.core;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import livekit.org.webrtc.Camera2Capturer;
import livekit.org.webrtc.CameraVideoCapturer;
import livekit.org.webrtc.CapturerObserver;
import livekit.org.webrtc.SurfaceTextureHelper;

/**
 * The capturer FtCamera2Capturer's provider hands out (LiveKit's Camera2CapturerWithSize): a
 * Camera2Capturer together with the camera manager, the device it opened and the events
 * forwarder of the track. Every capturer call goes to the wrapped Camera2Capturer.
 */
public final class Camera2CapturerWrapper implements CameraVideoCapturer {
    public final Camera2Capturer capturer;
    public final CameraManager cameraManager;
    public final String deviceName;
    public final CameraEventsForwarder events;

    public Camera2CapturerWrapper(Camera2Capturer capturer, CameraManager cameraManager, String deviceName, CameraEventsForwarder events) {
        this.capturer = capturer;
        this.cameraManager = cameraManager;
        this.deviceName = deviceName;
        this.events = events;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver observer) {
        this.capturer.initialize(surfaceTextureHelper, context, observer);
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        this.capturer.startCapture(width, height, framerate);
    }

    @Override
    public void stopCapture() throws InterruptedException {
        // An interrupt while stopping reaches the caller as InterruptedException.
        this.capturer.stopCapture();
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        this.capturer.changeCaptureFormat(width, height, framerate);
    }

    @Override
    public void dispose() {
        this.capturer.dispose();
    }

    @Override
    public boolean isScreencast() {
        return this.capturer.isScreencast();
    }

    @Override
    public void switchCamera(CameraSwitchHandler handler) {
        this.capturer.switchCamera(handler);
    }

    /**
     * This overload switches to the named camera, while the overload above moves to the next
     * available camera.
     */
    @Override
    public void switchCamera(CameraSwitchHandler handler, String cameraName) {
        this.capturer.switchCamera(handler, cameraName);
    }
}
