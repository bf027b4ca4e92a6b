/*
 * Click handler for the highlight viewer whose type picks the action: 0 and any other unknown
 * value close the activity, 1 steps back one item and 2 asks the activity for the next one.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

import me.velrator.friendstime.HighlightViewerActivity;

public final class HighlightClickListener implements View.OnClickListener {
    /**
     * Action selector read on each click; values outside 0 to 2 behave like 0.
     */
    public final int type;
    public final HighlightViewerActivity activity;

    public HighlightClickListener(HighlightViewerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index;
        switch (this.type) {
            case 0:
                int i = HighlightViewerActivity.INITIAL_INDEX;
                this.activity.finish();
                return;
            case 1:
                HighlightViewerActivity activity = this.activity;
                ValueAnimator valueAnimator = activity.progressAnimator;
                if (valueAnimator != null) {
                    // Stops the running progress animation before the earlier item is shown.
                    valueAnimator.cancel();
                }
                HighlightViewerActivity activity2 = this.activity;
                int index2 = activity2.currentIndex;
                // Stepping back stops at the first item: index 3 shows 2, index 0 shows 0 again.
                if (index2 > 0) {
                    index = index2 - 1;
                } else {
                    index = 0;
                }
                activity2.showItem(index);
                return;
            case 2:
                int i2 = HighlightViewerActivity.INITIAL_INDEX;
                this.activity.showNext();
                return;
            default:
                int i3 = HighlightViewerActivity.INITIAL_INDEX;
                this.activity.finish();
                return;
        }
    }
}
