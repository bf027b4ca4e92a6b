/*
 * Supplies a Camera2-based video capturer whose camera sessions get extra tuning once they are
 * created. anbieter() returns a CameraProvider whose enumerator builds FtCamera2Capturer
 * instances. provideCapturer picks a device through CameraPicker, creates the capturer from that
 * same enumerator and wraps it in Camera2CapturerWrapper together with the system CameraManager.
 * When the capturer opens a session, createCameraSession intercepts the success callback so that
 * ft.ImageLoader.applyCameraFps runs before the session is handed on.
 */
package livekit.org.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import app.ui.Log2;
import app.core.Camera2CapturerWrapper;
import app.core.CameraDeviceInfo;
import app.core.CameraPicker;
import app.core.CameraProvider;
import app.core.CameraEventsForwarder;
import app.core.LocalVideoTrackOptions;

import java.util.ArrayList;

public class FtCamera2Capturer extends Camera2Capturer {

    public FtCamera2Capturer(Context context, String cameraName, CameraEventsHandler cameraEventsHandler) {
        super(context, cameraName, cameraEventsHandler);
    }

    /**
     * Each call builds a new anonymous CameraProvider, so callers share no state through it.
     */
    public static CameraProvider anbieter() {
        return new CameraProvider() {
            @Override
            public boolean isSupported(Context context) {
                return Camera2Enumerator.isSupported(context);
            }

            @Override
            public VideoCapturer provideCapturer(Context context, LocalVideoTrackOptions options, CameraEventsForwarder events) {
                CameraEnumerator enumerator = provideEnumerator(context);
                ArrayList providers = CameraPicker.providers;
                // The lookup runs against the enumerator from provideEnumerator, so a found device
                // name is valid for the createCapturer call below.
                CameraDeviceInfo info = CameraPicker.findCameraByNameOrFacing(enumerator, options.deviceId, options.position, false);
                if (info != null) {
                    String name = info.deviceId;
                    // The cast holds because this enumerator's createCapturer always returns an
                    // FtCamera2Capturer, which is a Camera2Capturer.
                    Camera2Capturer capturer = (Camera2Capturer) enumerator.createCapturer(name, events);
                    CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                    return new Camera2CapturerWrapper(capturer, camManager, name, events);
                }
                // With no matching device, the method logs and returns null instead of a capturer,
                // so callers must handle null.
                Log2.log("Keine Kamera gefunden");
                return null;
            }

            @Override
            public CameraEnumerator provideEnumerator(Context context) {
                return new Camera2Enumerator(context) {
                    @Override
                    public CameraVideoCapturer createCapturer(String deviceName, CameraEventsHandler eventsHandler) {
                        return new FtCamera2Capturer(context, deviceName, eventsHandler);
                    }
                };
            }

            @Override
            public int getCameraVersion() {
                return 3;
            }
        };
    }

    @Override
    public void createCameraSession(final CameraSession.CreateSessionCallback createSessionCallback, final CameraSession.Events events, final Context applicationContext, final SurfaceTextureHelper surfaceTextureHelper, final String cameraName, final int width, final int height, final int framerate) {
        // Only the success path is wrapped; failure type and message pass through unchanged.
        super.createCameraSession(new CameraSession.CreateSessionCallback() {
            @Override
            public void onDone(CameraSession cameraSession) {
                // Failures while tuning the session must not stop it from being delivered
                try {
                    // ImageLoader.applyCameraFps sets the session's frame-rate range, exposure,
                    // stabilisation and focus for this camera.
                    ft.ImageLoader.applyCameraFps(applicationContext, cameraSession, cameraName);
                } catch (Throwable th) {
                }
                // The caller's callback receives the session after the tuning attempt, whether
                // that attempt succeeded or threw.
                createSessionCallback.onDone(cameraSession);
            }

            @Override
            public void onFailure(CameraSession.FailureType failureType, String error) {
                createSessionCallback.onFailure(failureType, error);
            }
        }, events, applicationContext, surfaceTextureHelper, cameraName, width, height, framerate);
    }

}
