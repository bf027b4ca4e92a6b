package app.core;

import android.view.View;

/**
 * A tap on a search-history chip: its text becomes the query and is searched again in the
 * current tab, as a tap on the "did you mean" suggestion does.
 */
public final class HistoryChipClickListener implements View.OnClickListener {
    public final String entry;
    public final SearchFragment fragment;

    public HistoryChipClickListener(String entry, SearchFragment fragment) {
        this.entry = entry;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SearchFragment fragment = this.fragment;
        if (fragment.input == null) {
            return;
        }
        fragment.input.setText(entry);
        // Places the cursor after the query text.
        fragment.input.setSelection(entry.length());
        // Moves the entry to the front of the history.
        fragment.addHistory(entry);
        fragment.hideKeyboard();
        fragment.runSearch(entry, fragment.searchType);
    }
}
