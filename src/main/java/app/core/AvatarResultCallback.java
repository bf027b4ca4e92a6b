/*
 * Handles three ways a profile-setup screen gets an avatar: a picked content Uri, a gallery
 * activity result, or a camera capture result. The first two hand the Uri to the activity's
 * copyUriToCache. The capture path reads a file path from the result intent and shows that file
 * directly in the avatar view.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ProfileSetupActivity;

public final class AvatarResultCallback implements ActivityResultCallback {
    /**
     * Chooses the branch in onActivityResult: 0 expects a Uri, 1 a gallery ActivityResult, and any
     * other value a capture ActivityResult.
     */
    public final int mode;
    public final ProfileSetupActivity activity;

    public AvatarResultCallback(ProfileSetupActivity profileSetupActivity, int i) {
        this.mode = i;
        this.activity = profileSetupActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.mode;
        ProfileSetupActivity activity = this.activity;
        switch (i) {
            case 0:
                Uri uri = (Uri) obj;
                // A null Uri means nothing was picked, so nothing happens.
                if (uri != null) {
                    activity.copyUriToCache(uri);
                }
                return;
            case 1:
                ActivityResult result = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK; cancelled or failed results are ignored.
                if (result.getResultCode() == -1) {
                    Uri firstGalleryUri = AppHelpers.firstGalleryUri(result.getData());
                    if (firstGalleryUri != null) {
                        activity.copyUriToCache(firstGalleryUri);
                    }
                }
                return;
            default:
                ActivityResult result2 = (ActivityResult) obj;
                // The previous captureFile is deleted and cleared whatever the result. Deletion
                // errors are swallowed so they can't stop the handling below.
                try {
                    File file = activity.captureFile;
                    if (file != null) {
                        file.delete();
                    }
                } catch (Throwable ignored) {
                }
                activity.captureFile = null;
                if (result2.getResultCode() == -1) {
                    Intent data = result2.getData();
                    String stringExtra = data != null ? data.getStringExtra("extra_output_path") : null;
                    if (stringExtra == null || StringsKt.isBlank(stringExtra)) {
                        return;
                    }
                    File file2 = new File(stringExtra);
                    // Leaves the avatar unchanged if the file is gone or the activity is finishing
                    // or destroyed, so views of a closing screen are not touched.
                    if (!file2.exists() || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    activity.pickedAvatar = file2;
                    AppCompatImageView appCompatImageView = activity.avatarView;
                    appCompatImageView.setImageURI(Uri.fromFile(file2));
                    ShapeableImageView shapeableImageView = activity.avatarView;
                    MotionUtils.animatePop(shapeableImageView);
                }
                return;
        }
    }
}
