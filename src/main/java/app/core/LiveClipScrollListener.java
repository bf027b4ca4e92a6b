/*
 * Loads more clips as the list nears its end: on a downward scroll it calls loadClips(true) once
 * the last visible position reaches size minus 4. With 20 items, that means position 16 or higher.
 */
package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.LiveClipActivity;

public final class LiveClipScrollListener extends RecyclerView.OnScrollListener {

    public final LiveClipActivity activity;

    public LiveClipScrollListener(LiveClipActivity liveClipActivity) {
        this.activity = liveClipActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        recyclerView.getClass();
        // Upward or zero scrolls and non-linear layout managers never trigger a load. Each scroll
        // callback inside the zone calls loadClips again.
        if (i2 > 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
            if (linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition() >= this.activity.getItems().size() - 4) {
                this.activity.loadClips(true);
            }
        }
    }
}
