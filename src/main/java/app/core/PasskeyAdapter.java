/*
 * Shows passkeys in a RecyclerView, one row each. onCreateViewHolder inflates the row layout, adds
 * a title and a subtitle view in code, and wraps all three in a Holder. onBindViewHolder fills
 * those views from the PasskeyData at the given position and ties the row tap to onClick.
 * getItemCount reports the list size.
 */
package app.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.velrator.friendstime.R;

/**
 * Rows of the passkey manager: the device name, then when the passkey was created and last used.
 * Tapping a row hands its PasskeyData to {@code onClick}.
 */
public final class PasskeyAdapter extends RecyclerView.Adapter<PasskeyAdapter.Holder> {
    /**
     * Raw list: onBindViewHolder casts each element to PasskeyData, so any other element type
     * throws ClassCastException when its row is bound.
     */
    public final List items;
    public final ValueTransform onClick;

    public PasskeyAdapter(List items, ValueTransform onClick) {
        this.items = items;
        this.onClick = onClick;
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
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_passkey_row, parent, false);
        // The padding is 16 dp in pixels: at density 2.0 it is 32 px left and right and 16 px top
        // and bottom.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        TextView subtitle = new TextView(context);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        // Both views are appended after any children the inflated layout already holds.
        row.addView(title);
        row.addView(subtitle);
        return new Holder(row, title, subtitle);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PasskeyData item = (PasskeyData) this.items.get(position);
        Context context = holder.itemView.getContext();
        holder.title.setText(item.name);
        String details = context.getString(R.string.passkey_created_at, item.createdAt);
        // The created-at line is always shown; the last-used line is skipped when the value is
        // null, empty or the text "null".
        if (item.lastUsedAt != null && !item.lastUsedAt.isEmpty() && !"null".equals(item.lastUsedAt)) {
            details = details + "\n" + context.getString(R.string.passkey_last_used, item.lastUsedAt);
        }
        holder.subtitle.setText(details);
        // The listener captures the item bound now, and a rebind to another position replaces it.
        holder.itemView.setOnClickListener(v -> this.onClick.invoke(item));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
