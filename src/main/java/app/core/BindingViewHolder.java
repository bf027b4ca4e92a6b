/*
 * RecyclerView holder whose item view is a ListingRowView, kept typed in binding for the adapter.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final ListingRowView binding;

    public BindingViewHolder(ListingRowView me) {
        super(me);
        this.binding = me;
    }
}
