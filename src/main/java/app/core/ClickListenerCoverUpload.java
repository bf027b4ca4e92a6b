package app.core;

import androidx.appcompat.app.AppCompatDialog;

import me.velrator.friendstime.LiveCameraActivity;

/**
 * Case 26 of ClickListener.onClick(), moved out unchanged (fields read from the listener). It was
 * written for another version of LiveCameraActivity (a live cover upload through LiveSession and
 * CoverImageUploader, which exist nowhere); nothing in the tree creates that kind. Left out of the build.
 */
final class ClickListenerCoverUpload {
    private ClickListenerCoverUpload() {
    }

    static void uploadCover(ClickListener self) {
        AppCompatDialog dialog = (SheetDialog) self.owner;
        LiveCameraActivity activity = (LiveCameraActivity) self.payload;
        // The sheet is dismissed first. The upload only starts when the session has a
        // stream key, otherwise the click just closes the sheet.
        dialog.dismiss();
        LiveSession session = activity.session;
        String streamKey = session.streamKey();
        if (streamKey != null) {
            new CoverImageUploader(activity, streamKey).start(activity.coverPicker, new CameraActionCallback(activity, 7));
        }
    }
}
