/*
 * RecyclerView view holder whose item view is a FrameLayout, also kept in the typed container
 * field for binding code.
 */
package app.core;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder2 extends RecyclerView.ViewHolder {
    public final FrameLayout container;

    public FrameViewHolder2(final FrameLayout container) {
        super(container);
        this.container = container;
    }
}
