/*
 * Scrolls the profile screen to the top through ProfileActivity.scrollToTop whenever its adapter
 * reports a full change, an insertion or a removal. Item changes and moves are not overridden, so
 * they leave the scroll position alone.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.ProfileActivity;

public final class ProfileAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final ProfileActivity activity;

    public ProfileAdapterObserver(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onChanged() {
        ProfileActivity.scrollToTop(this.activity);
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        ProfileActivity.scrollToTop(this.activity);
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        ProfileActivity.scrollToTop(this.activity);
    }
}
