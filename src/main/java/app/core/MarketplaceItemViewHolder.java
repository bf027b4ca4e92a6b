/*
 * RecyclerView holder for one marketplace listing row: it resolves the card, two images and seven
 * text views once when the row is created, so binding a listing later only sets their content.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class MarketplaceItemViewHolder extends RecyclerView.ViewHolder {
   public final MaterialCardView cardView;
   public final TextView categoryView;
   public final TextView countView;
   public final TextView dateView;
   public final ShapeableImageView imageView;
   public final TextView locationView;
   public final TextView priceView;
   public final TextView statusView;
   public final ShapeableImageView thumbnailView;
   public final TextView titleView;

   /**
    * Each lookup is cast to the type its field declares; a different view type under an id makes
    * the constructor throw ClassCastException, and an id absent from the row leaves its field
    * null.
    */
   public MarketplaceItemViewHolder(View itemView) {
      super(itemView);
      View view = itemView.findViewById(2131365831);
      this.cardView = (MaterialCardView)view;
      view = itemView.findViewById(2131365829);
      this.imageView = (ShapeableImageView)view;
      view = itemView.findViewById(2131365828);
      this.titleView = (TextView)view;
      view = itemView.findViewById(2131365836);
      this.priceView = (TextView)view;
      view = itemView.findViewById(2131365834);
      this.thumbnailView = (ShapeableImageView)view;
      view = itemView.findViewById(2131365837);
      this.locationView = (TextView)view;
      view = itemView.findViewById(2131365838);
      this.categoryView = (TextView)view;
      view = itemView.findViewById(2131365835);
      this.dateView = (TextView)view;
      view = itemView.findViewById(2131365832);
      this.statusView = (TextView)view;
      view = itemView.findViewById(2131365833);
      this.countView = (TextView)view;
   }
}
