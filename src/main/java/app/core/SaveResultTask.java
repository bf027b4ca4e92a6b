/*
 * Applies the answer to a like request to a post and its list row. On error it clears likedByMe,
 * lowers likesCount by one without going below zero and shows an error toast; on success it copies
 * the given flag and count. Either way the adapter refreshes the like button and reaction count;
 * kind, set by the constructor chosen, only decides whether that refresh comes before or after the
 * toast.
 */
package app.core;

import android.content.Context;

public final class SaveResultTask implements Runnable {
    public final int kind;
    public final String error;
    public final PostItem item;
    public final FeedAdapter owner;
    public final ListItemHolder3 state;
    public final boolean savedFlag;
    public final int savedCount;


    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                Post post;
                int count = 0;

                // request failed: clear the flag, lower the count and show an error
                if (this.error != null) {
                    this.item.likedByMe = false;
                    post = this.item;
                    // Floored at zero: a count of 0 stays 0, while 5 becomes 4.
                    count = post.likesCount - 1;
                    post.likesCount = count >= 0 ? count : 0;

                    this.owner.updateLikeButton(this.state, this.item);
                    this.owner.refreshReactionCount(this.state, this.item);
                    Context ctx = this.owner.context;
                    ViewUtils.showToast(ctx, 2131956146, ctx);
                } else {
                    // Success replaces both values with the ones passed in rather than adjusting
                    // the current ones.
                    this.item.likedByMe = this.savedFlag;
                    this.item.likesCount = this.savedCount;
                    this.owner.updateLikeButton(this.state, this.item);
                    this.owner.refreshReactionCount(this.state, this.item);
                }

                return;
            }
            default:
                if (this.error != null) {
                    this.item.likedByMe = false;
                    PostItem failedPost = this.item;
                    int lowered = failedPost.likesCount - 1;
                    failedPost.likesCount = lowered >= 0 ? lowered : 0;
                    Context ctx = this.owner.context;
                    ViewUtils.showToast(ctx, 2131956146, ctx);
                } else {
                    this.item.likedByMe = this.savedFlag;
                    this.item.likesCount = this.savedCount;
                }

                // Kind 1 refreshes once after either branch, so on error the toast comes first.
                this.owner.updateLikeButton(this.state, this.item);
                this.owner.refreshReactionCount(this.state, this.item);
        }
    }

    /**
     * This overload, with state before the flag, gives kind 0; the one with state last gives kind
     * 1.
     */
    public SaveResultTask(String error, PostItem item, FeedAdapter owner, ListItemHolder3 state, boolean savedFlag, int savedCount) {
        this.kind = 0;
        this.error = error;
        this.item = item;
        this.owner = owner;
        this.state = state;
        this.savedFlag = savedFlag;
        this.savedCount = savedCount;
    }

    public SaveResultTask(String error, PostItem item, FeedAdapter owner, boolean savedFlag, int savedCount, ListItemHolder3 state) {
        this.kind = 1;
        this.error = error;
        this.item = item;
        this.owner = owner;
        this.savedFlag = savedFlag;
        this.savedCount = savedCount;
        this.state = state;
    }
}
