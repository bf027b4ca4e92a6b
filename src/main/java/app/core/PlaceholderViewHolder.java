/*
 * A RecyclerView view holder that only wraps the given view, with no fields or binding of its own.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View view) {
        super(view);
    }
}
