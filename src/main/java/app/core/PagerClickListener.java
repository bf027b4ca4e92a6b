/*
 * One click listener class serves two buttons of the grounding activity, chosen by the variant
 * fixed at construction. Variant 0 steps forward through the items, and any other value closes the
 * activity.
 */
package app.core;

import android.view.View;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.GroundingActivity;

public final class PagerClickListener implements View.OnClickListener {
    public final int variant;
    public final GroundingActivity activity;

    public PagerClickListener(GroundingActivity groundingActivity, int i) {
        this.variant = i;
        this.activity = groundingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        GroundingActivity activity = this.activity;
        switch (i) {
            case 0:
                // With 5 items the last index is 4, so clicks at indices 0 to 3 advance and a
                // click at 4 shows the finished view. With an empty list the last index is -1, so
                // the first click shows the finished view.
                if (activity.currentIndex < CollectionsKt.getLastIndex(activity.groundingItems.getValue())) {
                    activity.currentIndex++;
                    activity.showCurrentStep(false);
                    return;
                } else {
                    activity.showFinished();
                    return;
                }
            default:
                int i3 = GroundingActivity.DEFAULT_INDEX;
                activity.finish();
                return;
        }
    }
}
