/*
 * Fans each camera event out to every handler registered in a shared set, so several listeners can
 * observe one capturer. Each callback walks the set in insertion order and passes its argument
 * through unchanged.
 */
package app.core;

import java.util.concurrent.CopyOnWriteArraySet;

import livekit.org.webrtc.CameraVideoCapturer;

public final class CameraEventsForwarder implements CameraVideoCapturer.CameraEventsHandler {
    /**
     * Being copy-on-write, the set lets handlers be added or removed while an event is being
     * delivered; the running loop sees the snapshot taken when it started. Adding a handler that
     * is already present does nothing. An exception thrown by one handler stops delivery to the
     * ones after it.
     */
    public final CopyOnWriteArraySet<CameraVideoCapturer.CameraEventsHandler> handlers = new CopyOnWriteArraySet<>();

    @Override
    public final void onCameraClosed() {
        for (CameraVideoCapturer.CameraEventsHandler handler : this.handlers) {
            handler.onCameraClosed();
        }
    }

    @Override
    public final void onCameraDisconnected() {
        for (CameraVideoCapturer.CameraEventsHandler handler : this.handlers) {
            handler.onCameraDisconnected();
        }
    }

    @Override
    public final void onCameraError(String errorDescription) {
        for (CameraVideoCapturer.CameraEventsHandler handler : this.handlers) {
            handler.onCameraError(errorDescription);
        }
    }

    @Override
    public final void onCameraFreezed(String errorDescription) {
        for (CameraVideoCapturer.CameraEventsHandler handler : this.handlers) {
            handler.onCameraFreezed(errorDescription);
        }
    }

    @Override
    public final void onCameraOpening(String cameraName) {
        for (CameraVideoCapturer.CameraEventsHandler handler : this.handlers) {
            handler.onCameraOpening(cameraName);
        }
    }

    @Override
    public final void onFirstFrameAvailable() {
        for (CameraVideoCapturer.CameraEventsHandler handler : this.handlers) {
            handler.onFirstFrameAvailable();
        }
    }
}
