/*
 * Runs one action for a single comment in a CommentsSection, chosen by an integer code. The codes
 * are: 0 deletes the comment, 1 opens an edit dialog, 2 asks for confirmation before deleting, and
 * any other code shows the comment's menu. Case 2 passes a code-0 instance as the confirm
 * callback, so deletion runs only after the user confirms.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import app.core.Comment;
import app.core.CommentsSection;
import ft.DialogHelper;
import app.core.Action;

public final class ThreadActionLambda implements Action {
    public final int kind;
    public final CommentsSection thread;
    public final Comment comment;

    public ThreadActionLambda(CommentsSection thread, Comment comment, int i) {
        this.kind = i;
        this.thread = thread;
        this.comment = comment;
    }

    @Override
    public final Object invoke() {
        VoidValue voidValue = VoidValue.INSTANCE;
        int i = this.kind;
        Comment comment = this.comment;
        CommentsSection thread = this.thread;
        switch (i) {
            case 0:
                // After the store deletes the comment by id, it calls CommentRefresh with code 1.
                thread.store.delete(comment.id, new CommentRefresh(thread, 1));
                return voidValue;
            case 1:
                Context context = thread.activity;
                // Cases 1, 2 and the menu all do nothing when the section has no activity.
                if (context != null) {
                    String title = context.getString(2131956200);
                    title.getClass();
                    String text = comment.content;
                    String hint = context.getString(2131956219);
                    hint.getClass();
                    // The dialog is prefilled with the comment's current text, and
                    // CommentEditHandler receives the edited input.
                    DialogBuilder2.showInputDialog(context, title, null, null, text, hint, context.getString(2131956191), "\u270f\ufe0f",
                            false, true, false, 2000, false, null, new CommentEditHandler(thread, comment), 29964);
                }
                return voidValue;
            case 2:
                Activity activity = thread.activity;
                if (activity != null) {
                    String deleteTitle = activity.getString(2131956197);
                    // The deletion title is passed as the fallback for the dialog message.
                    String message = app.core.AppHelpers2.getStringOrDefault(2131956196, activity, deleteTitle);
                    String confirm = activity.getString(2131954595);
                    confirm.getClass();
                    ConfirmDialog.show(activity, deleteTitle, message, confirm, activity.getString(2131954591), "\ud83d\uddd1\ufe0f", true,
                            false, null, new ThreadActionLambda(thread, comment, 0), 384);
                }
                return voidValue;
            default:
                Activity menuActivity = thread.activity;
                if (menuActivity != null) {
                    thread.store.showActivityMenu(menuActivity, comment);
                }
                return voidValue;
        }
    }
}
