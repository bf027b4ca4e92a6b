/*
 * Wraps a LinearLayout row for a RecyclerView and fixes at creation whether that row is selected.
 */
package app.core;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FlaggedViewHolder extends RecyclerView.ViewHolder {
    public final boolean selected;

    public FlaggedViewHolder(LinearLayout linearLayout, boolean selected) {
        super(linearLayout);
        this.selected = selected;
    }
}
