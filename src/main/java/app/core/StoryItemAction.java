package app.core;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoriesViewerActivity;

/**
 * Confirm action of the story viewer's delete dialog (StoriesClickListener): kind 0 deletes the
 * story on the server (api_stories.php?action=delete). On success it leaves the viewer's list and
 * the viewer shows the story now at that place, or closes when none is left; on failure an error
 * is shown and playback resumes.
 */
public final class StoryItemAction implements Action {
    public final StoriesViewerActivity activity;
    public final StoryItem2 story;
    public final int kind;

    public StoryItemAction(StoriesViewerActivity activity, StoryItem2 story, int kind) {
        this.activity = activity;
        this.story = story;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        StoriesViewerActivity activity = this.activity;
        StoryItem2 story = this.story;
        activity.client.deleteStory(story.storyId, result -> {
            boolean deleted = Boolean.TRUE.equals(result);
            // The answer arrives on the network thread; the list and views change on the main one.
            activity.mainHandler.post(() -> {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (!deleted) {
                    MessageBanner.showError(activity, activity.getString(R.string.error_delete_failed));
                    activity.resumeStory();
                    return;
                }
                MessageBanner.showSuccess(activity, activity.getString(R.string.story_deleted));
                List<Story> remaining = new ArrayList<>(activity.stories);
                remaining.remove(story);
                activity.stories = remaining;
                if (remaining.isEmpty()) {
                    activity.finish();
                    return;
                }
                if (activity.storyIndex >= remaining.size()) {
                    activity.storyIndex = remaining.size() - 1;
                }
                activity.showStory();
            });
            return UnitValue.INSTANCE;
        });
        return UnitValue.INSTANCE;
    }
}
