/*
 * Hands an image-pick result back to the ad editor. One class serves two kinds of launcher, chosen
 * by index, and each path calls loadPickedImage only when it finds a non-null Uri.
 */
package app.core;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import me.velrator.friendstime.AdEditActivity;
import me.velrator.friendstime.MediaGalleryActivity;

public final class AdImagePickCallback implements ActivityResultCallback {

    public final int index;
    public final AdEditActivity activity;

    public AdImagePickCallback(AdEditActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Index 0 expects the result to be a bare Uri, which is null when nothing was picked. Any
        // other index expects an ActivityResult whose data AppHelpers unpacks.
        switch (this.index) {
            case 0:
                Uri uri = (Uri) result;
                if (uri != null) {
                    this.activity.loadPickedImage(uri);
                }
                break;
            default:
                ActivityResult activityResult = (ActivityResult) result;
                // Cancelled or failed picks are ignored, so the editor keeps its current image.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Uri pickedUri = AppHelpers.firstGalleryUri(activityResult.getData());
                    if (pickedUri != null) {
                        this.activity.loadPickedImage(pickedUri);
                    }
                }
        }
    }
}
