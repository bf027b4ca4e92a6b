/*
 * Action bound to a StoryHighlightDetailActivity that shows the activity's current index again,
 * unless the activity is already finishing. Both action values run the same code, so the selector
 * does not change the behavior. Each call returns UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.StoryHighlightDetailActivity;

public final class StoryHighlightRefresher implements Action {
    public final int action;
    public final StoryHighlightDetailActivity activity;

    public StoryHighlightRefresher(StoryHighlightDetailActivity storyHighlightDetailActivity, int i) {
        this.action = i;
        this.activity = storyHighlightDetailActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        UnitValue unitValue = UnitValue.INSTANCE;
        StoryHighlightDetailActivity storyHighlightDetailActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = StoryHighlightDetailActivity.UNUSED_ZERO;
                // The finishing check keeps a late callback from redrawing an item on an activity
                // that is closing.
                if (!storyHighlightDetailActivity.isFinishing()) {
                    storyHighlightDetailActivity.showItem(storyHighlightDetailActivity.index);
                }
                return unitValue;
            default:
                int i3 = StoryHighlightDetailActivity.UNUSED_ZERO;
                if (!storyHighlightDetailActivity.isFinishing()) {
                    storyHighlightDetailActivity.showItem(storyHighlightDetailActivity.index);
                }
                return unitValue;
        }
    }
}
