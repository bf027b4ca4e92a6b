/*
 * Runs one of four camera-screen actions on the activity, chosen by actionType: 0 closes the
 * screen, 1 toggles the torch, 2 toggles audio and any other value switches between back and front
 * lens. Every action returns UnitValue. The audio and lens actions do nothing while a recording is
 * running or a stop has been requested.
 */
package app.core;

import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;

import me.velrator.friendstime.InAppCameraActivity;

public final class CameraActionCallback implements Action {
    public final int actionType;
    public final InAppCameraActivity activity;

    public CameraActionCallback(InAppCameraActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (actionType) {
            case 0: {
                int flag = InAppCameraActivity.CAMERA_FLAG;
                activity.finish();
                return UnitValue.INSTANCE;
            }
            case 1:
                // The state is flipped first so that applyTorch and updateTorchButton both read
                // the new value.
                activity.torchOn = !activity.torchOn;
                activity.applyTorch();
                activity.updateTorchButton();
                return UnitValue.INSTANCE;
            case 2:
                if (!activity.isRecording && !activity.stopRequested) {
                    // Turning audio on without RECORD_AUDIO permission only asks for it under
                    // request code 7312 and leaves audioEnabled unchanged; turning audio off needs
                    // no permission.
                    if (!activity.audioEnabled
                            && !activity.hasAudioPermission()) {
                        try {
                            activity.requestPermissions(
                                    new String[]{"android.permission.RECORD_AUDIO"},
                                    7312);
                        } catch (Throwable ignored) {}
                    } else {
                        activity.audioEnabled = !activity.audioEnabled;
                        activity.updateMicButton();
                    }
                }
                return UnitValue.INSTANCE;
            default:
                if (!activity.isRecording && !activity.stopRequested
                        && !activity.recordingStarted) {
                    // Lens switching is also blocked once recordingStarted is set; without a
                    // camera provider, only lensFacing changes and no camera is rebound.
                    activity.lensFacing = (activity.lensFacing
                            == CameraSelector.LENS_FACING_BACK)
                            ? CameraSelector.LENS_FACING_FRONT
                            : CameraSelector.LENS_FACING_BACK;
                    ProcessCameraProvider provider = activity.cameraProvider;
                    if (provider != null) {
                        activity.bindCamera(provider);
                    }
                }
                return UnitValue.INSTANCE;
        }
    }
}
