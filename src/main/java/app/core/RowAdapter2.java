/*
 * RecyclerView adapter that shows each NominatimItem as a list row with a fixed icon, info tone, a
 * title and a subtitle when one is present. Each row click goes to a DispatchClickListener that
 * holds the adapter and the item.
 */
package app.core;

import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.velrator.ftui.FtuiListRow;

/**
 * Listet Einträge als FtuiListRow mit Titel und optionalem Untertitel.
 */
public final class RowAdapter2 extends RecyclerView.Adapter {

    public final List items;
    public final ResultHandler listener;

    public RowAdapter2(ArrayList items, ResultHandler listener) {
        items.getClass();
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListRowViewHolder holder2 = (ListRowViewHolder) holder;
        holder2.getClass();
        // Items are cast to NominatimItem, so the list must hold only that type.
        NominatimItem item = (NominatimItem) this.items.get(position);
        FtuiListRow row = holder2.row;
        row.setTitle(item.title);
        String subtitle = item.subtitle;
        // A blank subtitle is passed as null instead of as the blank text.
        row.setSubtitle(StringUtils.isBlank(subtitle) ? null : subtitle);
        row.setOnClickListener(new DispatchClickListener(this, item, 15));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        FtuiListRow row = new FtuiListRow(Objects.requireNonNull(parent.getContext()));
        // Rows fill the parent's width (-1) and wrap their height (-2).
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // Icon and tone are set once per created row, because binding changes only the texts and
        // the click listener.
        row.setIcon(ContextCompat.getDrawable(parent.getContext(), 2131231107));
        row.setTone(Severity.INFO);
        return new ListRowViewHolder(row);
    }
}
