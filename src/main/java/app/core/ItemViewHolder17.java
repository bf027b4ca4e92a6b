/*
 * Bare RecyclerView view holder that only hands its item view to the base class.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder17 extends RecyclerView.ViewHolder {
    public ItemViewHolder17(View view) {
        super(view);
    }
}
