/*
 * RecyclerView holder keeping the row as a typed FtuiListRow alongside itemView.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.ftui.FtuiListRow;

public final class ListRowViewHolder extends RecyclerView.ViewHolder {
    public final FtuiListRow row;

    public ListRowViewHolder(FtuiListRow row) {
        super(row);
        this.row = row;
    }
}
