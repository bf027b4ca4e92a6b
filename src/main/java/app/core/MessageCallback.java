/*
 * Handles a value pushed back to a CommentsSection: mode 0 shows the received Comment through the
 * section's mention watcher, and any other mode posts a TaskRunnable4 carrying the CommentResult
 * to the section's main handler.
 */
package app.core;

public final class MessageCallback implements ValueTransform {
    public final int mode;
    public final CommentsSection owner;

    public MessageCallback(CommentsSection owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object newText) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (mode) {
            case 0: {
                Comment comment = (Comment) newText;
                owner.mentionWatcher.show(comment);
                return unit;
            }
            default: {
                CommentResult commentResult = (CommentResult) newText;
                owner.mainHandler.post(new TaskRunnable4(owner, commentResult, 29));
                return unit;
            }
        }
    }
}
