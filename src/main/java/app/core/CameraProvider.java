package app.core;

import android.content.Context;

import livekit.org.webrtc.CameraEnumerator;
import livekit.org.webrtc.VideoCapturer;

/**
 * A source of camera capturers for the call stack (LiveKit's CameraCapturerUtils.CameraProvider):
 * CameraPicker keeps the registered ones and picks the supported one with the highest camera
 * version; FtCamera2Capturer.anbieter() is the app's own Camera2 provider.
 */
public interface CameraProvider {
    /** The camera API version; a higher one is preferred (SortComparator kind 6). */
    int getCameraVersion();

    boolean isSupported(Context context);

    CameraEnumerator provideEnumerator(Context context);

    /** A capturer for the camera the options name (device id, else lens), or null when none. */
    VideoCapturer provideCapturer(Context context, LocalVideoTrackOptions options, CameraEventsForwarder events);
}
