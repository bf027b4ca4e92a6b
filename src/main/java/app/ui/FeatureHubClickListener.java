/*
 * Click listener for a feature card: it plays ViewAnimator.pulse on the tapped view, then passes
 * the activity, the card and the view to FeatureHubActivity.onCardClick. Both modes run the same
 * steps.
 */
package app.ui;

import app.core.FeatureItem;

import android.view.View;

import me.velrator.friendstime.FeatureHubActivity;

public final class FeatureHubClickListener implements View.OnClickListener {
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
        switch (this.mode) {
            case 0:
                FeatureItem card = this.item;
                FeatureHubActivity activity = this.activity;
                // Throws a NullPointerException on a null view before any animation starts.
                view.getClass();
                ViewAnimator.pulse(view);
                FeatureHubActivity.onCardClick(activity, card, view);
                return;
            default:
                FeatureItem card2 = this.item;
                FeatureHubActivity activity2 = this.activity;
                view.getClass();
                ViewAnimator.pulse(view);
                FeatureHubActivity.onCardClick(activity2, card2, view);
                return;
        }
    }
}
