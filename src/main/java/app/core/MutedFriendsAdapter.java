/*
 * Feeds the muted-friends RecyclerView straight from the activity's items list, read live on every
 * call, so any change to that list must be followed by a notify call on this adapter. Each row
 * shows the friend's name, an @-prefixed username, a fixed detail text and colour, and an avatar.
 * Its action button hands the item back through a DispatchClickListener. Binding also raises the
 * activity's selectedIndex, and this tells apart rows that reach a new highest position from rows
 * bound again.
 */
package app.core;
import app.ui.FriendItem;

import ft.ImageLoader;


import app.ui.AppUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MutedFriendsListActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class MutedFriendsAdapter extends RecyclerView.Adapter {
    public final MutedFriendsListActivity activity;

    public MutedFriendsAdapter(MutedFriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder34 viewHolder = (ItemViewHolder34) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        MaterialButton btnAction = viewHolder.actionButton;
        AppCompatImageView imgAvatar = viewHolder.imageView;
        final MutedFriendsListActivity activity = this.activity;
        final FriendItem item = (FriendItem) activity.items.get(position);
        viewHolder.titleText.setText(item.name);
        String str = item.username;
        TextView textUid = viewHolder.timeText;
        DrawableFactory.setPrefixedText(textUid, "@", str);
        TextView textView = viewHolder.detailText;
        textView.setText(viewHolder.itemView.getContext().getString(2131956069));
        textView.setTextColor(ContextCompat.getColor(activity, 2131099698));
        String str2 = item.avatarUrl;
        // A null or whitespace-only avatar URL shows a bundled image resource and never calls the
        // loader.
        if (str2 == null || StringsKt.isBlank(str2)) {
            imgAvatar.setImageResource(2131755010);
        } else {
            ImageLoader.loadAvatar(imgAvatar, str2);
        }
        btnAction.setText(viewHolder.itemView.getContext().getString(2131956072));
        // The listener captures this row's item, so when a recycled view is bound again the
        // listener is replaced with one for the new item.
        btnAction.setOnClickListener(new DispatchClickListener(activity, item, 27));
        // selectedIndex keeps the highest position bound so far: starting from 2, binding 3 gives
        // true and raises it to 3, and binding 1 afterwards gives false and leaves it unchanged.
        boolean z = position > activity.selectedIndex;
        if (z) {
            activity.selectedIndex = position;
        }
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        AppUtils.resetViewState(view, z);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params are built for it.
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blocked_user, parent, false);
        return new ItemViewHolder34(Objects.requireNonNull(viewInflate));
    }
}
