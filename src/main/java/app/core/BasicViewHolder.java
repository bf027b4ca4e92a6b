/*
 * RecyclerView holder that only wraps the item view and caches no child views.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BasicViewHolder extends RecyclerView.ViewHolder {

    public BasicViewHolder(View itemView) {
        super(itemView);
    }

}
