/*
 * Supplies the friend rows of a CallInviteActivity's invite list to a RecyclerView. The count and
 * each row come straight from the activity's filteredFriends list, and each row's invite state
 * from its invitedIds collection, so the adapter keeps no data of its own. Each row is inflated
 * from item_call_invite_friend into an ItemViewHolder. Binding fills the name, the @username, the
 * online marker and the avatar, then attaches click handlers that call back into the activity with
 * that row's friend.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CallInviteActivity;
import me.velrator.friendstime.R;

public final
class CallInviteAdapter extends RecyclerView.Adapter {
    /**
     * Nothing is copied from this activity, so every count and every bind reflects whatever
     * filteredFriends and invitedIds hold at that moment.
     */
    public final CallInviteActivity activity;

    public CallInviteAdapter(CallInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.filteredFriends.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = DrawableFactory.from(parent).inflate(R.layout.item_call_invite_friend, parent, false);
        // Inflation is expected to yield a view; a null fails here rather than inside the holder.
        return new ItemViewHolder(Objects.requireNonNull(view));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.getClass();
        AppCompatImageView avatarImage = itemViewHolder.avatar;
        MaterialButton inviteBtn = itemViewHolder.actionButton;
        CallInviteActivity activity = this.activity;
        Friend friend = (Friend) this.activity.filteredFriends.get(position);
        TextView textView = itemViewHolder.titleText;
        String str = friend.displayName;
        String str2 = friend.profilePic;
        textView.setText(str);
        TextView textView2 = itemViewHolder.subtitleText;
        textView2.setText("@".concat(friend.username));
        // 0 is View.VISIBLE and 8 is View.GONE, so the container shows only for friends with
        // isOnline set.
        itemViewHolder.container.setVisibility(friend.isOnline ? 0 : 8);
        // A null or whitespace-only profilePic falls back to a fixed drawable resource instead of
        // loading from a URL.
        if (str2 != null && !StringsKt.isBlank(str2)) {
            AppUtils6.loadAvatar(avatarImage, str2);
        } else {
            avatarImage.setImageResource(2131755010);
        }
        boolean invited = activity.invitedIds.contains(friend.userId);
        // Both branches set label, enabled state and alpha, because holders are recycled and would
        // otherwise keep the previous friend's button state; an invited friend gets a disabled
        // button at 0.6 alpha.
        if (invited) {
            inviteBtn.setText(itemViewHolder.itemView.getContext().getString(2131956504));
            inviteBtn.setEnabled(false);
            inviteBtn.setAlpha(0.6f);
        } else {
            inviteBtn.setText(itemViewHolder.itemView.getContext().getString(2131956502));
            inviteBtn.setEnabled(true);
            inviteBtn.setAlpha(1.0f);
        }
        // Listeners are replaced on every bind so a recycled row acts on its current friend; the
        // row listener captures invited as it was at bind time.
        inviteBtn.setOnClickListener(new ClickDispatcher11(activity, friend, 0));
        itemViewHolder.itemView.setOnClickListener(new ClickDispatcher6(invited, activity, friend, 2));
    }
}
