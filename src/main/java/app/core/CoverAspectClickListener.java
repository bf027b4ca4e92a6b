/*
 * Click handler for one aspect-ratio option on the cover crop screen: it gives its fixed ratio to
 * the crop overlay, then posts a follow-up runnable for the activity.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.CoverCropOverlayView;
import me.velrator.friendstime.ProfileCoverCropActivity;

public final class CoverAspectClickListener implements View.OnClickListener {

    public final CoverCropOverlayView view;
    public final float aspectRatio;
    public final ProfileCoverCropActivity activity;

    public CoverAspectClickListener(CoverCropOverlayView v, float aspect, ProfileCoverCropActivity activity) {
        this.view = v;
        this.aspectRatio = aspect;
        this.activity = activity;
    }

    /**
     * Applies the tapped aspect ratio to the crop overlay.
     */
    @Override
    public void onClick(View v) {
        int i = ProfileCoverCropActivity.defaultMode;
        this.view.setAspect(this.aspectRatio);
        // Posted to the overlay's queue, so it runs on the UI thread after this click returns and
        // after the new aspect has been set.
        this.view.post(new ProfileCoverCropRunnable(this.activity, 1));
    }
}
