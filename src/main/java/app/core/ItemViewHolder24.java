/*
 * Minimal RecyclerView view holder that only keeps the item view passed to it.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder24 extends RecyclerView.ViewHolder {
    public ItemViewHolder24(View view) {
        super(view);
    }
}
