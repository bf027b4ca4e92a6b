/*
 * A RecyclerView view holder that only keeps the item view given to it.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder23 extends RecyclerView.ViewHolder {

    public ItemViewHolder23(View view) {
        super(view);
    }
}
