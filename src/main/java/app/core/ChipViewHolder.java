/*
 * Plain RecyclerView holder that only wraps the given item view.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ChipViewHolder extends RecyclerView.ViewHolder {
    public ChipViewHolder(View itemView) {
        super(itemView);
    }
}
