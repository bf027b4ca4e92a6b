/*
 * RecyclerView holder that finds a listing row's card, title, subtitle, time, price, image, status
 * and action button once, when the holder is built. Binding code can then reach these views
 * through the fields without searching the row again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ListingViewHolder2 extends RecyclerView.ViewHolder {
    public final MaterialButton actionButton;
    public final MaterialCardView cardView;
    public final ShapeableImageView imageView;
    public final TextView priceView;
    public final TextView statusView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView titleView;

    public ListingViewHolder2(View view) {
        super(view);
        // Each lookup is followed by getClass(), which throws NullPointerException when the id is
        // not in the inflated row. A layout missing any of the eight views therefore fails here,
        // not later during binding.
        View viewFindViewById = view.findViewById(2131362611);
        viewFindViewById.getClass();
        // Each cast throws ClassCastException if the view under that id has a different type.
        this.cardView = (MaterialCardView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131362612);
        viewFindViewById2.getClass();
        this.titleView = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(2131362618);
        viewFindViewById3.getClass();
        this.subtitleView = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(2131362613);
        viewFindViewById4.getClass();
        this.timeView = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(2131362616);
        viewFindViewById5.getClass();
        this.priceView = (TextView) viewFindViewById5;
        View viewFindViewById6 = view.findViewById(2131362614);
        viewFindViewById6.getClass();
        this.imageView = (ShapeableImageView) viewFindViewById6;
        View viewFindViewById7 = view.findViewById(2131362615);
        viewFindViewById7.getClass();
        this.statusView = (TextView) viewFindViewById7;
        View viewFindViewById8 = view.findViewById(2131362617);
        viewFindViewById8.getClass();
        // All eight fields are final and set only here, so a holder stays tied to the views of the
        // row it was created with.
        this.actionButton = (MaterialButton) viewFindViewById8;
    }
}
