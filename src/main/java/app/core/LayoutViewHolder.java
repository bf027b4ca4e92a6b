/*
 * RecyclerView view holder that keeps its LinearLayout item view in container so binding code can
 * reach it without a cast.
 */
package app.core;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;

    public LayoutViewHolder(LinearLayout linearLayout) {
        super(linearLayout);
        this.container = linearLayout;
    }
}
