package app.core;

import android.content.Context;

import livekit.org.webrtc.Camera1Capturer;
import livekit.org.webrtc.Camera1Enumerator;
import livekit.org.webrtc.CameraEnumerator;
import livekit.org.webrtc.VideoCapturer;

/**
 * The Camera1 provider of the call stack (LiveKit's Camera1 provider): always supported, camera
 * version 1, so any Camera2 provider is preferred where the device has one.
 */
public final class FirstCameraProvider implements CameraProvider {
    private Camera1Enumerator enumerator;

    @Override
    public int getCameraVersion() {
        return 1;
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    @Override
    public CameraEnumerator provideEnumerator(Context context) {
        if (enumerator == null) {
            // Frames are captured to a texture.
            enumerator = new Camera1Enumerator(true);
        }
        return enumerator;
    }

    /** The camera named by the options (device id, else lens, else any); null when there is none. */
    @Override
    public VideoCapturer provideCapturer(Context context, LocalVideoTrackOptions options, CameraEventsForwarder events) {
        CameraEnumerator cameras = provideEnumerator(context);
        CameraDeviceInfo info = CameraPicker.findCameraByNameOrFacing(cameras, options.deviceId, options.position, true);
        if (info == null) {
            return null;
        }
        // The capturer forwards its camera events to events itself (given to createCapturer); every
        // capture and switch call goes straight to it.
        return (Camera1Capturer) cameras.createCapturer(info.deviceId, events);
    }
}
