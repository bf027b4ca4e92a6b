/*
 * Row holder that finds the title text and the remove button in the item view once, at
 * construction, so binding code can use the fields directly.
 */
package app.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EntryViewHolder extends RecyclerView.ViewHolder {
    public final ImageButton removeButton;
    public final TextView titleView;

    public EntryViewHolder(View view) {
        super(view);
        // getClass() throws NullPointerException if the id is not in the inflated layout, so the
        // failure happens here rather than at a later use.
        View view2 = view.findViewById(2131363293);
        view2.getClass();
        this.titleView = (TextView) view2;
        View view3 = view.findViewById(2131363290);
        view3.getClass();
        this.removeButton = (ImageButton) view3;
    }
}
