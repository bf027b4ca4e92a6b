/*
 * Keeps the FrameLayout a RecyclerView row is built on as a typed field, so binding code can reach
 * it directly.
 */
package app.ui;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public final FrameLayout container;

    public FrameViewHolder(FrameLayout frameLayout) {
        super(frameLayout);
        this.container = frameLayout;
    }
}
