/*
 * Lists the pending group join requests held by GroupRequestsActivity, reading that activity's
 * requests list directly for both the item count and each row. Each row shows the requester's
 * name, the target group, an optional message, an avatar and a view button; the button and the row
 * each get a listener built from the request. The activity's selected position serves as a
 * high-water mark, so rows fade in only the first time they appear while scrolling down.
 * onViewRecycled undoes any unfinished animation before a holder is reused.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupRequestsActivity;
import me.velrator.friendstime.R;

public final class BlockedUserAdapter extends RecyclerView.Adapter {
    public final GroupRequestsActivity activity;

    public BlockedUserAdapter(GroupRequestsActivity groupRequestsActivity) {
        super();
        this.activity = groupRequestsActivity;
    }

    @Override
    public final int getItemCount() {
        // The count is read live from the activity's list, so any change to requests needs a
        // matching adapter notification, or positions go stale.
        return this.activity.requests.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BlockedUserViewHolder blockedUserViewHolder = (BlockedUserViewHolder) viewHolder;
        blockedUserViewHolder.getClass();
        AppCompatImageView appCompatImageView = blockedUserViewHolder.avatarView;
        MaterialButton materialButton = blockedUserViewHolder.actionButton;
        GroupRequestsActivity groupRequestsActivity = this.activity;
        GroupJoinRequest groupJoinRequest = (GroupJoinRequest) groupRequestsActivity.requests.get(i);
        blockedUserViewHolder.nameView.setText(groupJoinRequest.name);
        String str = groupJoinRequest.avatar;
        blockedUserViewHolder.subtitleView.setText(groupRequestsActivity.getString(R.string.lbl_request_for_project, groupJoinRequest.groupName));
        blockedUserViewHolder.subtitleView.setVisibility(View.VISIBLE);
        blockedUserViewHolder.messageView.setTextColor(groupRequestsActivity.getColor(R.color.gray));
        String str2 = groupJoinRequest.message;
        blockedUserViewHolder.messageView.setText(str2);
        // A blank message collapses the view (8 is GONE) instead of leaving empty space. The text
        // is still set, so a recycled row never keeps an old message.
        blockedUserViewHolder.messageView.setVisibility(StringUtils.isBlank(str2) ? 8 : 0);
        materialButton.setVisibility(View.VISIBLE);
        materialButton.setText(groupRequestsActivity.getString(R.string.btn_request_view));
        materialButton.setOnClickListener(new GroupRequestClickListener(groupRequestsActivity, groupJoinRequest));
        // Only rows past the highest position bound so far animate. With the mark at 3, binding 4
        // fades it in and moves the mark to 4, while binding 2 on scroll-back does nothing.
        if (i > groupRequestsActivity.getSelectedPosition()) {
            groupRequestsActivity.setSelectedPosition(i);
            View itemView = blockedUserViewHolder.itemView;
            itemView.getClass();
            ViewEffects.fadeIn(itemView, 1.0f);
        }
        // A null or blank avatar gets the default drawable explicitly, because a reused holder
        // would otherwise keep the previous requester's image.
        if (str != null && !StringsKt.isBlank(str)) {
            AppUtils6.loadAvatar(appCompatImageView, str);
        } else {
            appCompatImageView.setImageResource(R.drawable.ic_default_avatar);
        }
        blockedUserViewHolder.itemView.setOnClickListener(new GroupRequestClickListener(groupJoinRequest, groupRequestsActivity));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new BlockedUserViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blocked_user, viewGroup, false)));
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        BlockedUserViewHolder blockedUserViewHolder = (BlockedUserViewHolder) viewHolder;
        blockedUserViewHolder.getClass();
        super.onViewRecycled(blockedUserViewHolder);
        MaterialButton materialButton = blockedUserViewHolder.actionButton;
        // Animations are cancelled first, then scale, alpha and translation are reset. This way a
        // holder recycled mid-fade is not shown partly transparent or shifted in its next row.
        materialButton.animate().cancel();
        materialButton.setScaleX(1.0f);
        materialButton.setScaleY(1.0f);
        View itemView = blockedUserViewHolder.itemView;
        itemView.animate().cancel();
        itemView.setAlpha(1.0f);
        itemView.setTranslationY(0.0f);
        itemView.setScaleX(1.0f);
        itemView.setScaleY(1.0f);
    }
}
