/*
 * Caches the five child views of a listing card once, when the holder is created, so binding code
 * reads fields instead of searching the view tree on every bind.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ListingCardViewHolder extends RecyclerView.ViewHolder {

    public final MaterialCardView card;
    public final ShapeableImageView image;
    public final TextView titleView;
    public final TextView priceView;
    public final MaterialButton actionButton;

    public ListingCardViewHolder(View itemView) {
        super(itemView);
        // Each cast expects the view at that id to have the matching type, and a different widget
        // type throws ClassCastException when the holder is built.
        View viewById = itemView.findViewById(2131362959);
        this.card = (MaterialCardView) viewById;
        View viewById2 = itemView.findViewById(2131362957);
        this.image = (ShapeableImageView) viewById2;
        View viewById3 = itemView.findViewById(2131362961);
        this.titleView = (TextView) viewById3;
        View viewById4 = itemView.findViewById(2131362960);
        this.priceView = (TextView) viewById4;
        View viewById5 = itemView.findViewById(2131362956);
        this.actionButton = (MaterialButton) viewById5;
    }
}
