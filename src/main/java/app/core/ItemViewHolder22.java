/*
 * Bare RecyclerView view holder that only hands its item view to the base class.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder22 extends RecyclerView.ViewHolder {
    public ItemViewHolder22(View view) {
        super(view);
    }
}
