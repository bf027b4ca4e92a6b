/*
 * Applies the result of a reel like request. On error it restores the previous like flag and count
 * and shows a toast. On success it stores the new flag and count. It then rebinds the like views
 * only when the holder still shows this reel.
 */
package app.ui;

import app.core.ReelsFragment;

import android.content.Context;

import me.velrator.friendstime.R;
import app.core.ListUtils2;
import app.core.PostViewHolder2;
import app.core.Reel;
import app.core.ReelsAdapter;

public final class NotificationToggleUpdater implements Runnable {
    public final PostViewHolder2 holder;
    public final ReelsFragment fragment;
    public final Reel reel;
    public final String error;
    /**
     * Restored into the reel when error is non-null.
     */
    public final boolean previousLiked;
    public final int previousCount;
    public final boolean liked;
    public final int count;
    public final ReelsAdapter renderer;

    public NotificationToggleUpdater(PostViewHolder2 postViewHolder, ReelsFragment avatarFragment, Reel reel, String error, boolean previousLiked, int previousCount, boolean liked, int count, ReelsAdapter reelsAdapter) {
        this.holder = postViewHolder;
        this.fragment = avatarFragment;
        this.reel = reel;
        this.error = error;
        this.previousLiked = previousLiked;
        this.previousCount = previousCount;
        this.liked = liked;
        this.count = count;
        this.renderer = reelsAdapter;
    }

    @Override
    public final void run() {
        PostViewHolder2 holder = this.holder;
        int bindingAdapterPosition = holder.getBindingAdapterPosition();
        ReelsFragment fragment = this.fragment;
        Reel reel = this.reel;
        Reel current;
        // Only refresh the views if the holder still shows this reel.
        boolean bound = bindingAdapterPosition >= 0 && (current = (Reel) ListUtils2.getOrNull(holder.getBindingAdapterPosition(), fragment.items)) != null && current.reelId == reel.reelId;
        if (this.error != null) {
            reel.myLike = this.previousLiked;
            reel.likesCount = this.previousCount;
            // requireContext throws on a detached fragment, so the toast shows only while it is
            // added; the rollback happens either way.
            if (fragment.isAdded()) {
                Context requireContext = fragment.requireContext();
                String string = fragment.getString(R.string.shorts_like_failed);
                string.getClass();
                ToastHelper.showMessage(requireContext, string);
            }
        } else {
            reel.myLike = this.liked;
            int count = this.count;
            // A negative count keeps likesCount unchanged, so -1 leaves the earlier value while 0
            // sets it to zero.
            if (count >= 0) {
                reel.likesCount = count;
            }
        }
        if (bound) {
            boolean isLiked = reel.myLike;
            this.renderer.getClass();
            ReelsAdapter.bindLikeState(holder, isLiked);
            holder.playLabel.setText(ReelsAdapter.formatCount(reel.likesCount));
        }
    }
}
