/*
 * Click handler for a story editor choice that is bound to one position index. Action 0 sets the
 * drawing brush to the brushColors entry at that index; any other action selects the filter at
 * that index.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryDrawingView;
import kotlin.jvm.internal.Intrinsics;

public final class StoryCreateClickListener2 implements View.OnClickListener {
    public final int action;

    public final StoryCreateActivity activity;

    /**
     * Position in brushColors or in the filter choices, depending on action; it is not
     * range-checked here.
     */
    public final int index;

    public StoryCreateClickListener2(StoryCreateActivity activity, int index, int action) {
        this.action = action;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                StoryDrawingView storyDrawingView = this.activity.drawingView;
                if (storyDrawingView != null) {
                    // drawingView is late-initialised; a tap before it is set throws
                    // UninitializedPropertyAccessException instead of changing the color.
                    storyDrawingView.setColor(((Number) this.activity.brushColors.get(this.index)).intValue());
                    view.performHapticFeedback(3);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("drawingView");
                throw null;
            default:
                int mode = StoryCreateActivity.DEFAULT_MODE;
                // Every action other than 0 lands here and passes index straight to selectFilter.
                this.activity.selectFilter(this.index);
                return;
        }
    }
}
