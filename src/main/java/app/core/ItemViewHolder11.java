/*
 * Wraps a RecyclerView item view without adding fields or behaviour.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder11 extends RecyclerView.ViewHolder {
    public ItemViewHolder11(View view) {
        super(view);
    }
}
