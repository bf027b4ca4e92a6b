/*
 * Links the marketplace list's search view to its query. Submitting stores the trimmed text and
 * reloads the list. Clearing the field resets a non-empty query and reloads.
 */
package app.core;

import androidx.appcompat.widget.SearchView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MarketplaceListActivity;

public final class MarketplaceQueryListener implements SearchView.OnQueryTextListener {

    public final MarketplaceListActivity activity;

    /** Absenden uebernimmt die getrimmte Eingabe als Suche und laedt neu. */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        MarketplaceListActivity instance = activity;
        String trimmed = "";
        // A null query keeps the empty string as the search.
        if (query != null && (trimmed = StringsKt.trim(query).toString()) == null) trimmed = "";
        instance.query = trimmed;
        instance.reload();
        return true;
    }

    /** Query geleert → Liste ohne Suche neu laden. */
    @Override
    public final boolean onQueryTextChange(String query) {
        if (query == null || StringUtils.isBlank(query)) {
            MarketplaceListActivity instance = activity;
            // Reloads only when a query was set, so repeated blank edits trigger no reloads;
            // returning false keeps the search view's default handling.
            if (instance.query.length() > 0) {
                instance.query = "";
                instance.reload();
            }
        }
        return false;
    }

    public MarketplaceQueryListener(MarketplaceListActivity activity) {
        this.activity = activity;
    }
}
