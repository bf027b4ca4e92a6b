package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.FriendItem;
import app.ui.FriendRequestItem;
import ft.ImageLoader;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiSectionHeader;

/**
 * The friends list of FriendsTabFragment: SectionHeader rows and one row per FriendItem (avatar,
 * name in the friend's name style, @username) or open FriendRequestItem (with accept). A tap opens the profile, a long press the
 * per-friend menu (LongClickHandler3 kind 4). onRefresh reloads the list after a change made from
 * the menu (unfriend, remove); callback and action are the same reload under the names the
 * result handlers use. client sends those changes, handler brings their results to the main
 * thread.
 */
public final class FriendsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FRIEND = 1;

    public final List items;
    public final FriendsApiClient client;
    public final Action onRefresh;
    public final Action callback;
    public final Action action;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FriendsAdapter2(List items, FriendsApiClient client, Action onRefresh) {
        this.items = items;
        this.client = client;
        this.onRefresh = onRefresh;
        this.callback = onRefresh;
        this.action = onRefresh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof SectionHeader ? TYPE_HEADER : TYPE_FRIEND;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            FtuiSectionHeader header = new FtuiSectionHeader(parent.getContext());
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SectionHeaderViewHolder(header);
        }
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_row, parent, false);
        return new ItemViewHolder31(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof SectionHeaderViewHolder) {
            SectionHeader section = (SectionHeader) item;
            ((SectionHeaderViewHolder) holder).header.setTitle(section.title + " (" + section.count + ")");
            return;
        }
        ItemViewHolder31 row = (ItemViewHolder31) holder;
        Context context = row.itemView.getContext();
        // The first section holds the open requests (TaskRunnable5 kind 3): a row of the sender, accepted from it.
        if (item instanceof FriendRequestItem) {
            FriendRequestItem request = (FriendRequestItem) item;
            row.titleView.setText(request.displayName != null && !request.displayName.isEmpty() ? request.displayName : request.username);
            row.subtitleView.setText("@" + request.username);
            row.primaryButton.setVisibility(View.VISIBLE);
            row.primaryButton.setText(R.string.friend_requests_accept);
            row.primaryButton.setOnClickListener(v -> client.acceptRequest(request.friendshipId, ok -> handler.post(onRefresh::invoke)));
            NameStyler.apply(row.titleView, request.nameStyle);
            ImageLoader.loadAvatar(row.avatarView, request.profilePic);
            row.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, ProfileActivity.class).putExtra("user_id", request.userId)));
            row.itemView.setOnLongClickListener(null);
            return;
        }
        row.primaryButton.setVisibility(View.GONE);
        FriendItem friend = (FriendItem) item;
        String name = friend.displayName != null && !friend.displayName.isEmpty() ? friend.displayName : friend.username;
        row.titleView.setText(name);
        NameStyler.apply(row.titleView, friend.nameStyle);
        row.subtitleView.setText(friend.username != null ? "@" + friend.username : "");
        ImageLoader.loadAvatar(row.avatarView, friend.avatarUrl != null ? friend.avatarUrl : friend.profilePic);
        row.itemView.setOnClickListener(v -> {
            int userId = friend.userId > 0 ? friend.userId : friend.id;
            if (userId > 0) {
                context.startActivity(new Intent(context, ProfileActivity.class).putExtra("user_id", userId));
            }
        });
        row.itemView.setOnLongClickListener(new LongClickHandler3(row, friend, this, 4));
    }
}
