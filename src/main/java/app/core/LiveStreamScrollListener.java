/*
 * Watches the chat list's scrolling for a LiveStreamPlayerActivity. Once the chat reaches the
 * bottom, it resets the activity's accentColor to 0 and refreshes its count badges.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.LiveStreamPlayerActivity;

public final class LiveStreamScrollListener extends RecyclerView.OnScrollListener {
    public final LiveStreamPlayerActivity activity;

    public LiveStreamScrollListener(LiveStreamPlayerActivity liveStreamPlayerActivity) {
        this.activity = liveStreamPlayerActivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        recyclerView.getClass();
        int i4 = LiveStreamPlayerActivity.DEFAULT_MODE;
        LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
        // The > 0 check keeps updateCountBadges from running on every scroll event after the
        // reset.
        if (liveStreamPlayerActivity.isChatAtBottom() && liveStreamPlayerActivity.accentColor > 0) {
            liveStreamPlayerActivity.accentColor = 0;
            liveStreamPlayerActivity.updateCountBadges();
        }
    }
}
