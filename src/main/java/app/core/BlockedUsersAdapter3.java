/*
 * Binds the blocked-user list held by BlockedListActivity to RecyclerView rows. The count and each
 * row's data are read from the activity's list on every call. Each row is inflated from
 * item_blocked_user into a CardViewHolder4, and the activity's lastPosition records the furthest
 * row bound so far.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.BlockedListActivity;
import me.velrator.friendstime.R;
import app.ui.AppUtils;

public final class BlockedUsersAdapter3 extends RecyclerView.Adapter {

    public final BlockedListActivity activity;

    public BlockedUsersAdapter3(BlockedListActivity blockedListActivity) {
        this.activity = blockedListActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.activity.getBlockedUsers().size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardViewHolder4 cardViewHolder4 = (CardViewHolder4) viewHolder;
        // The getClass() calls here and below dereference the value, so a null holder or view
        // fails at once with NullPointerException.
        cardViewHolder4.getClass();
        AppCompatImageView appCompatImageView = cardViewHolder4.image;
        BlockedListActivity blockedListActivity = this.activity;
        BlockedUser user = (BlockedUser) blockedListActivity.getBlockedUsers().get(position);
        cardViewHolder4.title.setText(user.displayName);
        String profilePic = user.profilePic;
        cardViewHolder4.subtitle.setText(blockedListActivity.getString(R.string.share_action, user.username));
        // The label shows the block reason when it is non-blank and otherwise the blockedAt value,
        // each through its own format string.
        cardViewHolder4.label.setText(!StringUtils.isNullOrBlank(user.reason) ? blockedListActivity.getString(R.string.share_title_red, user.reason) : blockedListActivity.getString(R.string.mode_text, user.blockedAt));
        // A null or blank profilePic shows the bundled default image instead of loading an avatar.
        if (profilePic != null && !StringsKt.isBlank(profilePic)) {
            AppUtils6.loadAvatar(appCompatImageView, profilePic);
        } else {
            appCompatImageView.setImageResource(R.drawable.ic_default_profile);
        }
        cardViewHolder4.actionButton.setOnClickListener(new TaggedClickListener(blockedListActivity, user, 24));
        // True only when a row beyond the furthest bound position is reached. With lastPosition 5,
        // binding row 6 gives true and moves lastPosition to 6, while rebinding row 3 gives false.
        // The flag is passed to AppUtils.resetViewState.
        boolean z = position > blockedListActivity.getLastPosition();
        if (z) {
            blockedListActivity.setLastPosition(position);
        }
        View view = cardViewHolder4.itemView;
        view.getClass();
        AppUtils.resetViewState(view, z);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        viewGroup.getClass();
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blocked_user, viewGroup, false);
        inflate.getClass();
        return new CardViewHolder4(inflate);
    }
}
