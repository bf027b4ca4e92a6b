/*
 * Runs one of several viewer actions on a StoriesViewerActivity, picked by the index given at
 * construction, and returns UnitValue.INSTANCE. Index 0 steps back one story, index 1 advances,
 * index 6 opens the emoji picker, and every other index resumes playback.
 */
package app.core;

import android.animation.ValueAnimator;

import me.velrator.friendstime.StoriesViewerActivity;

public final class StoryViewerAction implements Action {
    public final int index;
    public final StoriesViewerActivity activity;

    public StoryViewerAction(StoriesViewerActivity storiesViewerActivity, int index) {
        this.index = index;
        this.activity = storiesViewerActivity;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        UnitValue unitValue = UnitValue.INSTANCE;
        StoriesViewerActivity storiesViewerActivity = this.activity;
        switch (index) {
            case 0:
                ValueAnimator valueAnimator = storiesViewerActivity.progressAnimator;
                // The running progress animation is stopped first, before the new position is
                // decided.
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
                int storyIndex = storiesViewerActivity.storyIndex;
                // Within the current user, stepping back only lowers storyIndex and redraws.
                if (storyIndex > 0) {
                    storiesViewerActivity.storyIndex = storyIndex - 1;
                    storiesViewerActivity.showStory();
                    return unitValue;
                }
                int userIndex = storiesViewerActivity.userIndex;
                // At the first story of the first user there is nothing earlier, so the position
                // stays as it is.
                if (userIndex <= 0) {
                    return unitValue;
                }
                // zur letzten Story des vorherigen Nutzers springen
                StoryUser storyUser = (StoryUser) storiesViewerActivity.getViewerUsers().get(userIndex - 1);
                int previousUserIndex = storiesViewerActivity.userIndex - 1;
                // This is the last index of the previous user's stories, clamped to 0 when that
                // list is empty: 5 stories give 4, and 0 stories give -1, which becomes 0.
                int size = storyUser.stories.size() - 1;
                if (size < 0) {
                    size = 0;
                }
                storiesViewerActivity.showUser(previousUserIndex, size, false);
                return unitValue;
            case 1: {
                int flag = StoriesViewerActivity.DEFAULT_FLAG;
                storiesViewerActivity.nextStory();
                return unitValue;
            }
            case 2: {
                // Cases 2 to 5 and the default all do the same thing and simply resume playback.
                int flag = StoriesViewerActivity.DEFAULT_FLAG;
                storiesViewerActivity.resumeStory();
                return unitValue;
            }
            case 3: {
                int flag = StoriesViewerActivity.DEFAULT_FLAG;
                storiesViewerActivity.resumeStory();
                return unitValue;
            }
            case 4: {
                int flag = StoriesViewerActivity.DEFAULT_FLAG;
                storiesViewerActivity.resumeStory();
                return unitValue;
            }
            case 5: {
                int flag = StoriesViewerActivity.DEFAULT_FLAG;
                storiesViewerActivity.resumeStory();
                return unitValue;
            }
            case 6: {
                int flag = StoriesViewerActivity.DEFAULT_FLAG;
                // The picker receives a StoryEventHandler built with index 1.
                EmojiUtils.showPicker(storiesViewerActivity, new StoryEventHandler(storiesViewerActivity, 1));
                return unitValue;
            }
            default: {
                int flag = StoriesViewerActivity.DEFAULT_FLAG;
                storiesViewerActivity.resumeStory();
                return unitValue;
            }
        }
    }
}
