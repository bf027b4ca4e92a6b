/*
 * RecyclerView view holder whose item view is a ListingRowView, kept typed as binding.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder33 extends RecyclerView.ViewHolder {
    public final ListingRowView binding;

    public ItemViewHolder33(ListingRowView listingRowView) {
        super(listingRowView);
        this.binding = listingRowView;
    }
}
