/*
 * RecyclerView view holder that only wraps the given item view and adds no fields.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder6 extends RecyclerView.ViewHolder {

    public ItemViewHolder6(View itemView) {
        super(itemView);
    }
}
