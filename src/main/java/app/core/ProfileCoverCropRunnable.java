/*
 * Runnable that performs one of two actions on a ProfileCoverCropActivity, chosen by mode. Mode 0
 * ends a save: it clears the saving flag, hides the progress view and shows a toast from a string
 * resource. Every other mode recomputes the crop through updateCrop.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.ProfileCoverCropActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileCoverCropRunnable implements Runnable {
    public final int mode;
    public final ProfileCoverCropActivity activity;

    public ProfileCoverCropRunnable(ProfileCoverCropActivity profileCoverCropActivity, int mode) {
        this.mode = mode;
        this.activity = profileCoverCropActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProfileCoverCropActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // Reset before the UI changes, so the activity leaves its saving state on this
                // path.
                activity.saving = false;
                View progress = activity.progress;
                // progress is a late-initialized view; running this before it is assigned throws
                // instead of going on silently.
                if (progress == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progress");
                    throw null;
                }
                progress.setVisibility(View.GONE);
                String message = activity.getString(2131953120);
                Toasts.show(activity, message);
                return;
            }
            case 1: {
                int stability = ProfileCoverCropActivity.STABILITY;
                // Modes 1, 2 and any other value all end here with the same call.
                activity.updateCrop();
                return;
            }
            case 2: {
                int stability = ProfileCoverCropActivity.STABILITY;
                activity.updateCrop();
                return;
            }
            default: {
                int stability = ProfileCoverCropActivity.STABILITY;
                activity.updateCrop();
                return;
            }
        }
    }
}
