/*
 * A RecyclerView adapter that binds RoomItem entries to item_room rows. Each row gets a title, a
 * subtitle, an optional category and status, a member-count line with a badge suffix, a colour
 * tint and one action button. The button's label and MemberActionClickListener kind follow the
 * item's joined and invited flags, and the whole card gets a separate click listener. The adapter
 * keeps the caller's list itself and reads it on every count and bind.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.R;

public final class RoomAdapter extends RecyclerView.Adapter {

    public final List items;

    public final ResultCallback2 onItemClick;

    public final ResultCallback2 onActionClick;

    public RoomAdapter(ArrayList items, ResultCallback2 onItemClick, ResultCallback2 onActionClick) {
        super();
        items.getClass();
        this.items = items;
        this.onItemClick = onItemClick;
        this.onActionClick = onActionClick;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Rows are recycled, so every optional view is set to VISIBLE or GONE on each bind.
        // Dropping either branch would leave the previous room's state showing.
        RoomViewHolder holderx = (RoomViewHolder) holder;
        holderx.getClass();
        TextView statusView = holderx.statusView;
        TextView dateView = holderx.dateView;
        MaterialButton actionButton = holderx.actionButton;
        RoomItem room = (RoomItem) this.items.get(pos);
        holderx.titleView.setText(room.title);
        holderx.subtitleView.setText(room.subtitle);
        String category = room.category;
        TextView categoryView = holderx.countView;
        List categories;
        if (!StringChecks.isBlank(category)) {
            categories = CategoryLabels.categories;
            Context context = holderx.itemView.getContext();
            context.getClass();
            categoryView.setText(CategoryLabels.categoryLabel(context, category));
            categoryView.setVisibility(View.VISIBLE);
        } else {
            categoryView.setVisibility(View.GONE);
        }

        String status = room.status;
        if (!StringChecks.isBlank(status)) {
            statusView.setText(status);
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }

        int badgeCount = room.badgeCount;
        String suffix;
        // A badge count of zero or less adds nothing. A positive count adds a space followed by a
        // formatted resource string that carries the count.
        if (badgeCount > 0) {
            suffix = " ".concat(
                    holderx.itemView.getContext().getString(2131957035, Integer.valueOf(badgeCount)));
        } else {
            suffix = "";
        }

        dateView.setText(ObjectHelper.join("👥 ", room.memberCount, "/", room.maxMembers, suffix));
        boolean invited = room.invited;
        boolean joined = room.joined;
        // Only a pending invite, meaning invited but not yet joined, prefixes the already-built
        // date line with the mail emoji and an invite string, separated by a middle dot.
        if (invited && !joined) {
            dateView.setText("📩 " + holderx.itemView.getContext().getString(2131961159) + " · " + dateView.getText());
        }

        try {
            // parseColor throws on a missing or malformed value, and the tint is then cleared so
            // the recycled view drops the earlier room's colour. Example: #FF7043 becomes 0x33FF7043.
            int color = Color.parseColor(room.color);
            // Same hue at 20% alpha.
            holderx.tintView.setBackgroundColor(color & 0xFFFFFF | 0x33000000);
        } catch (Throwable ignored) {
            holderx.tintView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Joined wins over invited, so a room with both flags gets kind 0. Kind 1 goes to rooms
        // that are only invited, and kind 2 to rooms with neither flag.
        if (joined) {
            actionButton.setText(holderx.itemView.getContext().getString(2131957034));
            actionButton.setOnClickListener(new MemberActionClickListener(this, room, 0));
        } else if (invited) {
            actionButton.setText(holderx.itemView.getContext().getString(2131961157));
            actionButton.setOnClickListener(new MemberActionClickListener(this, room, 1));
        } else {
            actionButton.setText(holderx.itemView.getContext().getString(2131957033));
            actionButton.setOnClickListener(new MemberActionClickListener(this, room, 2));
        }

        // The card listener uses the two-argument constructor, which is separate from the three
        // action kinds.
        holderx.card.setOnClickListener(new MemberActionClickListener(room, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = DrawableFactory.inflater(parent).inflate(R.layout.item_room, parent, false);
        return new RoomViewHolder(Objects.requireNonNull(view));
    }
}
