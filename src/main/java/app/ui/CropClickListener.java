/*
 * Click handler for the cover-crop screen chosen by kind: 0 cancels and closes the activity, any
 * other value starts processing the loaded bitmap on a background thread.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import me.velrator.friendstime.ProfileCoverCropActivity;

public final class CropClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileCoverCropActivity activity;

    public CropClickListener(ProfileCoverCropActivity profileCoverCropActivity, int kid) {
        this.kind = kid;
        this.activity = profileCoverCropActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Bitmap bitmap;
        int i = this.kind;
        ProfileCoverCropActivity profileCoverCropActivity = this.activity;
        switch (i) {
            case 0:
                int cropFlag = ProfileCoverCropActivity.DEFAULT_FLAG;
                // 0 is Activity.RESULT_CANCELED, so the caller receives a cancel result.
                profileCoverCropActivity.setResult(0);
                profileCoverCropActivity.finish();
                return;
            default:
                bitmap = profileCoverCropActivity.bitmap;
                // The click is ignored when no bitmap is loaded or a run is already in progress,
                // so a second thread is never started.
                if (bitmap != null && !profileCoverCropActivity.processing) {
                    // The flag is set on the UI thread before the worker starts, so a quick second
                    // tap already sees it.
                    profileCoverCropActivity.processing = true;
                    View view2 = profileCoverCropActivity.progress;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progress");
                        throw null;
                    }
                    view2.setVisibility(View.VISIBLE);
                    // The bitmap read above goes to UiTask with kind 3 on a new thread, keeping
                    // the UI thread free.
                    new Thread(new UiTask(profileCoverCropActivity, bitmap, 3)).start();
                    return;
                }
                return;
        }
    }
}
