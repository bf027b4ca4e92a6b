/*
 * A row holder whose whole item view is a LinearLayout, kept in root so callers don't need to
 * cast.
 */
package app.core;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder4 extends RecyclerView.ViewHolder {

    public final LinearLayout root;

    public RowViewHolder4(LinearLayout linearLayout) {
        super(linearLayout);
        this.root = linearLayout;
    }
}
