/*
 * Click listener for a feature hub item: it plays a press animation on the clicked view, then asks
 * the activity to open the stored feature with that view.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.FeatureHubActivity;

public final class FeatureHubClickListener implements View.OnClickListener {
    /**
     * Only keeps the shared constructor shape; it makes no difference to what onClick does.
     */
    public final int mode;
    public final FeatureHubActivity activity;
    public final FeatureItem item;

    public FeatureHubClickListener(FeatureHubActivity featureHubActivity, FeatureItem featureItem, int i) {
        this.mode = i;
        this.activity = featureHubActivity;
        this.item = featureItem;
    }

    @Override
    public final void onClick(View view) {
        View view2 = view;
        // Both modes behave the same: a press animation first, then openFeature with the same
        // item and view.
        if (this.mode != 0) {
            MotionUtils.animatePress(view2);
            this.activity.openFeature(this.item, view2);
        } else {
            MotionUtils.animatePress(view2);
            this.activity.openFeature(this.item, view2);
        }
    }
}
