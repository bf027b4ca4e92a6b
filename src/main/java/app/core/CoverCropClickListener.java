/*
 * Handles the two buttons of the cover-crop screen. Kind 0 ends the activity with RESULT_CANCELED.
 * Any other kind starts processing the loaded bitmap on a new thread and shows the progress view
 * while it runs.
 */
package app.core;

import ft.ShowRouteMessage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import me.velrator.friendstime.ProfileCoverCropActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CoverCropClickListener implements View.OnClickListener {
    public final ProfileCoverCropActivity activity;
    public final int kind;

    public CoverCropClickListener(ProfileCoverCropActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ProfileCoverCropActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i = ProfileCoverCropActivity.defaultMode;
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            default:
                Bitmap bitmap = activity.bitmap;
                // Taps do nothing until a bitmap is loaded or while a run is in progress.
                // isLoading is set before the thread starts, so a quick second tap cannot start
                // another run.
                if (bitmap == null || activity.isLoading) return;
                activity.isLoading = true;
                View view2 = activity.progressBar;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                    // The worker gets the bitmap read at tap time.
                    new Thread(new ShowRouteMessage(activity, bitmap, 6)).start();
                    return;
                }
                // progressBar is late-initialized; a tap before it is set throws.
                Intrinsics.throwUninitializedPropertyAccessException("progress");
                throw null;
        }
    }
}
