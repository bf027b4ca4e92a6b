/*
 * Plain RecyclerView view holder that only wraps the given item view.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {

    public ItemViewHolder2(View v) { super(v); }
}
