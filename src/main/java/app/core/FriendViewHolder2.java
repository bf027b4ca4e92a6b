/*
 * Row holder for a friend list in a RecyclerView. It looks up the name text, detail text and
 * FtuiBadge views once at creation, so binding a row needs no further lookups. A view of another
 * type under one of these ids makes the cast throw.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiBadge;

public final class FriendViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView detailView;
    public final FtuiBadge badge;

    public FriendViewHolder2(View itemView) {
        super(itemView);
        View nameFound = itemView.findViewById(R.id.friend_name);
        this.nameView = (TextView) nameFound;
        View detailFound = itemView.findViewById(R.id.friend_detail);
        this.detailView = (TextView) detailFound;
        View badgeFound = itemView.findViewById(R.id.friend_ftui_badge);
        this.badge = (FtuiBadge) badgeFound;
    }
}
