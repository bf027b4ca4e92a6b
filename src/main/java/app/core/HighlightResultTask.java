package app.core;

import android.app.Activity;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.StoryHighlightCreateActivity;

/**
 * The end of a highlight request, on the main thread.
 * Kind 0 (StoryHighlightCreateActivity): the new highlight got done of total selected stories;
 * the screen reports a partial result, then closes with RESULT_OK as its own flow does.
 * Kind 1 (StoriesFeedActivity): one story was added to a highlight, or the add failed (message).
 */
public final class HighlightResultTask implements Runnable {
    public final int kind;
    public final Activity activity;
    public final String name;
    public final int done;
    public final int total;
    public final Integer highlightId;
    public final boolean success;
    public final StoryHighlight2 highlight;
    public final String message;

    public HighlightResultTask(StoryHighlightCreateActivity activity, int total, String name, int done, Integer highlightId) {
        this.kind = 0;
        this.activity = activity;
        this.total = total;
        this.name = name;
        this.done = done;
        this.highlightId = highlightId;
        this.success = done > 0;
        this.highlight = null;
        this.message = null;
    }

    public HighlightResultTask(boolean success, StoriesFeedActivity activity, StoryHighlight2 highlight, String message) {
        this.kind = 1;
        this.activity = activity;
        this.success = success;
        this.highlight = highlight;
        this.message = message;
        this.name = highlight != null ? highlight.title : null;
        this.done = 0;
        this.total = 0;
        this.highlightId = highlight != null ? Integer.valueOf(highlight.highlightId) : null;
    }

    @Override
    public void run() {
        Activity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (kind == 0) {
            if (done < total) {
                MessageBanner.showWarning(activity, activity.getString(R.string.highlight_created_partial, name, done, total));
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        if (success) {
            MessageBanner.showSuccess(activity, activity.getString(R.string.highlight_story_added, name == null ? "" : name));
        } else {
            MessageBanner.showError(activity, message != null && !StringUtils.isBlank(message) ? message : activity.getString(R.string.highlight_story_add_failed));
        }
    }
}
