package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import me.velrator.friendstime.R;

/** One gift of the gift picker (layout item_gift): its emoji, name and price in coins. */
public final class GiftViewHolder extends RecyclerView.ViewHolder {
    public final TextView emojiView;
    public final TextView nameView;
    public final TextView costView;

    public GiftViewHolder(View view) {
        super(view);
        emojiView = (TextView) Objects.requireNonNull(view.findViewById(R.id.gift_emoji));
        nameView = (TextView) Objects.requireNonNull(view.findViewById(R.id.gift_name));
        costView = (TextView) Objects.requireNonNull(view.findViewById(R.id.gift_cost));
    }
}
