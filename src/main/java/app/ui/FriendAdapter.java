/*
 * Shows a list of friends in a RecyclerView. Each row has an avatar, a display label, an @username
 * line and a marker that is visible only when the friend's id equals selectedId. items starts
 * empty and is filled from outside the adapter. Binding reads each row's FriendItem, and a tap
 * hands that friend and the row view to listener.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import app.core.FriendViewHolder;
import app.core.ResultCallback4;
import app.core.StringUtils;

public final class FriendAdapter extends RecyclerView.Adapter {

    /**
     * Compared with each friend's id to decide which single row shows the marker. An id no friend
     * has marks no row.
     */
    public final int selectedId;
    public final ResultCallback4 listener;
    /**
     * Holds FriendItem entries, and onBindViewHolder casts each entry to that type.
     */
    public final ArrayList items = new ArrayList();

    public FriendAdapter(int selectedId, ResultCallback4 listener) {
        this.selectedId = selectedId;
        this.listener = listener;
    }

    @Override public final int getItemCount() { return items.size(); }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.rel_item_friend, parent, false);
        return new FriendViewHolder(Objects.requireNonNull(v));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FriendViewHolder p = (FriendViewHolder) holder;
        final AppCompatImageView avatar = p.avatarView;
        final TextView nameTV = p.nameView;
        final TextView uname = p.subtitleView;
        final View check = p.timeView;
        View root = p.itemView;
        final FriendItem f = (FriendItem) items.get(position);
        String displayName = f.displayName;
        final String avatarUrl = f.avatarUrl;
        final String username = f.username;
        // The label falls back from the display name to "@" plus the username, then to "?". A
        // blank display name with username "kim" gives "@kim".
        final String label = StringUtils.isBlank(displayName)
                ? (StringUtils.isBlank(username) ? "?" : "@".concat(username))
                : displayName;
        nameTV.setText(label);
        uname.setText(StringUtils.isBlank(username) ? "" : "@".concat(username));
        // The username line is hidden when the username is blank, not left as an empty row.
        uname.setVisibility(StringUtils.isBlank(username) ? View.GONE : View.VISIBLE);
        // Rows without an avatar URL show a fixed drawable, which also replaces any image left
        // from the view's earlier binding.
        if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
            ft.ImageLoader.loadAvatar(avatar, avatarUrl);
        } else {
            avatar.setImageResource(R.drawable.ic_heart);
        }
        // The holder's timeView serves as the selection marker in this layout.
        check.setVisibility((f.id == this.selectedId) ? View.VISIBLE : View.GONE);
        // The content description reuses the computed label, so screen readers hear the same
        // fallback text.
        root.setContentDescription(label);
        // A new listener is attached on every bind, so it always refers to this row's FriendItem;
        // the listener gets the tapped friend and the row view.
        root.setOnClickListener(view -> this.listener.invoke(f, view));
    }
}
