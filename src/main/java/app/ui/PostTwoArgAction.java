package app.ui;

import app.core.Comment;
import java.util.List;

/**
 * Forwards results to the PostRunner's handler and always returns VoidValue.
 */
public final class PostTwoArgAction implements TwoArgCallback {
    public final int mode;
    public final PostRunner store;

    @Override
    public final Object invoke(Object first, Object second) {
        int i = mode;
        VoidValue voidValue = VoidValue.INSTANCE;
        PostRunner postRunner = store;
        switch (i) {
            case 0:
                // Mode 0 expects a Comment and a String. Any other types throw
                // ClassCastException.
                Comment commentItem = (Comment) first;
                String text = (String) second;
                postRunner.handler.post(new CommentRunnable(postRunner, commentItem, text, 9));
                return voidValue;
            default:
                // The second argument is ignored here. A null or empty list posts nothing.
                List list = (List) first;
                if (list != null && !list.isEmpty()) {
                    postRunner.handler.post(new CommentListRunnable(postRunner, list, 0));
                }
                return voidValue;
        }
    }

    public PostTwoArgAction(PostRunner postRunner, int mode) {
        this.mode = mode;
        this.store = postRunner;
    }
}
