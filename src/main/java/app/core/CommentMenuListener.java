package app.core;

import android.view.View;

import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.R;

/**
 * The more button of a comment row in PostDetailAdapter: a menu of the comment actions of
 * PostDetailAction3 the viewer may use. The post's owner can mark another user's comment as the
 * best one; the author can edit; author and post owner can delete; anyone else can report.
 */
public final class CommentMenuListener implements View.OnClickListener {
    public final PostDetailActivity activity;
    public final Comment comment;
    public final boolean isOwnComment;
    public final boolean isPostOwner;

    public CommentMenuListener(PostDetailActivity activity, Comment comment, boolean isOwnComment, boolean isPostOwner) {
        this.activity = activity;
        this.comment = comment;
        this.isOwnComment = isOwnComment;
        this.isPostOwner = isPostOwner;
    }

    @Override
    public final void onClick(View view) {
        PostDetailActivity activity = this.activity;
        Comment comment = this.comment;
        if (!activity.isAlive()) {
            return;
        }
        TaggedHolder menu = DialogFactory.createMenu(activity, comment.displayName, null, true);
        if (this.isPostOwner && !this.isOwnComment && !comment.isBest) {
            TaggedHolder.addItem$default(menu, R.drawable.ic_check_circle, activity.getString(2131964437), false, null, null,
                    new PostDetailAction3(activity, comment, 0), 28);
        }
        if (this.isOwnComment) {
            TaggedHolder.addItem$default(menu, R.drawable.ic_edit, activity.getString(2131956225), false, null, null,
                    new PostDetailAction3(activity, comment, 1), 28);
        }
        if (this.isOwnComment || this.isPostOwner) {
            TaggedHolder.addItem$default(menu, R.drawable.ic_delete, activity.getString(2131956222), false, null, null,
                    new PostDetailAction3(activity, comment, 2), 28);
        }
        if (!this.isOwnComment) {
            TaggedHolder.addItem$default(menu, R.drawable.ic_flag_24, activity.getString(2131954687), false, null, null,
                    new PostDetailAction3(activity, comment, 3), 28);
        }
        menu.showDialog();
    }
}
