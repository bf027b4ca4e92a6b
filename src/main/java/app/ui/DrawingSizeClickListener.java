/*
 * On each click, sets the story drawing view's brush size and then gives haptic feedback. The size
 * is the activity's brushSizes entry at this listener's index, multiplied by the listener's scale.
 * Both values are fixed at construction.
 */
package app.ui;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryDrawingView;

public final class DrawingSizeClickListener implements View.OnClickListener {
    public final StoryCreateActivity activity;
    public final int index;
    public final float scale;

    public DrawingSizeClickListener(StoryCreateActivity storyCreateActivity, int i, float f) {
        this.activity = storyCreateActivity;
        this.index = i;
        this.scale = f;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StoryCreateActivity activity = this.activity;
        StoryDrawingView storyDrawingView = activity.drawingView;
        if (storyDrawingView == null) {
            // A click that arrives before the activity has assigned drawingView throws here, and
            // no size is set.
            Intrinsics.throwUninitializedPropertyAccessException("drawingView");
            throw null;
        }
        // The stored entry is read as a Number and scaled. For example, an entry of 8 with a scale
        // of 2.0 gives a brush size of 16.0.
        storyDrawingView.setSize(((Number) activity.brushSizes.get(this.index)).floatValue() * this.scale);
        view.performHapticFeedback(3);
    }
}
