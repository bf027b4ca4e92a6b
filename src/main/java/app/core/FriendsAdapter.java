/*
 * Binds a list of friends to rows that show a name, a handle, an avatar and a marker for the
 * selected friend. The RecyclerView calls getItemCount, onCreateViewHolder and onBindViewHolder,
 * and each bound row forwards taps to the listener.
 */
package app.core;
import app.ui.FriendItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import me.velrator.friendstime.R;

public final class FriendsAdapter extends RecyclerView.Adapter<FriendViewHolder> {

	/**
	 * The one friend id whose row shows timeView; all other rows hide it.
	 */
	public final int selectedId;
	/** Gets the tapped friend and the row view. */
	public final ResultCallback4 listener;
	/**
	 * Read by position when binding; callers fill it and must tell the adapter when it changes.
	 */
	public final ArrayList<FriendItem> items = new ArrayList<>();


	public FriendsAdapter(int selectedId, ResultCallback4 listener) {
		this.selectedId = selectedId;
		this.listener = listener;
	}

	@NonNull
	@Override
	public FriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FriendViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rel_item_friend, parent, false)));
	}

	@Override
	public void onBindViewHolder(@NonNull FriendViewHolder holder, int position) {
        AppCompatImageView avatar = holder.avatarView;
        TextView meta = holder.subtitleView;
        FriendItem item = items.get(position);
        String label = item.displayName;
        String avatarUrl = item.avatarUrl;
        String username = item.username;

        // Falls back from the display name to the handle, then to "?": an empty name with username
        // "abc" gives "@abc".
        if (StringUtils.isNullOrEmpty(label)) label = !StringUtils.isNullOrEmpty(username) ? "@" + username : "?";
        holder.nameView.setText(label);
        meta.setText(!StringUtils.isNullOrEmpty(username) ? "@" + username : "");
        boolean b = StringUtils.isNullOrEmpty(username);
        // The subtitle is hidden when there is no username, so no blank line is left in the row.
        meta.setVisibility(!b ? View.VISIBLE : View.GONE);
        // A null or empty URL sets the profile placeholder, so a recycled row never keeps the
        // previous friend's avatar.
        if (avatarUrl != null) {
            if (!StringUtils.isNullOrEmpty(avatarUrl)) ft.ImageLoader.loadAvatar(avatar, avatarUrl);
            else avatar.setImageResource(R.drawable.ic_profile);
        } else {
            avatar.setImageResource(R.drawable.ic_profile);
        }
        holder.timeView.setVisibility(item.id == selectedId ? View.VISIBLE : View.GONE);

        holder.itemView.setContentDescription(label);
        // The click captures this row's item, so a tap reports the friend bound here along with
        // the row view.
        holder.itemView.setOnClickListener(view -> listener.invoke(item, view));
	}

	@Override
	public int getItemCount() {
        return items.size();
    }
}
