/*
 * Finds the views of one room row once, when the holder is created, so binding reuses them. Each
 * lookup goes through Objects.requireNonNull, so a layout lacking any of these ids fails here with
 * a NullPointerException, and a view of another type than its cast fails with a
 * ClassCastException.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * Row of RoomAdapter (layout item_room): the card, its colour tint, title, subtitle, category
 * chip, status, member line and the join/open button.
 */
public final class RoomViewHolder extends RecyclerView.ViewHolder {
    public final View card;
    public final View tintView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView countView;
    public final TextView statusView;
    public final TextView dateView;
    public final MaterialButton actionButton;

    public RoomViewHolder(View view) {
        super(view);
        // card and tintView are kept as plain Views, so any view type with those ids fits.
        card = Objects.requireNonNull(view.findViewById(R.id.item_room_card));
        tintView = Objects.requireNonNull(view.findViewById(R.id.item_room_tint));
        titleView = Objects.requireNonNull((TextView) view.findViewById(R.id.item_room_title));
        subtitleView = Objects.requireNonNull((TextView) view.findViewById(R.id.item_room_subtitle));
        // Bound to item_room_category, the category chip, whatever the field name suggests; code
        // that fills the chip writes to this view.
        countView = Objects.requireNonNull((TextView) view.findViewById(R.id.item_room_category));
        statusView = Objects.requireNonNull((TextView) view.findViewById(R.id.item_room_status));
        dateView = Objects.requireNonNull((TextView) view.findViewById(R.id.item_room_date));
        actionButton = Objects.requireNonNull((MaterialButton) view.findViewById(R.id.item_room_action));
    }
}
