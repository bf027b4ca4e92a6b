/*
 * Receives results from the profile editor's pickers and editing step, with kind choosing how each
 * result is read. Kind 0 takes a Uri directly and kind 1 takes the first gallery Uri from an
 * ActivityResult; both pass it to startUriCopy with the activity's pickTarget. Kind 2 handles the
 * editing step's output file: it drops the activity's cacheFile, checks the size, previews the
 * image in the avatar or cover view, turns on loading and starts client.uploadImage. Any other
 * kind reloads the entry info on success. pickTarget and cacheFile live on the activity, so they
 * must be set before the matching launcher runs.
 */
package app.core;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.MediaGalleryActivity;
import kotlin.jvm.internal.Intrinsics;

public final class EditProfileResultCallback implements ActivityResultCallback {
    public final int kind;
    public final EditProfileActivity activity;

    public EditProfileResultCallback(EditProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object object) {
        int kind = this.kind;
        EditProfileActivity activity = this.activity;
        // Although default comes first, Java matches cases by value, so only kinds other than 0, 1
        // and 2 reach it.
        switch (kind) {
            default: {
                ActivityResult result = (ActivityResult) object;
                int state = EditProfileActivity.DEFAULT_STATE;
                // A result code of -1 is the platform's RESULT_OK, so a cancelled screen leaves
                // the entry info as it is.
                if (result.getResultCode() == -1) {
                    activity.loadEntryInfo();
                }
                return;
            }
            case 2: {
                ActivityResult result = (ActivityResult) object;
                int state = EditProfileActivity.DEFAULT_STATE;
                // The old cache file is deleted before the result code is checked, so even a
                // cancelled edit removes it.
                try {
                    File cacheFile = activity.cacheFile;
                    if (cacheFile != null) {
                        cacheFile.delete();
                    }
                } catch (Throwable ignored) {
                    // the temporary file is discarded either way
                }
                // Clearing the field means a later result cannot delete a file it no longer owns.
                activity.cacheFile = null;
                PhotoTarget target = activity.pickTarget;
                // Both a chosen target and a successful result are needed; otherwise the output
                // file is neither shown nor uploaded.
                if (target != null && result.getResultCode() == -1) {
                    Intent data = result.getData();
                    String outputPath;
                    if (data != null) {
                        outputPath = data.getStringExtra("extra_output_path");
                    } else {
                        outputPath = null;
                    }
                    // A missing, null or blank extra_output_path ends the handling with no message
                    // to the user.
                    if (!(outputPath == null || StringHelpers.isBlank(outputPath))) {
                        File file = new File(outputPath);
                        if (file.exists()) {
                            // images larger than 8 MB are rejected
                            boolean tooLarge = file.length() > 0x800000L;
                            if (tooLarge) {
                                // The error text is formatted with 8 to match the byte limit
                                // above, and the rejected file is then deleted.
                                String message = activity.getString(2131965267, Integer.valueOf(8));
                                activity.showError(message, null);
                                file.delete();
                            } else {
                                ImageView imageView;
                                // PhotoTarget.AVATAR goes to the avatar view and any other target
                                // goes to the cover view; the same test picks the upload action
                                // below.
                                if (PhotoTarget.AVATAR == target) {
                                    imageView = activity.avatarImage;
                                    if (imageView == null) {
                                        // This call always throws, so the throw null after it is
                                        // never reached and imageView is non-null past this point.
                                        Intrinsics.throwUninitializedPropertyAccessException("avatar");
                                        throw null;
                                    }
                                } else {
                                    imageView = activity.coverImage;
                                    if (imageView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("cover");
                                        throw null;
                                    }
                                }
                                // The current drawable is read before the preview replaces it and
                                // is handed to UiUpdateAction together with the view, target and
                                // file.
                                Drawable previousDrawable = imageView.getDrawable();
                                imageView.setImageURI(Uri.fromFile(file));
                                // Loading is turned on before the upload starts, and updateAction
                                // is the object passed to uploadImage with the file.
                                activity.setLoading(true);
                                UiUpdateAction updateAction = new UiUpdateAction(activity, imageView, previousDrawable, target, file, 0);
                                String uploadAction = PhotoTarget.AVATAR == target ? "upload_avatar" : "upload_cover";
                                FriendsApi client = activity.client;
                                if (client == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("client");
                                    throw null;
                                }
                                client.uploadImage(uploadAction, file, updateAction);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                ActivityResult result = (ActivityResult) object;
                int state = EditProfileActivity.DEFAULT_STATE;
                // Each break in this case leaves the switch and ends the method, the same as a
                // return.
                if (result.getResultCode() != -1) break;
                PhotoTarget target = activity.pickTarget;
                if (target == null) break;
                Object lock = MediaGalleryActivity.lock;
                // A result with no usable gallery Uri stops here without touching the target.
                Uri uri = AppHelpers.firstGalleryUri(result.getData());
                if (uri == null) break;
                activity.startUriCopy(uri, target);
                break;
            }
            case 0: {
                Uri uri = (Uri) object;
                PhotoTarget target = activity.pickTarget;
                // A null Uri or a missing target ends the call, so startUriCopy always gets both.
                if (uri == null) return;
                if (target == null) return;
                activity.startUriCopy(uri, target);
                return;
            }
        }
    }
}
