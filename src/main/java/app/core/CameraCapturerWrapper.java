/*
 * Adapts a Camera2Capturer to the CameraVideoCapturer interface by forwarding every capture call
 * to it unchanged, while the events forwarder goes to the CapturerWrapper superclass. The camera
 * manager and camera id serve only resolveSize, which asks Camera2Helper for the supported capture
 * format closest to a requested size.
 */
package app.core;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import livekit.org.webrtc.Camera2Capturer;
import livekit.org.webrtc.Camera2Helper;
import livekit.org.webrtc.CameraVideoCapturer;
import livekit.org.webrtc.CapturerObserver;
import livekit.org.webrtc.Size;
import livekit.org.webrtc.SurfaceTextureHelper;

public final class CameraCapturerWrapper extends CapturerWrapper implements CameraVideoCapturer {
    public final Camera2Capturer capturer;
    public final CameraManager cameraManager;
    public final String cameraId;

    public CameraCapturerWrapper(Camera2Capturer capturer, CameraManager cameraManager, String cameraId, CameraEventsForwarder events) {
        super(events);
        this.capturer = capturer;
        this.cameraManager = cameraManager;
        this.cameraId = cameraId;
    }

    /**
     * cameraId is final, so the lookup always uses the camera given at construction, even after
     * switchCamera has moved the wrapped capturer to another camera.
     */
    @Override
    public final Size resolveSize(int width, int height) {
        return Camera2Helper.Companion.findClosestCaptureFormat(this.cameraManager, this.cameraId, width, height);
    }

    /**
     * As with any WebRTC capturer, this must run before startCapture so that frames have an
     * observer and a texture helper to go to.
     */
    @Override
    public final void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.capturer.initialize(surfaceTextureHelper, applicationContext, capturerObserver);
    }

    @Override
    public final void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler) {
        this.capturer.switchCamera(handler);
    }

    @Override
    public final void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler, String cameraId) {
        this.capturer.switchCamera(handler, cameraId);
    }

    @Override
    public final void startCapture(int width, int height, int framerate) {
        this.capturer.startCapture(width, height, framerate);
    }

    @Override
    public final void stopCapture() {
        this.capturer.stopCapture();
    }

    @Override
    public final void changeCaptureFormat(int width, int height, int framerate) {
        this.capturer.changeCaptureFormat(width, height, framerate);
    }

    /**
     * Releases the wrapped capturer; no capture call should reach this wrapper afterwards.
     */
    @Override
    public final void dispose() {
        this.capturer.dispose();
    }

    @Override
    public final boolean isScreencast() {
        return this.capturer.isScreencast();
    }
}
