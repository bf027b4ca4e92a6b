package app.core;

import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.R;

/**
 * Result of deleting a comment on the post detail screen, (Boolean success, String message): on
 * success the comment leaves the list, otherwise the server's message (or a generic error) is
 * shown. Runs on the UI thread and does nothing once the screen is gone.
 */
public final class PostCommentDeleteCallback implements ResultCallback4 {
    public final PostDetailActivity activity;
    public final Comment comment;

    public PostCommentDeleteCallback(PostDetailActivity activity, Comment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public final Object invoke(Object success, Object message) {
        boolean ok = Boolean.TRUE.equals(success);
        String text = (String) message;
        PostDetailActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            if (!activity.isAlive()) {
                return;
            }
            if (ok) {
                PostDetailActivity.removeComment(activity, this.comment);
                MessageBanner.showSuccess(activity, activity.getString(R.string.comment_deleted));
            } else {
                MessageBanner.showError(activity, text == null || text.isEmpty() ? activity.getString(R.string.error_generic) : text);
            }
        });
        return UnitValue.INSTANCE;
    }
}
