package app.ui;

import android.app.Activity;
import android.widget.Toast;

import app.core.CommentsSection;
import app.core.ContentActionsFunction;
import app.core.ResultCallback4;
import app.core.UnitValue;
import me.velrator.friendstime.R;

/**
 * Answer of an edit (kind 0) or delete (kind 1) of a comment in a {@link CommentsSection}, as
 * (Boolean ok, String error). On the main thread: on success the section reloads its comments,
 * and a toast says what happened (the server's message, or the generic error, on failure).
 */
public final class CommentRefresh implements ResultCallback4 {
    public final CommentsSection section;
    public final int kind;

    public CommentRefresh(CommentsSection section, int kind) {
        this.section = section;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object ok, Object error) {
        boolean success = Boolean.TRUE.equals(ok);
        String message = (String) error;
        section.mainHandler.post(() -> {
            if (!section.isAlive()) return;
            if (success) {
                // Same full reload as the section's refresh action (ContentActionsFunction kind 3).
                new ContentActionsFunction(section, 3).invoke();
            }
            Activity activity = section.activity;
            String text;
            if (success) {
                text = activity.getString(kind == 0 ? R.string.comment_edit_saved : R.string.comment_deleted);
            } else {
                text = message != null && !message.isEmpty() ? message : activity.getString(R.string.error_generic);
            }
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        });
        return UnitValue.INSTANCE;
    }
}
