/*
 * RecyclerView adapter that shows the fragment's suggestion list, reading
 * FindFriendsFragment.suggestions directly for both the item count and each row. Binding fills in
 * name, username, reason, badges and avatar. It then sets the accept button's label and enabled
 * state from two id sets the adapter keeps. The fragment's initialLoad flag decides whether the
 * reason text and a tappable divider appear. Each bind installs fresh click listeners that capture
 * the current item, holder and fragment, so recycled rows never keep an earlier item's handlers.
 */
package app.core;
import app.ui.FriendItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.WeakHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class FindFriendAdapter extends RecyclerView.Adapter {
    public final FindFriendsFragment fragment;
    /**
     * User ids whose button shows the second disabled label. This set is checked only after
     * pendingIds.
     */
    public final LinkedHashSet addedIds = new LinkedHashSet();
    /**
     * User ids whose button shows the first disabled label. This set is checked before addedIds,
     * so an id in both shows this state.
     */
    public final LinkedHashSet pendingIds = new LinkedHashSet();

    public FindFriendAdapter(FindFriendsFragment findFriendsFragment) {
        this.fragment = findFriendsFragment;
    }

    public final int getItemCount() {
        return this.fragment.suggestions.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ChatViewHolder3 holder2 = (ChatViewHolder3) holder;
        holder2.getClass();
        AppCompatImageView avatar = holder2.avatar;
        View divider = holder2.divider;
        TextView timeText = holder2.timeText;
        MaterialButton acceptButton = holder2.acceptButton;
        FindFriendsFragment fragment = this.fragment;
        FriendItem item = (FriendItem) fragment.suggestions.get(i);
        TextView titleText = holder2.titleText;
        String name = item.name;
        String avatarUrl = item.avatarUrl;
        String reason = item.reason;
        int id = item.id;
        titleText.setText(name);
        WeakHashMap styles = NameStyler.styleCache;
        NameStyler.applyStyle(titleText, item.nameStyle);
        DrawableFactory.setPrefixedText(holder2.subtitleText, "@", item.username);
        // The reason line needs both initialLoad and a non-blank reason. Otherwise it is hidden,
        // which also clears leftover text visibility on a recycled row.
        if (!fragment.initialLoad || StringUtils.isBlank(reason)) {
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setText(reason);
            timeText.setVisibility(View.VISIBLE);
        }
        if (fragment.initialLoad) {
            divider.setVisibility(View.VISIBLE);
            divider.setOnClickListener(new ActionClickListener4(item, fragment, this, 28));
        } else {
            divider.setVisibility(View.GONE);
            divider.setOnClickListener((View.OnClickListener) null);
        }
        // 0 and 8 are View.VISIBLE and View.GONE.
        holder2.typeIcon.setVisibility(item.isVerified ? 0 : 8);
        holder2.badgeIcon.setVisibility(item.isPremium ? 0 : 8);
        // A null or blank URL shows a bundled image resource instead of starting a load.
        if (avatarUrl == null || StringsKt.isBlank(avatarUrl)) {
            avatar.setImageResource(2131755010);
        } else {
            AppUtils6.loadAvatar(avatar, avatarUrl);
        }
        Analytics.applyAvatarFrame(avatar, item.avatarFrame);
        Context context = holder2.itemView.getContext();
        // The user id is stored as the button's tag so it can be read back from the view.
        acceptButton.setTag(Integer.valueOf(id));
        // The label is chosen as pending first, then added, then the enabled default. For example,
        // an id in both sets shows the pending label and stays disabled.
        if (this.pendingIds.contains(id)) {
            acceptButton.setText(context.getString(2131959441));
            acceptButton.setEnabled(false);
        } else if (this.addedIds.contains(id)) {
            acceptButton.setText(context.getString(2131959440));
            acceptButton.setEnabled(false);
        } else {
            acceptButton.setText(context.getString(2131957383));
            acceptButton.setEnabled(true);
        }
        acceptButton.setOnClickListener(new MultiClickListener2(this, item, holder2, context, fragment, 3));
        holder2.declineButton.setOnClickListener(new ActionClickListener4(holder2, fragment, item, 29));
        holder2.itemView.setOnClickListener(new ClickHandler4(fragment, item, 3));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        return new ChatViewHolder3(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_find_friend, viewGroup, false)));
    }
}
