/*
 * Receives two-argument results for a CommentsSection and hands each one to a task posted on the
 * section's mainHandler. The work therefore runs later on that handler's thread rather than inside
 * the caller. The mode picks which task is posted and how the two arguments are cast.
 */
package app.ui;

import app.core.Comment;
import app.core.CommentsSection;
import app.core.TaskRunnable4;
import app.core.UiTask5;
import java.util.Collection;
import java.util.List;

public final class PostListAction implements TwoArgCallback {
    public final int mode;
    public final CommentsSection owner;

    public PostListAction(CommentsSection owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0: {
                List actionJsons = (List) first;
                String nextCursor = (String) second;
                this.owner.mainHandler.post(new UiTask5(this.owner, actionJsons, nextCursor, 1));
                return VoidValue.INSTANCE;
            }
            case 1: {
                Collection posts = (List) first;
                String str = (String) second;
                // A null or empty list posts nothing. Only the list goes on to TaskRunnable4; the
                // string argument is not passed along.
                if (posts != null && !posts.isEmpty()) {
                    this.owner.mainHandler.post(new TaskRunnable4(this.owner, posts, 28));
                }
                return VoidValue.INSTANCE;
            }
            default: {
                Comment item = (Comment) first;
                String str = (String) second;
                // Any other mode expects a Comment as the first argument.
                this.owner.mainHandler.post(new UiTask5(this.owner, item, str, 2));
                return VoidValue.INSTANCE;
            }
        }
    }
}
