package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * The trending hashtags of the search screen ("#tag" strings, filled by FragmentUpdateTask kind
 * 0) as chips. A tag with a growth value in the fragment's historyIndex shows it, e.g.
 * "#sommer  ↑12 %". A tap searches the tag like a history chip; trending chips have no remove
 * button.
 */
public final class TrendingAdapter extends RecyclerView.Adapter {
    public final SearchFragment fragment;
    public final List items;

    public TrendingAdapter(SearchFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActionViewHolder viewHolder = (ActionViewHolder) holder;
        String tag = (String) this.items.get(position);
        Object growth = fragment.historyIndex.get(tag);
        if (growth instanceof Integer && (Integer) growth != 0) {
            int pct = (Integer) growth;
            viewHolder.label.setText(tag + "  " + (pct > 0 ? "↑" : "↓") + Math.abs(pct) + " %");
        } else {
            viewHolder.label.setText(tag);
        }
        viewHolder.itemView.setOnClickListener(new HistoryChipClickListener(tag, fragment));
        viewHolder.actionButton.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = DrawableFactory.inflaterOf(parent).inflate(R.layout.item_search_history_chip, parent, false);
        return new ActionViewHolder(Objects.requireNonNull(view));
    }
}
