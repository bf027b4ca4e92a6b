/*
 * Clears focus from the hub's search field and hides the keyboard as soon as the user starts
 * dragging the list; other scroll states do nothing.
 */
package app.ui;

import android.view.View;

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
        // Throws NullPointerException on a null view before anything else runs.
        recyclerView.getClass();
        // Dragging the list drops the focus from the search field
        if (i == 1) {
            FeatureHubActivity activity = this.activity;
            View view = activity.searchField;
            if (view == null) {
                Checks.throwUninitializedPropertyAccessException("search");
                throw null;
            }
            // Only a focused field is touched. A field that was never set throws an error naming
            // search.
            if (view.hasFocus()) {
                FtuiSearchField field = activity.searchField;
                if (field != null) {
                    field.editText.clearFocus();
                    field.hideKeyboard();
                    return;
                }
                Checks.throwUninitializedPropertyAccessException("search");
                throw null;
            }
        }
    }
}
