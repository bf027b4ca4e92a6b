package app.core;

import android.content.Context;

import livekit.org.webrtc.CameraEnumerator;
import livekit.org.webrtc.VideoCapturer;

/**
 * A camera backend that supplies capturers and enumerators.
 */
public interface CameraBackend {

    /**
     * Returns the camera version of this backend.
     */
    int getCameraVersion();

    /**
     * Determines whether this backend is supported on the current device.
     *
     * @param context Android context for capability checks.
     * @return true if the backend can be used; false otherwise.
     */
    boolean isSupported(Context context);

    /**
     * Provides a CameraEnumerator that can list available cameras.
     *
     * @param context Android context.
     * @return An enumerator for this camera backend.
     */
    CameraEnumerator provideEnumerator(Context context);

    /**
     * Creates a video capturer for the given options and event forwarder.
     *
     * @param context Android context.
     * @param options Capture options.
     * @param events Forwarder for camera events.
     * @return A VideoCapturer.
     */
    VideoCapturer provideCapturer(
        Context context,
        CapturerOptions options,
        CameraEventsForwarder events);
}
