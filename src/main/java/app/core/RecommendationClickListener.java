/*
 * Click handler for a recommendation item. Index 0 opens the recommendation dialog without
 * feedback. Index 1 plays the click effect and then opens the same dialog. Any other index plays
 * the effect and then asks for confirmation through showConfirmDialog.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.RecommendationsActivity;

public final class RecommendationClickListener implements View.OnClickListener {
    public final int index;
    public final RecommendationsActivity activity;
    public final QuestionRequest item;

    public RecommendationClickListener(RecommendationsActivity activity, QuestionRequest item, int index) {
        this.index = index;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                RecommendationsActivity.showRecommendationDialog(this.activity, this.item);
                return;
            case 1: {
                ViewEffects.playClickEffect(view);
                RecommendationsActivity.showRecommendationDialog(this.activity, this.item);
                return;
            }
            default: {
                ViewEffects.playClickEffect(view);
                this.activity.showConfirmDialog(this.item);
                return;
            }
        }
    }
}
