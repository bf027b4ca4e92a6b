/*
 * RecyclerView holder that wraps an item view, with no fields or binding of its own.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder4 extends RecyclerView.ViewHolder {
    public ItemViewHolder4(View view) {
        super(view);
    }
}
