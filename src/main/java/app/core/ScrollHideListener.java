package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hides ExpandableViewHelper's view while the list scrolls down and shows it again when it
 * scrolls back up: the scrolled distance is summed in scrollDelta, handleSize (32 dp) down hides,
 * handlePadding (12 dp) up shows, and reaching the top of the list always shows.
 */
public final class ScrollHideListener extends RecyclerView.OnScrollListener {
    public final ExpandableViewHelper helper;

    public ScrollHideListener(ExpandableViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ExpandableViewHelper helper = this.helper;
        if (!recyclerView.canScrollVertically(-1)) {
            helper.scrollDelta = 0;
            ExpandableViewHelper.setHidden(helper, false);
            return;
        }
        // A change of direction starts the sum again.
        if ((dy > 0 && helper.scrollDelta < 0) || (dy < 0 && helper.scrollDelta > 0)) {
            helper.scrollDelta = 0;
        }
        helper.scrollDelta += dy;
        if (helper.scrollDelta > helper.handleSize) {
            helper.scrollDelta = 0;
            ExpandableViewHelper.setHidden(helper, true);
        } else if (helper.scrollDelta < -helper.handlePadding) {
            helper.scrollDelta = 0;
            ExpandableViewHelper.setHidden(helper, false);
        }
    }
}
