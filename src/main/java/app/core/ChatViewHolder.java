/*
 * RecyclerView holder whose item view is the ListingRowView it also keeps in binding.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatViewHolder extends RecyclerView.ViewHolder {
    public final ListingRowView binding;

    public ChatViewHolder(ListingRowView listingRowView) {
        super(listingRowView);
        this.binding = listingRowView;
    }
}
