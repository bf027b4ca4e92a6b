package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * One friend card of the feed's carousel (layout item_feed_friend_card), bound by FriendCardAdapter:
 * picture, first name, mutual friends and the add button. A missing id fails when the holder is made.
 */
public final class ListingViewHolder3 extends RecyclerView.ViewHolder {
    public final View card;
    public final ShapeableImageView image;
    public final TextView titleView;
    public final TextView priceView;
    public final MaterialButton actionButton;

    public ListingViewHolder3(View view) {
        super(view);
        card = Objects.requireNonNull(view.findViewById(R.id.feed_friend_card));
        image = (ShapeableImageView) Objects.requireNonNull(view.findViewById(R.id.feed_friend_avatar));
        titleView = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_friend_name));
        priceView = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_friend_meta));
        actionButton = (MaterialButton) Objects.requireNonNull(view.findViewById(R.id.feed_friend_add));
    }
}
