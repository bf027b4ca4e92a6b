package app.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The wiki article list: SectionHeader rows (title and count) and ItemData rows (title, then
 * category and last update). Tapping an article hands its ItemData to {@code onItem}
 * (ClickDispatcher2 28).
 */
public final class ItemHandler extends RecyclerView.Adapter<ItemHandler.Holder> {
    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;

    public final List items;
    public final ValueTransform onItem;

    public ItemHandler(List items, ValueTransform onItem) {
        this.items = items;
        this.onItem = onItem;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        public Holder(View itemView, TextView title, TextView subtitle) {
            super(itemView);
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position) instanceof SectionHeader ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, viewType == TYPE_HEADER ? pad : pad / 2, pad, pad / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewType == TYPE_HEADER ? 14f : 16f);
        row.addView(title);
        TextView subtitle = null;
        if (viewType == TYPE_ITEM) {
            subtitle = new TextView(context);
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            row.addView(subtitle);
        }
        return new Holder(row, title, subtitle);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object entry = this.items.get(position);
        if (entry instanceof SectionHeader) {
            SectionHeader header = (SectionHeader) entry;
            holder.title.setText(header.title + " (" + header.count + ")");
            holder.itemView.setOnClickListener(null);
            return;
        }
        ItemData item = (ItemData) entry;
        holder.title.setText(item.title);
        String updated = item.updatedAt == null || item.updatedAt.isEmpty() ? "" : " \u00B7 " + item.updatedAt;
        holder.subtitle.setText(item.category + updated);
        holder.itemView.setOnClickListener(new ClickDispatcher2(this, item, 28));
    }
}
