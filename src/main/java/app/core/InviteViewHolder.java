/*
 * Plain RecyclerView view holder that only wraps the given item view.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class InviteViewHolder extends RecyclerView.ViewHolder {
    public InviteViewHolder(View view) {
        super(view);
    }
}
