package app.core;

import android.view.View;
import android.widget.EditText;

import me.velrator.friendstime.CommentsActivity;
import me.velrator.friendstime.R;

/**
 * The server's answer to a comment sent from CommentsActivity (kind 2): (Comment or null, error
 * text). On the main thread the send button is enabled again; a posted comment clears the input
 * and the reply target and reloads the list, a failure shows the error.
 */
public final class CommentSubmitCallback implements ResultCallback4 {
    public final CommentsActivity activity;
    public final int kind;

    public CommentSubmitCallback(CommentsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object comment, Object error) {
        CommentsActivity screen = this.activity;
        screen.handler.post(() -> {
            if (screen.isFinishing() || screen.isDestroyed()) {
                return;
            }
            View send = screen.sendBtn;
            if (send != null) {
                send.setEnabled(true);
            }
            if (comment != null) {
                EditText input = screen.input;
                if (input != null) {
                    input.setText("");
                }
                MentionPicker bar = screen.bar;
                if (bar != null) {
                    bar.count = 0;
                    if (bar.popup instanceof MediaPreviewCard) {
                        ((MediaPreviewCard) bar.popup).clearMedia();
                    }
                }
                screen.loadComments();
            } else {
                String message = (String) error;
                MessageBanner.showError(screen, message == null || message.isEmpty() ? screen.getString(R.string.error_generic) : message);
            }
        });
        return UnitValue.INSTANCE;
    }
}
