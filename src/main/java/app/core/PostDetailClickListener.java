/*
 * Handles clicks on a comment in the post detail screen. Kind 0 sends top-level comments (no
 * parentId) to handleTopLevelClick and replies to handleReplyClick. Kind 1 always calls
 * handleReplyClick. The argument order of the two constructors decides the kind.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.PostDetailActivity;

public final class PostDetailClickListener implements View.OnClickListener {
    public final Comment post;
    public final PostDetailActivity activity;
    public final PostViewHolder6 adapter;

    public final int kind;

    /**
     * Activity-first argument order creates kind 1.
     */
    public PostDetailClickListener(PostDetailActivity postDetailActivity, PostViewHolder6 postViewHolder6, Comment comment) {
        this.kind = 1;
        this.activity = postDetailActivity;
        this.adapter = postViewHolder6;
        this.post = comment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Comment comment = this.post;
                if (comment.parentId == null) {
                    PostDetailActivity.handleTopLevelClick(this.activity, comment);
                    return;
                } else {
                    PostDetailActivity.handleReplyClick(comment, this.activity, this.adapter);
                    return;
                }
            }
            default: {
                PostDetailActivity.handleReplyClick(this.post, this.activity, this.adapter);
                return;
            }
        }
    }

    /**
     * Comment-first argument order creates kind 0.
     */
    public PostDetailClickListener(Comment comment, PostDetailActivity postDetailActivity, PostViewHolder6 postViewHolder6) {
        this.kind = 0;
        this.post = comment;
        this.activity = postDetailActivity;
        this.adapter = postViewHolder6;
    }
}
