/*
 * Adapts a two-argument callback to a comments sheet. Mode 0 posts a UiTask5 built from a comment
 * and its text. Any other mode posts a UiActionRunnable for a non-empty list. Both go through the
 * fragment's handler, so the work runs on that handler's thread. Outside mode 0 the second
 * argument is ignored.
 */
package app.ui;

import app.core.Comment;
import app.core.CommentsSheetFragment;
import app.core.UiActionRunnable;
import app.core.UiTask5;
import java.util.List;

/**
 * Forwards results to the comments sheet's handler and always returns VoidValue.
 */
public final class PostTwoArgAction implements TwoArgCallback {
    public final int mode;
    public final CommentsSheetFragment store;

    @Override
    public final Object invoke(Object first, Object second) {
        int i = mode;
        VoidValue voidValue = VoidValue.INSTANCE;
        CommentsSheetFragment postRunner = store;
        switch (i) {
            case 0:
                // Mode 0 expects a Comment and a String. Any other types throw
                // ClassCastException.
                Comment commentItem = (Comment) first;
                String text = (String) second;
                postRunner.handler.post(new UiTask5(postRunner, commentItem, text, 9));
                return voidValue;
            default:
                List list = (List) first;
                // A null or empty list posts nothing, yet VoidValue is still returned.
                if (list != null && !list.isEmpty()) {
                    postRunner.handler.post(new UiActionRunnable(postRunner, list, 0));
                }
                return voidValue;
        }
    }

    public PostTwoArgAction(CommentsSheetFragment postRunner, int mode) {
        this.mode = mode;
        this.store = postRunner;
    }
}
