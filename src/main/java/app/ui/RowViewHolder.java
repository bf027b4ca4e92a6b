/*
 * Caches the five views of a list row, found once by id in the constructor: title, date, size and
 * count texts plus a divider.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleText;

    public final View divider;

    public final TextView dateText;

    public final TextView sizeText;

    public final TextView countText;

    public RowViewHolder(View itemView) {
        super(itemView);
        View viewFindViewById = itemView.findViewById(2131365734);
        this.titleText = (TextView) viewFindViewById;
        View viewFindViewById2 = itemView.findViewById(2131365733);
        // The divider is kept as a plain View, so any view type works for that id; the other four
        // are cast to TextView and throw ClassCastException if the layout uses another type.
        this.divider = viewFindViewById2;
        View viewFindViewById3 = itemView.findViewById(2131365728);
        this.dateText = (TextView) viewFindViewById3;
        View viewFindViewById4 = itemView.findViewById(2131365731);
        this.sizeText = (TextView) viewFindViewById4;
        View viewFindViewById5 = itemView.findViewById(2131365730);
        this.countText = (TextView) viewFindViewById5;
    }
}
