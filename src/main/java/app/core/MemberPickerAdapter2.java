/*
 * Shows the group-chat activity's friends as a checkable list. The adapter keeps no copy: it reads
 * the count, each friend and the selection set straight from the activity on every call, so edits
 * to those collections appear on the next bind or refresh. Each row's click is handled by an
 * ActionClickListener13 that gets the activity, the friend and the holder.
 */
package app.core;
import app.ui.FriendItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.R;

public final class MemberPickerAdapter2 extends RecyclerView.Adapter {
    public final GroupChatCreateActivity activity;
    public MemberPickerAdapter2(GroupChatCreateActivity groupChatCreateActivity) {
        super();
        this.activity = groupChatCreateActivity;
    }

    @Override
    public final int getItemCount() {
        // The count comes live from the activity's list, so the list must not shrink between this
        // call and a bind.
        return this.activity.friends.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        SelectableItemViewHolder holder = (SelectableItemViewHolder)viewHolder;
        holder.getClass();
        AppCompatImageView imageView =  holder.avatar;
        GroupChatCreateActivity groupChatCreateActivity = this.activity;
        FriendItem memberItem = (FriendItem)groupChatCreateActivity.friends.get(index);
        holder.name.setText(memberItem.displayName);
        // The subtitle shows the username with an "@" prefix.
        DrawableFactory.setPrefixedText(holder.subtitle, "@", memberItem.username);
        String avatarUrl = memberItem.avatarUrl;
        // A null or blank URL shows a placeholder image. The image is set on every bind, so a
        // recycled row never keeps the previous friend's avatar.
        if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
            AppUtils6.loadAvatar(imageView, avatarUrl);
        } else {
            imageView.setImageResource(2131230850);
        }
        // The checkbox is reset from selectedIds on every bind for the same reason: recycled rows
        // would otherwise show stale selection.
        holder.selectBox.setChecked(groupChatCreateActivity.selectedIds.contains(memberItem.id));
        holder.itemView.setOnClickListener(new ActionClickListener13(groupChatCreateActivity, memberItem, holder, 10));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup viewGroup = parent;
        LayoutInflater inflater = DrawableFactory.from((ViewGroup)viewGroup);
        // attachToRoot is false because RecyclerView adds the row itself.
        View inflate = inflater.inflate(R.layout.item_member_picker, (ViewGroup)viewGroup, false);
        return new SelectableItemViewHolder((View)Objects.requireNonNull(inflate));
    }
}
