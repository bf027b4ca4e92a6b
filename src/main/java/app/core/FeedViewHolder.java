/*
 * Wraps a feed row's root view so a RecyclerView adapter can recycle it, holding no other state.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FeedViewHolder extends RecyclerView.ViewHolder {
    public FeedViewHolder(View itemView) {
        super(itemView);
    }
}
