package app.core;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.imageview.ShapeableImageView;
import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * A marketplace listing card in the feed: seller, picture, title, price, place and text.
 * Views come from layout item_feed_marketplace_card; a missing id fails when the holder is created.
 */
public final class FeedMarketplaceViewHolder extends RecyclerView.ViewHolder {
    /** The whole card; a tap opens the item. */
    public final View root;
    public final ShapeableImageView avatar;
    public final TextView sellerName;
    public final TextView sellerMeta;
    public final ShapeableImageView image;
    public final TextView title;
    public final TextView price;
    public final TextView location;
    public final TextView description;

    public FeedMarketplaceViewHolder(View view) {
        super(view);
        avatar = (ShapeableImageView) Objects.requireNonNull(view.findViewById(R.id.feed_listing_avatar));
        sellerName = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_listing_seller_name));
        sellerMeta = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_listing_seller_meta));
        image = (ShapeableImageView) Objects.requireNonNull(view.findViewById(R.id.feed_listing_image));
        title = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_listing_title));
        price = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_listing_price));
        location = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_listing_location));
        description = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_listing_description));
        root = view;
    }
}
