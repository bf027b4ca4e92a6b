package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

/**
 * Row of the marketplace list (item_marketplace_listing): image, price, title, category/condition
 * line, details line, the favourite button (secondary) and the open button (primary). Bound by
 * {@link MarketListingAdapter}.
 */
public final class MarketListingViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView avatarView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView countView;
    public final View secondaryButton;
    public final View primaryButton;

    public MarketListingViewHolder(View view) {
        super(view);
        this.avatarView = view.findViewById(R.id.feed_listing_image);
        this.titleView = view.findViewById(R.id.feed_listing_price);
        this.subtitleView = view.findViewById(R.id.feed_listing_title);
        this.timeView = view.findViewById(R.id.feed_listing_seller_meta);
        this.countView = view.findViewById(R.id.feed_listing_description);
        this.secondaryButton = view.findViewById(R.id.btn_favorite);
        this.primaryButton = view.findViewById(R.id.btn_contact);
    }
}
