/*
 * A RecyclerView view holder that only wraps the given item view.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder26 extends RecyclerView.ViewHolder {
    public ItemViewHolder26(View view) {
        super(view);
    }
}
