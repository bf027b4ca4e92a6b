/*
 * RecyclerView holder that only wraps the given item view.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder2 extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder2(View view) {
        super(view);
    }
}
