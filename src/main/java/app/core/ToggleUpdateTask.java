/*
 * Applies the outcome of a bookmark toggle to a reel. Mode 0 reverts the item's saved flag and
 * shows an error, and any other mode sets it to checked. The button is refreshed only while the
 * holder is still bound to a row showing the same reel id, so a recycled view showing another reel
 * is not touched.
 */
package app.core;

import android.content.Context;
import kotlin.collections.CollectionsKt;
import me.velrator.friendstime.R;

public final class ToggleUpdateTask implements Runnable {
    public final Reel item;
    public final boolean checked;
    public final int mode;
    public final PostViewHolder2 holder;
    public final ReelsFragment fragment;

    public ToggleUpdateTask(int mode, Reel item, PostViewHolder2 holder, ReelsAdapter source, ReelsFragment fragment, boolean checked) {
        this.mode = mode;
        this.item = item;
        this.checked = checked;
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> {
                // Roll back the optimistic toggle and tell the user
                this.item.saved = !this.checked;
                // A negative binding position means the holder is no longer bound, so only the
                // model changes.
                if (this.holder.getBindingAdapterPosition() >= 0) {
                    Reel row = (Reel)CollectionsKt.getOrNull(this.fragment.items, this.holder.getBindingAdapterPosition());
                    // Comparing reelId guards against the holder having been rebound to a
                    // different reel in the meantime.
                    if (row != null && row.reelId == this.item.reelId) {
                        ReelsAdapter.updateBookmarkButton(this.holder, this.item.saved);
                    }
                }
                // The error banner needs a context, so it is skipped when the fragment is no
                // longer added.
                if (this.fragment.isAdded()) {
                    Context ctx = this.fragment.requireContext();
                    MessageBanner.showError(ctx, this.fragment.getString(R.string.toggle_fehlgeschlagen));
                }
            }
            default -> {
                this.item.saved = this.checked;
                // The same position and id checks as in mode 0 protect the button update here.
                if (this.holder.getBindingAdapterPosition() >= 0) {
                    Reel row = (Reel)CollectionsKt.getOrNull(this.fragment.items, this.holder.getBindingAdapterPosition());
                    if (row != null && row.reelId == this.item.reelId) {
                        ReelsAdapter.updateBookmarkButton(this.holder, this.checked);
                    }
                }
            }
        }
    }
}
