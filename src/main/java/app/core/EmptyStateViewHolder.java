/*
 * RecyclerView view holder whose item view is an FtuiEmptyState, kept in a field so binding code
 * can reach it without casting.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.ftui.FtuiEmptyState;

public final class EmptyStateViewHolder extends RecyclerView.ViewHolder {
    public final FtuiEmptyState emptyState;

    public EmptyStateViewHolder(FtuiEmptyState ftuiEmptyState) {
        super(ftuiEmptyState);
        this.emptyState = ftuiEmptyState;
    }
}
