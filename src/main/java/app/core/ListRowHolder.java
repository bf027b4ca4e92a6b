/*
 * View holder whose item view is a FtuiListRow. That view is also kept as a typed field, so
 * binding code needs no cast.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.ftui.FtuiListRow;

public final class ListRowHolder extends RecyclerView.ViewHolder {
    public final FtuiListRow row;

    public ListRowHolder(FtuiListRow ftuiListRow) {
        super(ftuiListRow);
        this.row = ftuiListRow;
    }
}
