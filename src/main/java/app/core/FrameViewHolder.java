/*
 * RecyclerView holder whose item view is a FrameLayout, kept in frame for typed access.
 */
package app.core;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public final FrameLayout frame;

    public FrameViewHolder(FrameLayout frame) {
        super(frame);
        this.frame = frame;
    }
}
