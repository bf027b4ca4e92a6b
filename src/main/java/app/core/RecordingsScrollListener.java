/*
 * Scroll listener that asks MyRecordingsActivity to fetch more replays as its list nears the end,
 * using the activity's loading and end-reached flags to avoid repeated requests.
 */
package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.MyRecordingsActivity;

public final class RecordingsScrollListener extends RecyclerView.OnScrollListener {

    public final MyRecordingsActivity activity;

    public RecordingsScrollListener(MyRecordingsActivity activity) {
        this.activity = activity;
    }

    // Requests the next page once the user scrolls down to within four items of the end.
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls count; a dy of 0 or less, including layout passes without
        // movement, is ignored.
        if (dy <= 0) {
            return;
        }
        MyRecordingsActivity screen = this.activity;
        // Nothing is requested while a fetch is running or after the last page.
        if (screen.getLoading()) {
            return;
        }
        if (screen.getEndReached()) {
            return;
        }
        LinearLayoutManager linearLayoutManager = null;
        // Any other layout manager never triggers paging.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        if (linearLayoutManager != null) {
            int last = linearLayoutManager.findLastVisibleItemPosition();

            // With 20 items the threshold is 16, so a last visible index of 16 or higher calls
            // fetchReplays. An empty list gives -1 >= -4, which also fetches.
            if (last >= screen.getAdapter().getItemCount() - 4) {
                screen.fetchReplays();
            }
        }
    }
}
