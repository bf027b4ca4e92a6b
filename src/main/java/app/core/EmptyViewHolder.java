/*
 * Wraps a given view in a RecyclerView holder that adds no fields of its own.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
