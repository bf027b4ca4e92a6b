/*
 * RecyclerView view holder for a card row. It looks up the row's nine child views once, in its
 * constructor, and keeps them in final fields so binding code can fill them without searching
 * again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class ListingViewHolder5 extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatarImage;
    public final TextView countText;
    public final MaterialCardView cardView;
    public final TextView dateText;
    public final TextView priceText;
    public final TextView statusText;
    public final TextView subtitleText;
    public final ShapeableImageView thumbnailImage;
    public final TextView titleText;

    /**
     * The passed view must be the inflated item layout that contains all nine ids.
     */
    public ListingViewHolder5(View view) {
        super(view);
        // Each lookup is null-checked with getClass() before its cast. A layout missing any of
        // these ids fails here with NullPointerException rather than later during binding, and a
        // view of the wrong type fails with ClassCastException.
        View findViewById = view.findViewById(R.id.cardView);
        findViewById.getClass();
        this.cardView = (MaterialCardView) findViewById;
        View findViewById2 = view.findViewById(R.id.imgAvatar);
        findViewById2.getClass();
        // Avatar and preview are ShapeableImageView; every other field except the card is a
        // TextView.
        this.avatarImage = (ShapeableImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvTitle);
        findViewById3.getClass();
        this.titleText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tvSubtitle);
        findViewById4.getClass();
        this.subtitleText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.imgPreview);
        findViewById5.getClass();
        this.thumbnailImage = (ShapeableImageView) findViewById5;
        View findViewById6 = view.findViewById(R.id.tvPrice);
        findViewById6.getClass();
        this.priceText = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.tvStatus);
        findViewById7.getClass();
        this.statusText = (TextView) findViewById7;
        View findViewById8 = view.findViewById(R.id.tvDate);
        findViewById8.getClass();
        this.dateText = (TextView) findViewById8;
        View findViewById9 = view.findViewById(R.id.tvCount);
        findViewById9.getClass();
        this.countText = (TextView) findViewById9;
    }
}
