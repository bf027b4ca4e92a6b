/*
 * View holder for a row with a title over a nested RecyclerView. Both views are looked up once
 * here, so binding does not search for them again.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

public final class NestedListHolder extends RecyclerView.ViewHolder {
    public LinearLayout rowLayout;
    public final RecyclerView recyclerView;
    public final TextView titleView;

    public NestedListHolder(View view) {
        super(view);
        // findViewById returns null when the layout lacks this id, and getClass then throws
        // NullPointerException during construction.
        View listView = view.findViewById(R.id.nested_rv);
        listView.getClass();
        this.recyclerView = (RecyclerView) listView;
        View labelView = view.findViewById(R.id.nested_title);
        labelView.getClass();
        this.titleView = (TextView) labelView;
    }
}
