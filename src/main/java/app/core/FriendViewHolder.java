package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * One friend of a pick list (layout rel_item_friend): picture, name, @username, and the check
 * mark (timeView) that only the selected row shows.
 */
public final class FriendViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView avatarView;
    public final TextView nameView;
    public final TextView subtitleView;
    public final View timeView;

    public FriendViewHolder(View view) {
        super(view);
        avatarView = (AppCompatImageView) Objects.requireNonNull(view.findViewById(R.id.rel_friend_avatar));
        nameView = (TextView) Objects.requireNonNull(view.findViewById(R.id.rel_friend_name));
        subtitleView = (TextView) Objects.requireNonNull(view.findViewById(R.id.rel_friend_subtitle));
        timeView = Objects.requireNonNull(view.findViewById(R.id.rel_friend_check));
    }
}
