/*
 * Routes picker results into the post composer by index. Index 0 and index 1 take an
 * ActivityResult and copy its first gallery Uri as an image or a video. Index 2 and any higher
 * index take a bare Uri and copy it as an image (2) or a video (all others). The object passed in
 * must match the index's type, because each branch casts it directly.
 */
package app.core;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import me.velrator.friendstime.GroupPostComposerActivity;

public final class MediaPickerResultCallback implements ActivityResultCallback {
    public final int index;
    public final GroupPostComposerActivity activity;

    public MediaPickerResultCallback(GroupPostComposerActivity groupPostComposerActivity, int i) {
        this.index = i;
        this.activity = groupPostComposerActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        int i = this.index;
        GroupPostComposerActivity groupPostComposerActivity = this.activity;
        switch (i) {
            case 0: {
                ActivityResult activityResult = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK; a cancelled or failed pick returns without touching
                // the composer.
                if (activityResult.getResultCode() != -1) {
                    return;
                }
                // firstGalleryUri may find nothing in the returned intent, in which case nothing
                // is copied.
                Uri firstGalleryUri = AppHelpers.firstGalleryUri(activityResult.getData());
                if (firstGalleryUri == null) {
                    return;
                }
                groupPostComposerActivity.copyImageFromUri(firstGalleryUri);
                return;
            }
            case 1: {
                ActivityResult activityResult = (ActivityResult) obj;
                if (activityResult.getResultCode() != -1) {
                    return;
                }
                Uri firstGalleryUri = AppHelpers.firstGalleryUri(activityResult.getData());
                if (firstGalleryUri == null) {
                    return;
                }
                groupPostComposerActivity.copyVideoFromUri(firstGalleryUri);
                return;
            }
            case 2: {
                Uri uri = (Uri) obj;
                // A null result is ignored without copying anything.
                if (uri == null) {
                    return;
                }
                groupPostComposerActivity.copyImageFromUri(uri);
                return;
            }
            default: {
                Uri uri = (Uri) obj;
                if (uri == null) {
                    return;
                }
                groupPostComposerActivity.copyVideoFromUri(uri);
                return;
            }
        }
    }
}
