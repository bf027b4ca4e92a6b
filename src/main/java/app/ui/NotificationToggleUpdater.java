package app.ui;

import app.core.ReelsFragment;

import android.content.Context;

import me.velrator.friendstime.R;
import app.core.ListUtils2;

/**
 * Applies the server result of a like toggle to the reel, and to its row if the row still shows
 * that reel.
 */
public final class NotificationToggleUpdater implements Runnable {
    public final AvatarViewHolder holder;
    public final ReelsFragment fragment;
    public final Reel reel;
    public final String error;
    public final boolean previousLiked;
    public final int previousCount;
    public final boolean liked;
    public final int count;
    public final ReelLikeRenderer renderer;

    public NotificationToggleUpdater(AvatarViewHolder avatarViewHolder, ReelsFragment avatarFragment, Reel reel, String error, boolean previousLiked, int previousCount, boolean liked, int count, ReelLikeRenderer reelLikeRenderer) {
        this.holder = avatarViewHolder;
        this.fragment = avatarFragment;
        this.reel = reel;
        this.error = error;
        this.previousLiked = previousLiked;
        this.previousCount = previousCount;
        this.liked = liked;
        this.count = count;
        this.renderer = reelLikeRenderer;
    }

    @Override
    public final void run() {
        AvatarViewHolder holder = this.holder;
        // The position is -1 when the holder is no longer bound, which makes bound false.
        int bindingAdapterPosition = holder.getBindingAdapterPosition();
        ReelsFragment fragment = this.fragment;
        Reel reel = this.reel;
        Reel current;
        // Only refresh the views if the holder still shows this reel.
        boolean bound = bindingAdapterPosition >= 0 && (current = (Reel) ListUtils2.getOrNull(holder.getBindingAdapterPosition(), fragment.items)) != null && current.reelId == reel.reelId;
        // On failure the reel goes back to its state from before the toggle. The toast is shown
        // only while the fragment is added, because requireContext throws otherwise.
        if (this.error != null) {
            reel.liked = this.previousLiked;
            reel.likesCount = this.previousCount;
            if (fragment.isAdded()) {
                Context requireContext = fragment.requireContext();
                String string = fragment.getString(R.string.shorts_like_failed);
                string.getClass();
                ToastHelper.showMessage(requireContext, string);
            }
        } else {
            reel.liked = this.liked;
            int count = this.count;
            // A negative count leaves likesCount as it is, while liked is still updated.
            if (count >= 0) {
                reel.likesCount = count;
            }
        }
        // The model changes even when the row is not bound, so the next bind shows the new state.
        if (bound) {
            boolean isLiked = reel.liked;
            this.renderer.getClass();
            ReelLikeRenderer.bindLiked(holder, isLiked);
            holder.likesText.setText(ReelLikeRenderer.formatCount(reel.likesCount));
        }
    }
}
