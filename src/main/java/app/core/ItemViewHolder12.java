/*
 * Holds a ListingRowView as the RecyclerView item view and as a typed field for binding.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder12 extends RecyclerView.ViewHolder {
    public final ListingRowView rowView;

    public ItemViewHolder12(ListingRowView listingRowView) {
        super(listingRowView);
        this.rowView = listingRowView;
    }
}
