/*
 * Holds the title, price and detail TextViews of one listing row, looked up by id once when the
 * holder is created so binding code can reuse them.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

public final class MarketplaceViewHolder extends RecyclerView.ViewHolder {
  public final TextView titleView;
  public final TextView priceView;
  public final TextView detailView;

  public MarketplaceViewHolder(View view) {
    super(view);
    // findViewById returns null when the id is absent, so a layout without these views leaves the
    // fields null.
    View titleCandidate = view.findViewById(R.id.listing_item_title);
    this.titleView = (TextView) titleCandidate;
    View priceCandidate = view.findViewById(R.id.listing_item_price);
    this.priceView = (TextView) priceCandidate;
    View detailCandidate = view.findViewById(R.id.listing_item_detail);
    this.detailView = (TextView) detailCandidate;
  }
}
