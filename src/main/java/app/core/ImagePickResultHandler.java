/*
 * Passes an image the user picked to `EventCreateActivity.handleImagePicked`, from either of two
 * result forms. `kind` 0 receives an `ActivityResult` and takes the first gallery URI from its
 * data Intent. Any other kind receives a Uri directly. A missing URI or a cancelled pick does
 * nothing.
 */
package app.core;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.lang.ref.WeakReference;

import me.velrator.friendstime.EventCreateActivity;
import me.velrator.friendstime.MediaGalleryActivity;

// Übernimmt das ausgewählte Bild in die Event-Erstellung.
public final class ImagePickResultHandler implements ActivityResultCallback {
    public final int kind;
    public final EventCreateActivity activity;

    public ImagePickResultHandler(EventCreateActivity eventCreateActivity, int i) {
        this.kind = i;
        this.activity = eventCreateActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.kind;
        EventCreateActivity eventCreateActivity = this.activity;
        switch (i) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                WeakReference weakReference = EventCreateActivity.activeInstance;
                activityResult.getClass();
                // -1 is `Activity.RESULT_OK`; a cancelled or failed pick is ignored.
                if (activityResult.getResultCode() == -1) {
                    Object lock = MediaGalleryActivity.LOCK;
                    // Returns null when the Intent holds no usable URI, and in that case nothing
                    // is handled.
                    Uri firstGalleryUri = AppHelpers.firstGalleryUri(activityResult.getData());
                    if (firstGalleryUri != null) {
                        eventCreateActivity.handleImagePicked(firstGalleryUri);
                        break;
                    }
                }
                break;
            default:
                Uri uri = (Uri) obj;
                WeakReference weakReference2 = EventCreateActivity.activeInstance;
                // The Uri is null when nothing was picked.
                if (uri != null) {
                    eventCreateActivity.handleImagePicked(uri);
                    break;
                }
                break;
        }
    }
}
