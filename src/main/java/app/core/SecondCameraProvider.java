package app.core;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import livekit.org.webrtc.Camera2Capturer;
import livekit.org.webrtc.Camera2Enumerator;
import livekit.org.webrtc.CameraEnumerator;
import livekit.org.webrtc.VideoCapturer;

/**
 * The Camera2 provider of the call stack (LiveKit's Camera2 provider): camera version 2, supported
 * where Camera2Enumerator says the device has full Camera2 support.
 */
public final class SecondCameraProvider implements CameraProvider {
    private Camera2Enumerator enumerator;

    @Override
    public int getCameraVersion() {
        return 2;
    }

    @Override
    public boolean isSupported(Context context) {
        return Camera2Enumerator.isSupported(context);
    }

    @Override
    public CameraEnumerator provideEnumerator(Context context) {
        if (enumerator == null) {
            enumerator = new Camera2Enumerator(context);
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
        Camera2Capturer capturer = (Camera2Capturer) cameras.createCapturer(info.deviceId, events);
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        return new Camera2CapturerWrapper(capturer, cameraManager, info.deviceId, events);
    }
}
