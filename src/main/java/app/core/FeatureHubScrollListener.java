/*
 * Clears the search field's focus and hides the keyboard as soon as the user starts dragging the
 * hub's list, so typing does not linger while scrolling.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.FeatureHubActivity;
import me.velrator.ftui.FtuiSearchField;

public final class FeatureHubScrollListener extends RecyclerView.OnScrollListener {
    public final FeatureHubActivity activity;

    public FeatureHubScrollListener(FeatureHubActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // State 1 is RecyclerView's dragging state; settling and idle changes, or an unfocused
        // field, leave everything alone.
        if (i == 1 && this.activity.searchField.hasFocus()) {
            FtuiSearchField searchField = this.activity.searchField;
            searchField.editText.clearFocus();
            searchField.hideKeyboard();
        }
    }
}
