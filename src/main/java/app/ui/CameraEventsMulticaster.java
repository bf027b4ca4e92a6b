/*
 * Fans out WebRTC camera capturer events to every handler currently in the listeners set, so one
 * capturer can notify several observers. Each callback loops over the set and forwards the same
 * call with the same argument. Because the set is a CopyOnWriteArraySet, handlers may be added or
 * removed from other threads or from inside a callback while an event is delivered. Each loop
 * walks the snapshot that existed when it started.
 */
package app.ui;

import java.util.concurrent.CopyOnWriteArraySet;

import livekit.org.webrtc.CameraVideoCapturer;

public final class CameraEventsMulticaster implements CameraVideoCapturer.CameraEventsHandler {
    /**
     * Handlers are de-duplicated by equals, so adding the same instance twice still calls it only
     * once per event.
     */
    public final CopyOnWriteArraySet<CameraVideoCapturer.CameraEventsHandler> listeners = new CopyOnWriteArraySet<>();

    @Override
    public final void onCameraClosed() {
        // A handler that throws stops delivery of this event to the handlers after it in the
        // iteration.
        for (CameraVideoCapturer.CameraEventsHandler cameraEventsHandler : this.listeners) {
            cameraEventsHandler.onCameraClosed();
        }
    }

    @Override
    public final void onCameraDisconnected() {
        for (CameraVideoCapturer.CameraEventsHandler cameraEventsHandler : this.listeners) {
            cameraEventsHandler.onCameraDisconnected();
        }
    }

    @Override
    public final void onCameraError(String errorDescription) {
        for (CameraVideoCapturer.CameraEventsHandler cameraEventsHandler : this.listeners) {
            cameraEventsHandler.onCameraError(errorDescription);
        }
    }

    @Override
    public final void onCameraFreezed(String errorDescription) {
        for (CameraVideoCapturer.CameraEventsHandler cameraEventsHandler : this.listeners) {
            cameraEventsHandler.onCameraFreezed(errorDescription);
        }
    }

    @Override
    public final void onCameraOpening(String cameraName) {
        for (CameraVideoCapturer.CameraEventsHandler cameraEventsHandler : this.listeners) {
            cameraEventsHandler.onCameraOpening(cameraName);
        }
    }

    @Override
    public final void onFirstFrameAvailable() {
        for (CameraVideoCapturer.CameraEventsHandler cameraEventsHandler : this.listeners) {
            cameraEventsHandler.onFirstFrameAvailable();
        }
    }
}
