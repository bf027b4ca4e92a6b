package app.ui;

import app.core.Comment;
import app.core.CommentsSection;
import app.core.UnitValue;
import app.core.ValueTransform;

/**
 * Receives the text entered in a comment's edit dialog and saves it as the comment's new
 * content (edit_comment); the answer goes to {@link CommentRefresh} kind 0.
 */
public final class CommentEditHandler implements ValueTransform {
    public final CommentsSection section;
    public final Comment comment;

    public CommentEditHandler(CommentsSection section, Comment comment) {
        this.section = section;
        this.comment = comment;
    }

    @Override
    public Object invoke(Object value) {
        String text = (String) value;
        section.store.onNamedAction(text, comment.id, new CommentRefresh(section, 0));
        return UnitValue.INSTANCE;
    }
}
