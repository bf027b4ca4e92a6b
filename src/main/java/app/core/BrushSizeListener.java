/*
 * Click handler for a brush size button. It sets the drawing view's stroke size to the base size
 * stored at index in brushSizes, multiplied by size, and then gives haptic feedback.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryDrawingView;
import kotlin.jvm.internal.Intrinsics;

public final class BrushSizeListener implements View.OnClickListener {
    public final StoryCreateActivity activity;
    public final int index;
    public final float size;

    public BrushSizeListener(StoryCreateActivity storyCreateActivity, int i, float f5) {
        this.activity = storyCreateActivity;
        this.index = i;
        this.size = f5;
    }

    @Override
    public final void onClick(View view) {
        StoryCreateActivity storyCreateActivity = this.activity;
        StoryDrawingView storyDrawingView = storyCreateActivity.drawingView;
        if (storyDrawingView != null) {
            // Example: brushSizes[index] = 8 and size = 1.5 give a stroke size of 12.
            storyDrawingView.setSize(((Number) storyCreateActivity.brushSizes.get(this.index)).floatValue() * this.size);
            view.performHapticFeedback(3);
        } else {
            // An uninitialized drawingView raises Kotlin's UninitializedPropertyAccessException;
            // the throw below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("drawingView");
            throw null;
        }
    }
}
