/*
 * Builds each vault row in code as a vertical pair of title and caption. Counts and binds rows
 * straight from the activity's items list, so whoever changes that list must call
 * notifyDataSetChanged afterwards. A JSONObject item is a file row that can be tapped, while any
 * other item is shown as plain text only. The size caption stays hidden until the entry's
 * decrypted metadata shows up in entryCache, which a later rebind then picks up.
 */
package app.core;

import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

import me.velrator.friendstime.R;
import me.velrator.friendstime.VaultActivity;

import org.json.JSONObject;

/**
 * The rows of the vault: one per item of VaultActivity.items (the server's JSON entries), showing
 * the item's label (VaultActivity.describeItem) and, once its metadata is decrypted, the size. A
 * tap offers open, link, share and delete; the choice goes to ActionDispatcher kind 9.
 */
public final class VaultAdapter extends RecyclerView.Adapter<VaultAdapter.Holder> {
    public final VaultActivity activity;

    public VaultAdapter(VaultActivity activity) {
        this.activity = activity;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        Holder(LinearLayout row, TextView title, TextView subtitle) {
            super(row);
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the activity's list directly, so the adapter keeps no copy that could fall out of
        // step.
        return activity.items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        // Converts 16dp to pixels: at density 2.0 the sides get 32px and the top and bottom get
        // 16px.
        int pad = (int) (16 * density);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        // Uses RecyclerView layout params so the row fills the list's width and is only as tall as
        // its two lines.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        TextViewCompat.setTextAppearance(title, R.style.TextAppearance_Ftui_Body);
        TextView subtitle = new TextView(parent.getContext());
        TextViewCompat.setTextAppearance(subtitle, R.style.TextAppearance_Ftui_Caption);
        row.addView(title);
        row.addView(subtitle);
        return new Holder(row, title, subtitle);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = activity.items.get(position);
        // Header rows are plain strings. The click listener is cleared because a recycled holder
        // may still carry the listener of a file row.
        if (!(item instanceof JSONObject)) {
            holder.title.setText(String.valueOf(item));
            holder.subtitle.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        JSONObject json = (JSONObject) item;
        holder.title.setText(activity.describeItem(json));
        FileMeta meta = activity.entryCache.get(VaultCrypto.optStringOrEmpty(json, "uuid"));
        // Without cached metadata the caption is hidden rather than left blank, so it takes no
        // space.
        if (meta != null) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(Formatter.formatShortFileSize(activity, meta.size));
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }
        // The lambda captures this row's JSON, so each bind replaces the listener with one for the
        // row's current item.
        holder.itemView.setOnClickListener(v -> showOptions(json));
    }

    /** The item's actions; their keys are what ActionDispatcher kind 9 switches on. */
    private void showOptions(JSONObject json) {
        // Keys and labels are filled in the same order. The dialog reports only the clicked index,
        // so the two lists must stay aligned.
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        keys.add("open");
        labels.add(activity.getString(R.string.vault_action_open));
        keys.add("link");
        labels.add(activity.getString(R.string.vault_action_link));
        keys.add("share");
        labels.add(activity.getString(R.string.vault_action_share));
        keys.add("delete");
        labels.add(activity.getString(R.string.general_delete_action));
        ActionDispatcher dispatcher = new ActionDispatcher(json, activity, keys, 9);
        new MaterialAlertDialogBuilder(activity)
                .setTitle(activity.describeItem(json))
                .setItems(labels.toArray(new String[0]), (dialog, which) -> dispatcher.invoke(which))
                .show();
    }
}
