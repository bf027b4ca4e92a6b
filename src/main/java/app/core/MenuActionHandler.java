package app.core;

import android.app.Activity;
import android.os.Handler;

import me.velrator.friendstime.R;

/**
 * One row of a comment's report sheet (kind 2): reports the comment with the row's label as the
 * reason and shows the outcome on the main thread, unless the screen has gone meanwhile.
 */
public final class MenuActionHandler implements Action {
    public final CommentParser parser;
    public final Comment comment;
    public final String reason;
    public final Handler handler;
    public final Activity activity;
    public final int kind;

    public MenuActionHandler(CommentParser parser, Comment comment, String reason, Handler handler, Activity activity, int kind) {
        this.parser = parser;
        this.comment = comment;
        this.reason = reason;
        this.handler = handler;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        ResultCallback4 outcome = (ok, error) -> {
            handler.post(() -> {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (Boolean.TRUE.equals(ok)) {
                    MessageBanner.showSuccess(activity, activity.getString(R.string.report_sent));
                } else {
                    String message = (String) error;
                    MessageBanner.showError(activity, message == null || message.isEmpty() ? activity.getString(R.string.error_generic) : message);
                }
            });
            return UnitValue.INSTANCE;
        };
        // The details field is sent empty; the comment id and the reason carry the report.
        parser.postCommentRequest("report_comment", new ValuePair[]{
                new ValuePair("comment_id", String.valueOf(comment.id)),
                new ValuePair("reason", reason),
                new ValuePair("details", "")}, new JsonBoolCallback(outcome, 1));
        return UnitValue.INSTANCE;
    }
}
