/*
 * First checks whether the holder still sits at a position whose reel has the same reelId. It then
 * updates the Reel model whatever that check gave. The like button and count label are redrawn
 * only when the check passed, so a holder rebound to another reel is not overwritten.
 */
package app.core;

import android.content.Context;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.R;

/**
 * Reconciles the requested reel like state with the outcome and refreshes
 * UI only when the bound post still represents the same reel.
 */
public final class SettingsRefreshTask implements Runnable {
    public final PostViewHolder2 holder;
    public final ReelsFragment fragment;
    public final Reel item;
    public final String message;
    public final boolean enabled;
    public final int level;
    public final boolean fallbackEnabled;
    public final int fallbackLevel;
    public final ReelsAdapter helper;

    public SettingsRefreshTask(PostViewHolder2 holder, ReelsFragment fragment, Reel item,
            String message, boolean enabled, int level,
            boolean fallbackEnabled, int fallbackLevel, ReelsAdapter helper) {
        this.holder = holder;
        this.fragment = fragment;
        this.item = item;
        this.message = message;
        this.enabled = enabled;
        this.level = level;
        this.fallbackEnabled = fallbackEnabled;
        this.fallbackLevel = fallbackLevel;
        this.helper = helper;
    }

    @Override
    public void run() {
        // A holder that is no longer bound reports a negative position, and getOrNull also returns
        // null for a position past the end of items, so both cases leave the views untouched.
        int pos = this.holder.getBindingAdapterPosition();
        int reelId = this.item.reelId;
        boolean boundReelStillCurrent = false;
        if (pos >= 0) {
            Reel reel = (Reel)CollectionsKt.getOrNull(this.fragment.items, this.holder.getBindingAdapterPosition());
            if (reel != null && reel.reelId == reelId) {
                boundReelStillCurrent = true;
            }
        }

        if (this.message == null) {
            this.item.myLike = this.fallbackEnabled;
            // A negative count means no new count is known, so the current likesCount stays; for
            // example, 12 is stored, but -1 keeps the old value.
            int n = this.fallbackLevel;
            if (n >= 0) {
                this.item.likesCount = n;
            }
        } else {
            // a message means the change failed: restore the previous state and tell the user
            this.item.myLike = this.enabled;
            this.item.likesCount = this.level;

            // requireContext throws when the fragment is detached, so the banner is shown only
            // while the fragment is added; the model is restored either way.
            if (this.fragment.isAdded()) {
                Context context = this.fragment.requireContext();
                String text = this.fragment.getString(R.string.like_push_error);
                MessageBanner.showError(context, text);
            }
        }

        if (boundReelStillCurrent) {
            ReelsAdapter.bindLikeState(this.holder, this.item.myLike);
            this.holder.playLabel.setText(ReelsAdapter.formatCount(this.item.likesCount));
        }

    }
}
