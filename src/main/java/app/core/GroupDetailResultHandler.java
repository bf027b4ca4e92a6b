package app.core;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import me.velrator.friendstime.GroupDetailActivity;

/**
 * Results of the group screen's launchers, chosen by mode: 0 the post composer and 3 the group
 * settings reload the group when they return RESULT_OK, 1 is the plain GetContent picker (a Uri),
 * and 2 the media gallery picker. A picked image is copied to the cache for upload.
 */
public final class GroupDetailResultHandler implements ActivityResultCallback {
    public final int mode;
    public final GroupDetailActivity activity;

    public GroupDetailResultHandler(GroupDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        GroupDetailActivity activity = this.activity;
        switch (this.mode) {
            case 1: {
                Uri uri = (Uri) obj;
                // A null Uri means nothing was picked.
                if (uri != null) {
                    activity.copyUriToCache(uri);
                }
                return;
            }
            case 2: {
                ActivityResult result = (ActivityResult) obj;
                // -1 is RESULT_OK. Cancelled picks leave everything as it is.
                if (result.getResultCode() == -1) {
                    Uri uri = AppHelpers.firstGalleryUri(result.getData());
                    if (uri != null) {
                        activity.copyUriToCache(uri);
                    }
                }
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) obj;
                if (result.getResultCode() == -1) {
                    activity.loadGroup();
                }
            }
        }
    }
}
