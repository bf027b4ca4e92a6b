/*
 * Lists saved searches in a RecyclerView, one row each, with the query as its title. Tapping a row
 * restores that search's tab, period and sort chips and its query into the owning SearchFragment,
 * then runs the search. The remove button hands the row to ClickDispatcher5 with kind 27.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

import me.velrator.friendstime.R;

/**
 * The saved searches of the search screen: one row a saved search (query, tab, sort and period).
 * A tap runs the saved search again with its tab and filters; the remove button deletes it
 * (ClickDispatcher5 kind 27).
 */
public final class HashtagAdapter2 extends RecyclerView.Adapter<EntryViewHolder> {
    public final SearchFragment fragment;
    /**
     * Raw list; each element is cast to Hashtag when its row is bound, so an element of any other
     * type fails there with ClassCastException.
     */
    public final ArrayList items;

    public HashtagAdapter2(SearchFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new EntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EntryViewHolder holder, int position) {
        Hashtag saved = (Hashtag) items.get(position);
        holder.titleView.setText(saved.query);
        // The lambda captures this row's Hashtag, so rebinding the holder replaces the listener
        // with one for the new item.
        holder.itemView.setOnClickListener(v -> apply(saved));
        holder.removeButton.setOnClickListener(new ClickDispatcher5(holder, fragment, this, 27));
    }

    /**
     * Restores the saved query, tab and filters. The chip listeners are told (applyingState) not
     * to search on their own, so the search runs once, at the end.
     */
    public void apply(Hashtag saved) {
        SearchFragment fragment = this.fragment;
        // If the fragment is detached or its input does not exist yet, the tap does nothing.
        if (!fragment.isAdded() || fragment.input == null) {
            return;
        }
        fragment.applyingState = true;
        try {
            // An unknown tab gives -1, which keeps the current tab and searchType; the final
            // search then uses them.
            int tabIndex = fragment.tabTypes.indexOf(saved.tab);
            if (tabIndex >= 0) {
                fragment.searchType = saved.tab;
                fragment.showTab(tabIndex);
            }
            View root = fragment.getView();
            if (root != null) {
                checkChip(root.findViewById(R.id.chipGroupPeriod), saved.period,
                        new int[]{R.id.chipPeriodAll, R.id.chipPeriodDay, R.id.chipPeriodWeek, R.id.chipPeriodMonth, R.id.chipPeriodYear},
                        new String[]{"", "day", "week", "month", "year"});
                checkChip(root.findViewById(R.id.chipGroupSort), saved.sort,
                        new int[]{R.id.chipSortRelevance, R.id.chipSortDate},
                        new String[]{"", "date"});
            }
            // The filters are stored even when no chip matched the saved value, so the search
            // still uses them.
            fragment.sinceFilter = saved.period;
            fragment.sortFilter = saved.sort;
            fragment.input.setText(saved.query);
            fragment.input.setSelection(saved.query.length());
        } finally {
            // Reset in finally so an exception cannot leave the chip listeners muted.
            fragment.applyingState = false;
        }
        fragment.addHistory(saved.query);
        fragment.hideKeyboard();
        fragment.runSearch(saved.query, fragment.searchType);
    }

    private static void checkChip(View group, String value, int[] chipIds, String[] values) {
        if (!(group instanceof ChipGroup)) {
            return;
        }
        // values and chipIds are parallel arrays. A value with no match, or a null value, checks
        // no chip; "week" checks the fourth chip of the period group.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                ((ChipGroup) group).check(chipIds[i]);
                return;
            }
        }
    }
}
