package app.core;

import androidx.appcompat.widget.SearchView;

/**
 * Listener for search queries.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SettingsFragment presenter;
    public final SearchView searchView;
    public SearchQueryListener(SettingsFragment settingsFragment, SearchView searchView) {
        this.presenter = settingsFragment;
        this.searchView = searchView;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Preview: filter live on each keystroke.
        presenter.filterSettings(newText);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Explicit submit: filter and dismiss the IME.
        presenter.filterSettings(query);
        searchView.clearFocus();
        // Returning true marks the submit as handled, so SearchView skips its default action.
        return true;
    }
}
