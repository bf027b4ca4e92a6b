/*
 * Binds group invites held by the activity into recycled rows. The item count and each row's data
 * come straight from activity.invites, so that list must change together with notifications to
 * this adapter. Each bind fills the group name, an inviter line, a privacy-and-member-count
 * subtitle, an action button and an avatar, and attaches two click listeners built with modes 0
 * and 1. Recycling cancels the fade and scale animations and resets alpha, translation and scale,
 * so a reused view never starts half-faded.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupInvitesActivity;
import me.velrator.friendstime.R;

public final class BlockedUsersAdapter extends RecyclerView.Adapter<BlockedUserViewHolder> {
    public final GroupInvitesActivity activity;

    public BlockedUsersAdapter(GroupInvitesActivity groupInvitesActivity) {
        this.activity = groupInvitesActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public BlockedUserViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false so RecyclerView, not the inflater, adds the row to its
        // parent; the parent is still passed so the layout params from the item XML apply.
        return new BlockedUserViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blocked_user, viewGroup, false)));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(BlockedUserViewHolder blockedUserViewHolder, int i) {
        AppCompatImageView appCompatImageView = blockedUserViewHolder.imageView;
        MaterialButton materialButton = blockedUserViewHolder.actionButton;
        GroupInvite groupInvite = this.activity.invites.get(i);
        blockedUserViewHolder.titleView.setText(groupInvite.groupName);
        blockedUserViewHolder.footerView.setText(this.activity.getString(R.string.invites_invited_by, new Object[]{groupInvite.inviterName}));
        blockedUserViewHolder.footerView.setVisibility(View.VISIBLE);
        blockedUserViewHolder.subtitleView.setTextColor(this.activity.getColor(R.color.fc3));
        // Default label kept when privacy matches none of the cases below, for example an unknown
        // or empty value.
        int privacyLabel = 2131954679;
        String lowerCase = groupInvite.privacy.toLowerCase(Locale.ROOT);
        // "closed" and "private" share one label
        switch (lowerCase.hashCode()) {
            case -1357520532:
                if (lowerCase.equals("closed")) {
                    privacyLabel = R.string.invites_private;
                    break;
                }
                break;
            case -906277200:
                if (lowerCase.equals("secret")) {
                    privacyLabel = R.string.invites_secret;
                    break;
                }
                break;
            case -314497661:
                if (lowerCase.equals("private")) {
                    privacyLabel = R.string.invites_private;
                    break;
                }
                break;
        }
        blockedUserViewHolder.subtitleView.setText(this.activity.getString(R.string.invites_access_members, new Object[]{this.activity.getString(privacyLabel), groupInvite.membersCount}));
        blockedUserViewHolder.subtitleView.setVisibility(View.VISIBLE);
        materialButton.setVisibility(View.VISIBLE);
        materialButton.setText(this.activity.getString(R.string.invites_unblock));
        materialButton.setOnClickListener(new GroupInviteClickListener(this.activity, groupInvite, 0));
        // selectedPosition only grows, so a row fades in the first time the list reaches it;
        // scrolling back up to position 3 after position 10 has been shown leaves row 3
        // unanimated.
        if (i > this.activity.selectedPosition) {
            this.activity.selectedPosition = i;
            View view = blockedUserViewHolder.itemView;
            ViewEffects.fadeIn(view, 1.0f);
        }
        String str = groupInvite.image;
        // Null or whitespace-only image values fall back to the group drawable; the image is set
        // on every bind, so a recycled row never keeps the previous group's picture.
        if (str == null || StringsKt.isBlank(str)) {
            appCompatImageView.setImageResource(R.drawable.ic_shape_group);
        } else {
            AppUtils6.loadAvatar(appCompatImageView, groupInvite.image);
        }
        blockedUserViewHolder.itemView.setOnClickListener(new GroupInviteClickListener(this.activity, groupInvite, 1));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.activity.invites.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewRecycled(BlockedUserViewHolder blockedUserViewHolder) {
        super.onViewRecycled(blockedUserViewHolder);
        View view = blockedUserViewHolder.actionButton;
        view.animate().cancel();
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        blockedUserViewHolder.itemView.animate().cancel();
        blockedUserViewHolder.itemView.setAlpha(1.0f);
        blockedUserViewHolder.itemView.setTranslationY(0.0f);
        blockedUserViewHolder.itemView.setScaleX(1.0f);
        blockedUserViewHolder.itemView.setScaleY(1.0f);
    }
}
