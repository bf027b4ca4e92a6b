/*
 * Routes the value an activity-result launcher returns to
 * ChatAppearanceActivity.copyBackgroundImage, casting it according to the mode fixed at
 * construction.
 */
package app.core;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import me.velrator.friendstime.ChatAppearanceActivity;

/**
 * Passes an image picked for ChatAppearanceActivity on to the activity.
 * Mode 0 receives a Uri directly; any other mode receives an ActivityResult.
 */
public final class ImagePickerCallback implements ActivityResultCallback {

    /**
     * Mode must match the launcher's result type, or the cast in onActivityResult throws
     * ClassCastException.
     */
    public final int mode;
    public final ChatAppearanceActivity activity;

    public ImagePickerCallback(ChatAppearanceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object value) {
        switch (mode) {
            case 0:
                Uri uri = (Uri) value;
                // A null Uri is skipped, so copyBackgroundImage never receives null.
                if (uri != null) {
                    activity.copyBackgroundImage(uri);
                }
                break;
            default:
                ActivityResult result = (ActivityResult) value;
                // Non-OK results are dropped; only RESULT_OK has its Intent passed to
                // AppHelpers.firstGalleryUri.
                if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                    uri = AppHelpers.firstGalleryUri(result.getData());
                    // A null from that helper is skipped.
                    if (uri != null) {
                        activity.copyBackgroundImage(uri);
                    }
                }
                break;
        }
    }
}
