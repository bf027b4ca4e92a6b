/*
 * Sends the result of an activity-result launcher on the group-chat settings screen to that
 * screen's uploadPicture method. The mode decides how the result is read and which flag goes with
 * the upload. Modes 1 and 2 receive an ActivityResult and reduce its Intent to the first gallery
 * Uri. Mode 0 and every other mode receive a Uri directly. The class keeps no state beyond the
 * mode and the activity it reports to.
 */
package app.core;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.MediaGalleryActivity;

public final class ActivityResultHandler3 implements ActivityResultCallback {
    /**
     * Selects the branch in onActivityResult. Modes 0 and 2 upload with the flag set; mode 1 and
     * any other value upload with it cleared.
     */
    public final int mode;
    public final GroupChatSettingsActivity activity;

    public ActivityResultHandler3(GroupChatSettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        int mode = this.mode;
        GroupChatSettingsActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Uri uri = (Uri) result;
                int groupId = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                // A null Uri returns without any upload.
                if (uri != null) {
                    activity.uploadPicture(uri, true);
                    return;
                }
                return;
            }
            case 1: {
                ActivityResult activityResult = (ActivityResult) result;
                int groupId = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                // Only a result code of -1 (Activity.RESULT_OK) goes on; a cancelled result, or
                // one with no gallery Uri in its data, returns without uploading.
                if (activityResult.getResultCode() == -1) {
                    Object lock = MediaGalleryActivity.lock;
                    Uri firstGalleryUri = AppHelpers.firstGalleryUri(activityResult.getData());
                    if (firstGalleryUri != null) {
                        activity.uploadPicture(firstGalleryUri, false);
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                ActivityResult activityResult = (ActivityResult) result;
                int groupId = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                if (activityResult.getResultCode() == -1) {
                    Object lock = MediaGalleryActivity.lock;
                    Uri firstGalleryUri = AppHelpers.firstGalleryUri(activityResult.getData());
                    if (firstGalleryUri != null) {
                        // Same path as mode 1, but the upload is made with the flag set.
                        activity.uploadPicture(firstGalleryUri, true);
                        return;
                    }
                    return;
                }
                return;
            }
            // Every mode other than 0, 1 or 2 lands here, so callers using such a mode must
            // deliver a Uri or the cast fails.
            default: {
                Uri uri = (Uri) result;
                int groupId = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                if (uri != null) {
                    activity.uploadPicture(uri, false);
                    return;
                }
                return;
            }
        }
    }
}
