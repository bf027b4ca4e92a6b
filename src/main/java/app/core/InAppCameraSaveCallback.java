/*
 * Receives the outcome of a CameraX photo capture into a given file. On success the file goes to
 * the activity, unless the activity is finishing or destroyed, in which case the file is deleted.
 * On error it clears the activity's recording flag, deletes the file and shows a fallback error
 * banner if the activity is still alive.
 */
package app.core;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import java.io.File;

import me.velrator.friendstime.InAppCameraActivity;
import me.velrator.friendstime.R;

public final class InAppCameraSaveCallback implements ImageCapture.OnImageSavedCallback {
    public final InAppCameraActivity activity;
    public final File file;

    public InAppCameraSaveCallback(InAppCameraActivity inAppCameraActivity, File file2) {
        this.activity = inAppCameraActivity;
        this.file = file2;
    }

    public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
        outputFileResults.getClass();
        InAppCameraActivity inAppCameraActivity = this.activity;
        // No result is handed to a closing activity; its file is removed instead so it is not left
        // behind, and a failing delete is ignored.
        if (inAppCameraActivity.isFinishing() || this.activity.isDestroyed()) {
            try {
                this.file.delete();
                return;
            } catch (Throwable unused) {
                return;
            }
        } else {
            inAppCameraActivity.returnResult(this.file);
        }
    }

    public void onError(ImageCaptureException imageCaptureException) {
        imageCaptureException.getClass();
        InAppCameraActivity inAppCameraActivity = this.activity;
        inAppCameraActivity.recordingStarted = false;
        try {
            this.file.delete();
        } catch (Throwable unused) {
        }
        // The banner needs a live activity, but the flag reset and the delete above happen in
        // every case.
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            String string = this.activity.getString(R.string.in_app_camera_error_fallback);
            string.getClass();
            MessageBanner.showError(inAppCameraActivity, string);
        }
    }
}
