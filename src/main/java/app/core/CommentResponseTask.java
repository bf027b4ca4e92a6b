package app.core;

import java.util.Map;

import me.velrator.friendstime.PostDetailActivity;

/**
 * The UI side of a comment reaction (PostDetailUpdater2, the callback of
 * CommentApi.reactToComment): with no error the comment takes the server's reactions, own reaction
 * and total; on an error it gets back the state from before the tap and the message is shown.
 * Either way the comment's row is redrawn. The same job as PostLoadTask does for feed posts.
 */
public final class CommentResponseTask implements Runnable {
    public final String error;
    public final Comment comment;
    public final Map reactions;
    public final String myReaction;
    public final int total;
    public final Map previousReactions;
    public final String previousReaction;
    public final int previousTotal;
    public final PostDetailActivity activity;
    public final PostViewHolder6 holder;

    public CommentResponseTask(String error, Comment comment, Map reactions, String myReaction, int total, Map previousReactions, String previousReaction, int previousTotal, PostDetailActivity activity, PostViewHolder6 holder) {
        this.error = error;
        this.comment = comment;
        this.reactions = reactions;
        this.myReaction = myReaction;
        this.total = total;
        this.previousReactions = previousReactions;
        this.previousReaction = previousReaction;
        this.previousTotal = previousTotal;
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (this.error == null) {
            this.comment.reactions = this.reactions;
            this.comment.myReaction = this.myReaction;
            this.comment.reactionsTotal = this.total;
        } else {
            // Restores the reaction state from before the tap.
            this.comment.reactions = this.previousReactions;
            this.comment.myReaction = this.previousReaction;
            this.comment.reactionsTotal = this.previousTotal;
            MessageBanner.showWithDefaults(this.activity, this.error, null, 0L, 12);
        }
        int index = this.activity.comments.indexOf(this.comment);
        if (index >= 0 && this.activity.recycler != null && this.activity.recycler.getAdapter() != null) {
            this.activity.recycler.getAdapter().notifyItemChanged(this.activity.getHeaderOffset() + index + 1);
        }
    }
}
