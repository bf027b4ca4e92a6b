package app.core;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoriesViewerActivity;

/**
 * The "new highlight" row of the story viewer's save sheet (StoryRunnable2, kind 1): asks for the
 * highlight's title and hands it to StoriesCallback2, which creates the highlight from this story
 * (api_stories.php?action=highlight_create).
 */
public final class StoryActionListener implements Action {
    public final StoriesViewerActivity activity;
    public final Story story;
    public final int kind;

    public StoryActionListener(StoriesViewerActivity activity, Story story, int kind) {
        this.activity = activity;
        this.story = story;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return UnitValue.INSTANCE;
        }
        String title = activity.getString(R.string.story_save_new_highlight);
        // A blank title keeps the dialog open; the entered title is trimmed by the server call.
        FileTransferUtils.showInputDialog(activity, title, null, title, null, null, null, null,
                false, false, true, 0, false, null, new StoriesCallback2(activity, story.storyId, kind), 64);
        return UnitValue.INSTANCE;
    }
}
